/*
 * Binds Food items to cells showing a name and an image fetched through AsyncFoodImageLoader.
 * getView reuses or builds a cell with a ViewCache, tags its image view with the image URL and
 * asks the loader for a drawable. A drawable returned at once is shown; otherwise a loading image
 * is shown until the callback locates the view still tagged with that URL inside view and fades
 * the picture in.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.vv.foodmaterial.AsyncFoodImageLoader.ImageCallback;
import org.vv.vo.Food;

public class SyncFoodAdapter extends ArrayAdapter<Food>{
	private AsyncFoodImageLoader asyncImageLoader;
	// 按 tag 查找图片控件所在的列表视图
	private View view;
	
	/**
	 * This layout must contain the views ViewCache looks up.
	 */
	private int layout;
	
	public SyncFoodAdapter(Context context, ArrayList<Food> list, View view, int layout){
		// The resource id 0 is never used, since getView inflates layout itself.
		super(context, 0, list);
		this.view = view;
		asyncImageLoader = new AsyncFoodImageLoader();
		this.layout = layout;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Requires that the context passed in is an Activity, whose inflater creates new cells.
		Activity activity = (Activity) getContext();
		// Inflate the views from XML
		View rowView = convertView;
		ViewCache viewCache;
		if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(layout, null);
            viewCache = new ViewCache(rowView);
            rowView.setTag(viewCache);
        }else{
        	viewCache = (ViewCache)rowView.getTag();
        }
		
		Food food = getItem(position);
		
		ImageView imageView = viewCache.getImageView();
		// If this cell is recycled for another food before its image arrives, the tag changes and
		// the callback's lookup by the old URL finds nothing, so the wrong picture is never set.
		imageView.setTag(food.getImg());
		Drawable cachedImage = asyncImageLoader.loadDrawable(getContext() , food.getImg(), new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView ivLogo = (ImageView) view.findViewWithTag(imageUrl);
				if(ivLogo!=null){
					ivLogo.setImageDrawable(imageDrawable);
					Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.vv_alpha_in);
					ivLogo.startAnimation(animation);
				}
			}
		});
		if(cachedImage!=null){  
            imageView.setImageDrawable(cachedImage);  
        } else {
        	imageView.setImageResource(R.drawable.loading);
        }
		
		TextView textView = viewCache.getTextView();
		textView.setText(food.getName());
		
		return rowView;
	}
}

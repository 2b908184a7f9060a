/*
 * Binds search results, one Catelog per row, to a row showing the name and image of the food each
 * result carries. getView reuses or builds a row with a ViewCache, reaches the food through the
 * first subcategory, tags the image view with its URL and asks AsyncFoodImageLoader for the
 * drawable. A drawable returned at once is shown; otherwise a loading image stays until the
 * callback finds the view tagged with that URL inside view.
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
import org.vv.vo.Catelog;
import org.vv.vo.Food;

public class SyncSearchFoodAdapter extends ArrayAdapter<Catelog>{
	private AsyncFoodImageLoader asyncImageLoader;
	// 按 tag 查找图片控件所在的列表视图
	private View view;
	
	/**
	 * This layout must contain the views ViewCache looks up.
	 */
	private int layout;
	
	public SyncSearchFoodAdapter(Context context, ArrayList<Catelog> list, View view, int layout){
		// The resource id 0 is not used, since getView inflates layout itself; the list given here
		// is the one the activity refills.
		super(context, 0, list);
		this.view = view;
		asyncImageLoader = new AsyncFoodImageLoader();
		this.layout = layout;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor's context must be an Activity, because its inflater builds new rows.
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
		
		Catelog catelog = getItem(position);
		
		// 搜索结果中每个分类只带一个子分类和一个食材
		Food food = catelog.getList().get(0).getList().get(0);
		
		ImageView imageView = viewCache.getImageView();
		// Tagging with the URL lets the callback skip a row that was recycled for another result
		// before the image arrived.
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

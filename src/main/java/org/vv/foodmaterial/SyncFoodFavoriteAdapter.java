/*
 * Binds Favorite entries to rows showing the name and image of each entry's Food, with the image
 * fetched through AsyncFoodImageLoader. getView reuses or builds a row with a ViewCache, tags the
 * image view with the food's image URL and requests the drawable. An immediate result is shown
 * directly. Otherwise a loading image stays until the callback finds the view tagged with that URL
 * inside view and fades the image in.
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
import org.vv.vo.Favorite;

public class SyncFoodFavoriteAdapter extends ArrayAdapter<Favorite>{
	private AsyncFoodImageLoader asyncImageLoader;
	// 按 tag 查找图片控件所在的列表视图
	private View view;
	
	/**
	 * This layout must contain the views ViewCache looks up.
	 */
	private int layout;
	
	public SyncFoodFavoriteAdapter(Context context, ArrayList<Favorite> list, View view, int layout){
		// Rows are inflated from layout in getView, so the resource id 0 given here is not used
		// for them.
		super(context, 0, list);
		this.view = view;
		asyncImageLoader = new AsyncFoodImageLoader();
		this.layout = layout;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context handed to the constructor must be an Activity, whose inflater builds new
		// rows.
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
		
		Favorite favorite = getItem(position);
		
		ImageView imageView = viewCache.getImageView();
		// Every Favorite must hold a Food, since its image URL and name are read here and below.
		imageView.setTag(favorite.getFood().getImg());
		Drawable cachedImage = asyncImageLoader.loadDrawable(getContext() , favorite.getFood().getImg(), new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// Only a view that still carries this URL as its tag is updated, so a row recycled
				// for another favorite keeps its own image.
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
		textView.setText(favorite.getFood().getName());
		
		return rowView;
	}
}

/*
 * Binds SubCatelog items to rows showing a name and a logo fetched through
 * AsyncSubCatelogImageLoader. getView reuses or builds a row with a ViewCache, tags its image view
 * with the logo URL and asks the loader for the drawable. A drawable returned at once is shown
 * directly. Otherwise a loading image is shown until the callback finds the view tagged with that
 * URL inside view and fades it in.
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

import org.vv.foodmaterial.AsyncSubCatelogImageLoader.ImageCallback;
import org.vv.vo.SubCatelog;

public class SyncSubCatelogAdapter extends ArrayAdapter<SubCatelog>{
	private AsyncSubCatelogImageLoader asyncImageLoader;
	// 按 tag 查找图片控件所在的列表视图
	private View view;
	
	private int layout;
	
	public SyncSubCatelogAdapter(Context context, ArrayList<SubCatelog> list, View view, int layout){
		// Rows come from layout in getView, so the resource id 0 is never inflated.
		super(context, 0, list);
		this.view = view;
		asyncImageLoader = new AsyncSubCatelogImageLoader();
		this.layout = layout;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, since its layout inflater creates new rows.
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
		
		SubCatelog subCatelog = getItem(position);
		
		ImageView imageView = viewCache.getImageView();
		// When a row is recycled for another subcategory before loading ends, its tag changes, so
		// the callback's lookup by the old URL misses it and the stale logo is not applied.
		imageView.setTag(subCatelog.getImgLogo());
		Drawable cachedImage = asyncImageLoader.loadDrawable(getContext() , subCatelog.getImgLogo(), new ImageCallback() {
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
		textView.setText(subCatelog.getName());
		
		return rowView;
	}
}

/*
 * Binds Catelog items to rows showing a name and a logo fetched through AsyncImageLoader. getView
 * reuses or builds a row with a ViewCache, tags its image view with the logo URL and asks the
 * loader for the drawable. A drawable that comes back at once is shown directly. Otherwise a
 * loading image stays until the loader's callback finds the view tagged with that URL inside view
 * and fades the image in.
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

import org.vv.foodmaterial.AsyncImageLoader.ImageCallback;
import org.vv.vo.Catelog;

public class SyncCatelogAdapter extends ArrayAdapter<Catelog>{
	private AsyncImageLoader asyncImageLoader;
	// 按 tag 查找图片控件所在的列表视图
	private View view;
	
	private int layout;
	
	public SyncCatelogAdapter(Context context, ArrayList<Catelog> list, View view, int layout){
		// The resource id 0 is not used for rows, because getView inflates layout itself.
		super(context, 0, list);
		this.view = view;
		asyncImageLoader = new AsyncImageLoader();
		this.layout = layout;
	}
	
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// The constructor's context must be an Activity, since its layout inflater builds new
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
		
		Catelog catelog = getItem(position);
		
		ImageView imageView = viewCache.getImageView();
		// The URL tag ties a pending image to this row: if the row is recycled for another item
		// first, its tag changes, the lookup by the old URL misses it, and the stale image is not
		// applied.
		imageView.setTag(catelog.getImgLogo());
		Drawable cachedImage = asyncImageLoader.loadDrawable(getContext() , catelog.getImgLogo(), new ImageCallback() {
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
		textView.setText(catelog.getName());
		
		return rowView;
	}
    
    
}

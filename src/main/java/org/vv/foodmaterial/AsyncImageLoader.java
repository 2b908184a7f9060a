/*
 * Loads catelog images from assets without blocking the caller. A hit in the soft-reference cache
 * is returned directly. A miss returns null, and a new thread reads "catelog/" plus the name,
 * caches the result under that name and messages the handler. The handler then calls the single
 * stored ImageCallback with the drawable and name, but only when decoding produced one.
 */
package org.vv.foodmaterial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private static final int LOAD_IMG_COMPLETE = 0x1000;
	/**
	 * Callbacks are delivered on the Looper of the thread that constructed this loader.
	 */
	Handler handler = new Handler(new MyHandlerCallback());
	private ImageCallback imageCallback;
	
	class MyHandlerCallback implements android.os.Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			case LOAD_IMG_COMPLETE:
				Bundle bundle = msg.getData();
				String imgName = bundle.getString("imgName");
				// A missing asset or failed decode leaves obj null and ends here with no callback.
				if (msg.obj != null) {
					Drawable loadedImage = (Drawable)msg.obj;
					imageCallback.imageLoaded(loadedImage, imgName);
				}
				break;
			}
			return true;
		}	
	}

	/**
	 * @param context
	 * @param imgName
	 *            image file name under assets/catelog
	 * @param callback
	 *            Callback function after image loaded
	 * @return Drawable
	 */
	public Drawable loadDrawable(final Context context, final String imgName, final ImageCallback callback) {
		// Only one callback is kept, so if a second call comes before the first thread finishes,
		// both results arrive at this one.
		imageCallback = callback;
		
		if (imageCache.containsKey(imgName)) {
			SoftReference<Drawable> softReference = imageCache.get(imgName);
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		
		new Thread() {
			@Override public void run() {
				try {
					// An interrupt during this pause is printed and ignored, and the load still
					// goes ahead.
					sleep(400);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Drawable drawable = null;
				try (InputStream in = context.getAssets().open("catelog/" + imgName)) {
					drawable = Drawable.createFromStream(in, null);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				imageCache.put(imgName, new SoftReference<Drawable>(drawable));
				System.out.println("imageCache : " + imageCache.size());
				
				Message msg = handler.obtainMessage(LOAD_IMG_COMPLETE);
				msg.obj = drawable;
				Bundle bundle = new Bundle();
				bundle.putString("imgName", imgName);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}.start();
		
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}

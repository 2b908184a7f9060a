/*
 * Holds one row's root view and looks up its tv_name and iv_logo children on first request, then
 * returns the stored references, so later binds of a recycled row skip findViewById; a layout
 * lacking either id yields null.
 */
package org.vv.foodmaterial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wrapper for row data.
 */
public class ViewCache {
	private ImageView ivLogo;
	private TextView tvName;
	private View baseView;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTextView() {
		if (tvName == null) {
			tvName = (TextView) baseView.findViewById(R.id.tv_name);
		}
		return tvName;
	}

	public ImageView getImageView() {
		if (ivLogo == null) {
			ivLogo = (ImageView) baseView.findViewById(R.id.iv_logo);
		}
		return ivLogo;
	}
}

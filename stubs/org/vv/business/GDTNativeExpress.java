package org.vv.business;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's native-express (template) ad. The ad network is not rebuilt here:
 * refreshAd loads nothing and leaves the container as it is.
 */
public class GDTNativeExpress {

	public void refreshAd(Activity activity, ViewGroup container) {
	}
}

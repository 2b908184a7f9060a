package org.vv.business;

import android.app.Activity;

/**
 * Stand-in for the ad network's banner. The ad network is not rebuilt here: this shows nothing.
 */
public class GDTBanner {

	public GDTBanner(Activity activity) {
	}
}

/*
 * Measures itself with a near-unlimited AT_MOST height so the grid takes the height of all its
 * rows rather than scrolling.
 */
package org.vv.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView  extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Shifted right by two because a MeasureSpec stores its mode in the top two bits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); // 以最大高度测量，使GridView展开显示全部条目
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

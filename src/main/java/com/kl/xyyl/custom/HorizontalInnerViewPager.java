/*
 * Extends ViewPager with the two standard constructors, two PointF holders for touch points, and a
 * disallowScroll flag that starts false and is set through setDisallowScroll.
 */
package com.kl.xyyl.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 头部横向滑动的ViewPage
 */
public class HorizontalInnerViewPager extends ViewPager {

	PointF downP = new PointF();
	PointF curP = new PointF();

	private boolean disallowScroll = false;

	public HorizontalInnerViewPager(Context context) {
		super(context);
	}

	public HorizontalInnerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisallowScroll(boolean disallowScroll) {
		this.disallowScroll = disallowScroll;
	}
}

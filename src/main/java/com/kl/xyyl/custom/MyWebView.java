/*
 * A WebView that, on each touch, may ask an outer container not to intercept the event: always
 * when disallowIntercept is on, or when disallowHomePicScroll is on and the touch falls in a top
 * band of the content. The request goes to the ViewPager given through setPager, or through the
 * WebView itself if no pager was set.
 */
package com.kl.xyyl.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.kl.xyyl.MyApplication;
import com.kl.xyyl.util.DipPxUtil;

public class MyWebView extends WebView {

	private boolean disallowHomePicScroll;// 是否屏蔽首页广告Touch事件
	private boolean disallowIntercept;// 是否始终阻止父布局拦截Touch事件
	private ViewPager pager;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisallowIntercept(boolean disallowIntercept) {
		this.disallowIntercept = disallowIntercept;
	}

	public void setDisallowHomePicScroll(boolean disallowHomePicScroll) {
		this.disallowHomePicScroll = disallowHomePicScroll;
	}

	/**
	 * With a pager, the flag is forwarded to the pager; without one, true is requested on this
	 * view whatever the argument, and View passes that request up to its parent.
	 */
	public void setRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		if (pager != null) {// 判断WebView是否在ViewPager中
			pager.requestDisallowInterceptTouchEvent(disallowIntercept);// 通知父布局，让它不在拦截我的事件
		} else {
			this.requestDisallowInterceptTouchEvent(true);
		}
	}

	public boolean isDisallowHomePicScroll() {
		return disallowHomePicScroll;
	}

	public boolean isDisallowIntercept() {
		return disallowIntercept;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return super.canScrollHorizontally(direction);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The band's bottom edge moves up as the page scrolls: if dip2px returns 600 and
		// getScrollY is 200, touches above y = 400 count, and once scrollY reaches 600 no touch
		// does.
		if ((disallowHomePicScroll && (event.getY() < DipPxUtil.dip2px(MyApplication.getApplication(), 300) - getScrollY())) || disallowIntercept) {
			// 通知父布局，让它不在拦截我的事件
			setRequestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

}

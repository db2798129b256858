/*
 * Adds pull-down-to-refresh to a ListView through a header row and, when bottom style is on,
 * push-up-to-load-more through a footer row. init measures both rows and hides them with negative
 * padding equal to their height. onScroll decides whether the list sits at its top or its bottom.
 * onTouchEvent divides the vertical drag distance by RATIO and turns it into padding and into
 * moves between drag states, and changeHeaderViewByState redraws the header or footer for each
 * state. REFRESHING and LOADING last until the owner calls onPullRefreshComplete or
 * onUpLoadingComplete.
 */
package com.kl.xyyl.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kl.xyyl.R;

public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

	private LinearLayout headerView;
	private LinearLayout bottomView;
	// 内容高度.
	private int headerContentHeight;
	/**
	 * Footer counterpart of headerContentHeight: while hidden, the footer's bottom padding is
	 * minus this value, and a push of RATIO times it arms a load.
	 */
	private int bottomContentHeight;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	// 用来保证startY的值在一个完整的touch事件中只被记录一次.
	private boolean isRecorded;
	/**
	 * Same once-per-gesture guard as isRecorded, but for the footer drag; both drags share the
	 * single startY field.
	 */
	private boolean isRecorded2;
	// 是否反弹
	private boolean isBack;
	/**
	 * Y where the current drag began; its distance to the latest Y, divided by RATIO with integer
	 * division, drives both padding and state.
	 */
	private int startY;
	// 实际的padding的距离与界面上偏移距离的比例.
	private int RATIO = 2;
	/**
	 * True only while onScroll reports the first row in view; the header branch of onTouchEvent
	 * runs only then.
	 */
	private boolean isRefreshable;
	/** 是否已滑动到底部，可上拉加载更多 */
	private boolean isLoadingMore;
	private int mScrollState;

	/**
	 * Values 0 to 3 are header states, 4 is footer loading, and 5 to 7 are footer states; all
	 * differ, so one switch in changeHeaderViewByState can take either kind.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	private final static int UP_TO_REFRESH = 5;
	private final static int RELEASE_To_LOADING = 6;
	private final static int LOADING_DONE = 7;

	/**
	 * Header state, moving among DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING.
	 */
	private int state = DONE;
	/**
	 * Footer state, moving among LOADING_DONE, UP_TO_REFRESH, RELEASE_To_LOADING and LOADING.
	 */
	private int state2 = LOADING_DONE;
	private OnRefreshListener refreshListener;
	private OnLoadingMoreListener loadingMoreListener;
	private LayoutInflater inflater;

	/************ 自定义header的控件 ************/
	private ImageView lvHeaderArrowIv;
	private ProgressBar lvHeaderProgressBar;
	private TextView lvHeaderTipsTv;
	/************ 自定义footer的控件 ************/
	private TextView tvBottomText;
	private ProgressBar pbBottomLoading;

	private String HEAD_TEXT = "下拉可以刷新";
	private String REFRESH_TEXT = "正在刷新";
	private String RELEASE_TO_REFRESH_TEXT = "松开后刷新";

	private String BOTTOM_TEXT = "上拉加载更多";
	private String LOADING_TEXT = "正在加载";
	private String RELEASE_TO_LOADING_TEXT = "松开后加载";

	private int bottomViewId;
	private boolean isDropDown = true;
	private boolean isOnBottomStyle = false;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 * 设置读取数据文本
	 * 
	 * @param LOADING_TEXT
	 * @return void
	 */
	public void setLOADING_TEXT(String LOADING_TEXT) {
		this.LOADING_TEXT = LOADING_TEXT;
	}

	/**
	 * 设置加载刷新文本
	 * 
	 * @param REFRESH_TEXT
	 * @return void
	 */
	public void setREFRESH_TEXT(String REFRESH_TEXT) {
		// Writes the same field as setRefreshText.
		this.REFRESH_TEXT = REFRESH_TEXT;
	}

	/**
	 * init runs inside the constructor while isDropDown still holds its initial true, so the
	 * header and footer already exist when this is called; afterwards it only gates the header
	 * handling in onScroll.
	 */
	public void setDropDownStyle(boolean isDropDown) {
		this.isDropDown = isDropDown;
	}

	/**
	 * Off by default; until it is set true, onScroll never flags the bottom and the footer branch
	 * of onTouchEvent never runs.
	 */
	public void setOnBottomStyle(boolean isBottomStyle) {
		this.isOnBottomStyle = isBottomStyle;
	}

	/**
	 * 初始化刷新监听事件
	 * 
	 * @param refreshListener
	 * @return void
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 初始化设置底部自动加载监听事件
	 * 
	 * @param loadingMoreListener
	 * @return void
	 */
	public void setOnLoadingMoreListener(
			OnLoadingMoreListener loadingMoreListener) {
		this.loadingMoreListener = loadingMoreListener;
	}

	public void setBottomViewId(int viewId) {
		this.bottomViewId = viewId;
	}

	/**
	 * 设置下拉刷新文本
	 * 
	 * @param HEAD_TEXT
	 * @return void
	 */
	public void setHeadText(String HEAD_TEXT) {
		this.HEAD_TEXT = HEAD_TEXT;
	}

	/**
	 * 设置正在刷新文字
	 * 
	 * @param REFRESH_TEXT
	 * @return void
	 */
	public void setRefreshText(String REFRESH_TEXT) {
		this.REFRESH_TEXT = REFRESH_TEXT;
	}

	/**
	 * 设置松开后刷新文字
	 * 
	 * @param RELEASE_TO_REFRESH_TEXT
	 * @return void
	 */
	public void setReleaseToRefreshText(String RELEASE_TO_REFRESH_TEXT) {
		this.RELEASE_TO_REFRESH_TEXT = RELEASE_TO_REFRESH_TEXT;
	}

	/**
	 * 设置下拉时界面位移比率,即受滑动距离实际距离比
	 * 
	 * @param RATIO
	 * @return void
	 */
	public void setRATIO(int RATIO) {
		// Must be nonzero, because every drag distance is divided by it; a larger value makes the
		// header or footer follow the finger more slowly.
		this.RATIO = RATIO;
	}

	private void init(Context context) {
		if (isDropDown) {
			inflater = LayoutInflater.from(context);
			headerView = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
			lvHeaderTipsTv = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);
			lvHeaderArrowIv = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
			lvHeaderArrowIv.setMinimumWidth(70);
			lvHeaderArrowIv.setMinimumHeight(50);
			lvHeaderProgressBar = (ProgressBar) headerView.findViewById(R.id.lvHeaderProgressBar);
			measureView(headerView);
			headerContentHeight = headerView.getMeasuredHeight();
			// A negative top padding equal to the measured height pushes the header fully out of
			// view; for a 60 px header the padding is -60.
			headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
			headerView.invalidate();
			// Passing false makes the header row unselectable.
			addHeaderView(headerView, null, false);

			bottomView = (LinearLayout) inflater.inflate(R.layout.listview_bottom_view, null);
			tvBottomText = (TextView) bottomView.findViewById(R.id.listview_bottom_text_tv);
			pbBottomLoading = (ProgressBar) bottomView.findViewById(R.id.listview_bottom_loading_pb);
			measureView(bottomView);
			bottomContentHeight = bottomView.getMeasuredHeight();
			bottomView.setPadding(0, 0, 0, -1 * bottomContentHeight);
			bottomView.invalidate();
			addFooterView(bottomView);
			setOnScrollListener(this);
			// Turns the arrow from 0 to -180 degrees about its centre in 250 ms, and fillAfter
			// keeps it turned until reverseAnimation brings it back in 200 ms.
			animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(250);
			animation.setFillAfter(true);
			reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			reverseAnimation.setInterpolator(new LinearInterpolator());
			reverseAnimation.setDuration(200);
			reverseAnimation.setFillAfter(true);
			state = DONE;
			isRefreshable = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isDropDown) {
			// Scrolling away from the top cancels any header drag and hides the header through
			// DONE.
			if (firstVisibleItem == 0 && visibleItemCount != 0) {
				isRefreshable = true;
			} else {
				isRefreshable = false;
				isRecorded = false;
				state = DONE;
				changeHeaderViewByState(state);
			}
		}
		if (isOnBottomStyle) {
			// Requires the last row to be visible, the list not to fit entirely on screen, not the
			// case where only the header is off-screen and all other rows show, and some rows
			// visible. For example, 12 rows with first 5 and 7 visible gives 5 + 7 = 12, so
			// isLoadingMore is true, while first 0 with 12 visible fails the second test.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& (firstVisibleItem != 0 || visibleItemCount != totalItemCount)
					&& (firstVisibleItem != 1 || visibleItemCount + firstVisibleItem != totalItemCount)
					&& visibleItemCount != 0) {
				isLoadingMore = true;
			} else {
				isLoadingMore = false;
				isRecorded2 = false;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int tempY;
		// The footer drag wins over the header drag when both could apply, since only one branch
		// runs per event.
		if (isLoadingMore && isOnBottomStyle) {
			Log.d("DownUpListView2", "state2:" + state2);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// startY is recorded once per gesture; MOVE also records it if DOWN arrived
					// before the bottom was reached.
					if (isRecorded2 == false) {
						isRecorded2 = true;
						startY = (int) event.getY();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// A release before the push is far enough just hides the footer again, while a
					// release while armed starts loading and calls the listener once.
					if (state2 == UP_TO_REFRESH) {
						state2 = LOADING_DONE;
						changeHeaderViewByState(state2);
					}
					if (state2 == RELEASE_To_LOADING) {
						state2 = LOADING;
						changeHeaderViewByState(state2);
						if (loadingMoreListener != null) {
							loadingMoreListener.onLoadingMore();
						}
					}
					isRecorded2 = false;
					break;

				case MotionEvent.ACTION_MOVE:
					tempY = (int) event.getY();
					if (isRecorded2 == false) {
						isRecorded2 = true;
						startY = tempY;
					}
					Log.d("DownUpListViewXY", "startY:" + startY + " temY:" + tempY);

					// State does not change while loading; a push up, where startY is greater than
					// the current Y, moves a resting footer into UP_TO_REFRESH.
					if ((state2 != REFRESHING) && (state2 != LOADING) && isRecorded2) {
						if (state2 == RELEASE_To_LOADING) {
							// Keeps the list pinned to its last row while the footer is pulled
							// into view.
							setSelection(getCount() - 1);
							// 往上推了推一部分,i现在还在RELEASE_To_LOADING状态
							if (((startY - tempY) / RATIO < bottomContentHeight) && ((startY - tempY) > 0)) {
								Log.d("DownUpListViewXY-1", "startY:" + startY + " temY:" + tempY);
								state2 = UP_TO_REFRESH;
								changeHeaderViewByState(state2);
							}
							// 一下子推到顶了
							else if ((startY - tempY) <= 0) {
								Log.d("DownUpListViewXY-2", "startY:" + startY + " temY:" + tempY);
								state2 = LOADING_DONE;
								changeHeaderViewByState(state2);
							}
						} else if (state2 == UP_TO_REFRESH) {
							setSelection(getCount() - 1);
							Log.d("DownUpListViewXY2", "startY:" + startY + " temY:" + tempY);

							// With bottomContentHeight 50 and RATIO 2, a 120 px push gives 60 >=
							// 50, so the footer is armed.
							if (((startY - tempY) / RATIO) >= bottomContentHeight) {
								// 改变状态RELEASE_To_LOADING
								state2 = RELEASE_To_LOADING;
								changeHeaderViewByState(state2);
							} else if ((startY - tempY) < 0) {
								// 改变状态LOADING_DONE
								state2 = LOADING_DONE;
								changeHeaderViewByState(state2);
							}
						} else if (state2 == LOADING_DONE) {
							// 原来是顶部，，现在上推，试图显示loadmore
							if ((startY - tempY) > 0) {
								// 改变状态UP_TO_REFRESH
								state2 = UP_TO_REFRESH;
								changeHeaderViewByState(state2);
							}
						} else {
							if ((startY - tempY) > 0) {
								// 改变状态UP_TO_REFRESH
								state2 = UP_TO_REFRESH;
								changeHeaderViewByState(state2);
							}
						}
					}
					if (state2 == UP_TO_REFRESH || state2 == RELEASE_To_LOADING) {
						// Reveals the footer by the scaled push; with the numbers above, the
						// bottom padding becomes -50 + 60 = 10.
						bottomView.setPadding(0, 0, 0, -1 * bottomContentHeight + (startY - tempY) / RATIO);
					}
					break;
			}
		} else if (isRefreshable) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (isRecorded == false) {
						isRecorded = true;
						startY = (int) event.getY();
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// A release short of the threshold collapses the header, while a release while
					// armed moves to REFRESHING, which shows the header fully and calls the
					// refresh listener once.
					if (state != REFRESHING && state != LOADING) {
						if (state == PULL_To_REFRESH) {
							state = DONE;
							changeHeaderViewByState(state);
						}
						if (state == RELEASE_To_REFRESH) {
							state = REFRESHING;
							changeHeaderViewByState(state);
							onLvRefresh();
						}
					}
					isRecorded = false;
					// Clearing isBack here means the first PULL_To_REFRESH of the next gesture
					// does not play the reverse arrow animation.
					isBack = false;
					break;

				case MotionEvent.ACTION_MOVE:
					tempY = (int) event.getY();
					Log.d("DownUpListView3-1", "state:" + state);
					if (isRecorded == false) {
						isRecorded = true;
						startY = tempY;
					}
					Log.d("DownUpListViewXY", "startY:" + startY + " temY:" + tempY);

					if ((state != REFRESHING) && isRecorded && (state != LOADING)) {
						if (state == RELEASE_To_REFRESH) {
							setSelection(0);
							// 往上推了推一部分,i现在还在RELEASE_To_REFRESH状态
							if (((tempY - startY) / RATIO < headerContentHeight) && (tempY - startY) > 0) {
								// 改变状态PULL_To_REFRESH
								state = PULL_To_REFRESH;
								// Records that the arrow was turned, so changeHeaderViewByState
								// plays reverseAnimation to turn it back.
								isBack = true;
								changeHeaderViewByState(state);
							}
							// 一下子推到顶了
							else if ((tempY - startY) <= 0) {
								// 改变状态DONE
								state = DONE;
								changeHeaderViewByState(state);
							}
						} else if (state == PULL_To_REFRESH) {
							setSelection(0);

							// With headerContentHeight 60 and RATIO 2, a 150 px pull gives 75 >=
							// 60 and arms the refresh, while a 100 px pull gives 50 and stays in
							// PULL_To_REFRESH.
							if (((tempY - startY) / RATIO) >= headerContentHeight) {
								// 改变状态RELEASE_To_REFRESH
								state = RELEASE_To_REFRESH;
								changeHeaderViewByState(state);
							} else if ((tempY - startY) <= 0) {
								// 改变状态DONE
								state = DONE;
								changeHeaderViewByState(state);
							}
						} else if (state == DONE) {
							if ((tempY - startY) > 0) {
								
								// 改变状态PULL_To_REFRESH
								state = PULL_To_REFRESH;
								changeHeaderViewByState(state);
								
							}
						} else {
							if ((tempY - startY) > 0) {
								// 改变状态PULL_To_REFRESH
								state = PULL_To_REFRESH;
								changeHeaderViewByState(state);
							}
						}
						// 更新headView的size
						if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
							// Top padding grows with the scaled pull: 150 px gives -60 + 75 = 15,
							// leaving 15 px of space above the header.
							headerView.setPadding(0, -1 * headerContentHeight + (tempY - startY) / RATIO, 0, 0);
						}
					}
					Log.d("DownUpListView3-2", "state:" + state);
					break;
			}
		}
		// While refreshing or loading, every touch is consumed, so the list doesn't scroll until
		// onPullRefreshComplete or onUpLoadingComplete is called.
		return state == REFRESHING || state2 == LOADING ? true : super.onTouchEvent(event);
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void changeHeaderViewByState(int state) {
		// The footer cases touch only bottomView and its children; the header cases mostly touch
		// the header.
		switch (state) {
			case RELEASE_To_REFRESH:
				lvHeaderArrowIv.setVisibility(View.VISIBLE);
				lvHeaderProgressBar.setVisibility(View.GONE);
				lvHeaderTipsTv.setVisibility(View.VISIBLE);
				lvHeaderArrowIv.clearAnimation();
				lvHeaderArrowIv.startAnimation(animation);
				lvHeaderTipsTv.setText(RELEASE_TO_REFRESH_TEXT);
				break;
			case PULL_To_REFRESH:
				lvHeaderProgressBar.setVisibility(View.GONE);
				lvHeaderTipsTv.setVisibility(View.VISIBLE);
				lvHeaderArrowIv.clearAnimation();
				lvHeaderArrowIv.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (isBack) {
					isBack = false;
					lvHeaderArrowIv.clearAnimation();
					lvHeaderArrowIv.startAnimation(reverseAnimation);
					lvHeaderTipsTv.setText(HEAD_TEXT);
				} else {
					lvHeaderTipsTv.setText(HEAD_TEXT);
				}
				break;

			case REFRESHING:
				// Zero padding keeps the header shown at exactly its content height while
				// refreshing.
				headerView.setPadding(0, 0, 0, 0);
				lvHeaderProgressBar.setVisibility(View.VISIBLE);
				lvHeaderArrowIv.clearAnimation();
				lvHeaderArrowIv.setVisibility(View.GONE);
				lvHeaderTipsTv.setText(REFRESH_TEXT);
				break;
			case DONE:
				headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
				headerView.invalidate();
				lvHeaderProgressBar.setVisibility(View.GONE);
				lvHeaderArrowIv.clearAnimation();
				lvHeaderTipsTv.setText(HEAD_TEXT);
				// Also collapses the footer, except while onScroll reports the list at its bottom.
				if (!isLoadingMore) {
					bottomView.setPadding(0, 0, 0, -1 * bottomContentHeight);
					bottomView.invalidate();
				}
				break;

			// 加载数据
			case LOADING:
				// Zero bottom padding holds the footer fully shown while loading.
				bottomView.setPadding(0, 0, 0, 0);
				pbBottomLoading.setVisibility(VISIBLE);
				tvBottomText.setText(LOADING_TEXT);
				break;

			case UP_TO_REFRESH:
				tvBottomText.setText(BOTTOM_TEXT);
				break;

			case RELEASE_To_LOADING:
				tvBottomText.setText(RELEASE_TO_LOADING_TEXT);
				break;

			case LOADING_DONE:
				bottomView.setPadding(0, 0, 0, -1 * bottomContentHeight);
				bottomView.invalidate();
				pbBottomLoading.setVisibility(GONE);
				tvBottomText.setText(BOTTOM_TEXT);
				break;
		}
		Log.d("DownUpListView4", "state:" + state);
	}

	// 用来计算内容的宽高
	private void measureView(View child) {
		// Measures a view that has not yet been laid out, so its height is known in init; if the
		// view has no LayoutParams, match-parent width and wrap-content height are used.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly, while wrap or match heights are measured
		// unconstrained, so the view takes its natural content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * @describe 下拉刷新完成
	 */
	public void onPullRefreshComplete() {
		// Hides the header again; DONE also collapses the footer unless the list is at its bottom.
		state = DONE;
		changeHeaderViewByState(state);
	}

	/**
	 * @describe 上拉加载完成
	 */
	public void onUpLoadingComplete() {
		// Hides the footer and its progress bar and ends LOADING, so footer drags are accepted
		// again.
		state2 = LOADING_DONE;
		changeHeaderViewByState(state2);
	}

	/**
	 * @describe 刷新数据，接口给调用的
	 */
	private void onLvRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Overload that accepts only an ArrayAdapter and passes it straight to ListView.setAdapter.
	 */
	public void setAdapter(ArrayAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * @describe 刷新数据接口
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * @describe 加载更多数据接口
	 */
	public interface OnLoadingMoreListener {
		public void onLoadingMore();
	}
}

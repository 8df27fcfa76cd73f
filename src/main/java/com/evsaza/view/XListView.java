/*
 * Extends ListView with a pull-down header that triggers a refresh and a pull-up footer that
 * triggers a load-more. When the list sits at its top or its last row is showing, onTouchEvent
 * turns the drag into growth of the header (through negative top padding) or the footer (through
 * bottom padding) instead of a scroll. Releasing past a threshold enters the refreshing or loading
 * state and calls the listener. The caller ends each state with stopRefresh or stopLoadMore, and
 * setPullLoadEnable decides whether the footer content shows at all.
 */
package com.evsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsaza.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 列表第0项固定是下拉刷新的头部；开启加载更多时最后一项是"加载更多"底部。
 */
public class XListView extends ListView {
	/** 刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 头部状态
	private static final int STATE_NORMAL = 0;		//下拉刷新
	private static final int STATE_READY = 1;		//松开刷新
	private static final int STATE_LOADING = 2;		//正在加载

	private static final float OFFSET_RADIO = 1.8f;	//手指移动距离和拉伸距离的比例
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;	//上拉超过这个距离(dp)松开加载更多
	private static final int DEFAULT_HEADER_HEIGHT_DP = 60;

	private IXListViewListener mListViewListener;
	/**
	 * -1 marks no recorded position; onTouchEvent then takes the first event's y as the start.
	 */
	private float mLastY = -1;

	// 头部：外层容器用负的上内边距控制露出的高度
	private LinearLayout mHeaderContainer;
	private View mHeaderView;
	private View mHeaderArrow;
	private View mHeaderProgressBar;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight;
	private int mMeasuredWidth = -1;
	private int mHeaderVisibleHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/**
	 * mPullingHeader and mPullingFooter mark which edge the current gesture stretches, so one
	 * gesture never stretches both; both reset on every down.
	 */
	private boolean mPullingHeader = false;

	// 底部：外层容器用下内边距表示上拉的距离
	private LinearLayout mFooterContainer;
	private View mFooterView;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private int mFooterPull;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mPullingFooter = false;
	/**
	 * Pull-up threshold in px; at density 3, 50 dp gives (int)(150 + 0.5) = 150.
	 */
	private int mPullLoadMoreDelta;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density + 0.5f);
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头部
		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, mHeaderContainer, false);
		mHeaderContainer.addView(mHeaderView);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintTextView = findText(mHeaderView, R.id.xlistview_header_hint_textview);
		mHeaderTimeView = findText(mHeaderView, R.id.xlistview_header_time);
		mHeaderViewHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * density + 0.5f);
		setHeaderVisibleHeight(0);
		setHeaderState(STATE_NORMAL);
		// 头部不可点击，点击不会回调OnItemClickListener
		addHeaderView(mHeaderContainer, null, false);

		// 底部：只加一次，关闭加载更多时隐藏内容
		mFooterContainer = new LinearLayout(context);
		mFooterContainer.setOrientation(LinearLayout.VERTICAL);
		mFooterView = inflater.inflate(R.layout.xlistview_footer, mFooterContainer, false);
		mFooterContainer.addView(mFooterView);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = findText(mFooterView, R.id.xlistview_footer_hint_textview);
		// Tapping the footer starts a load directly, with the same enable and busy checks as a
		// pull.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterContainer, null, false);
		setPullLoadEnable(false);
	}

	/** 开启/关闭下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// A header that is mid-refresh stays shown until stopRefresh.
		if (!enable && !mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	/** 开启/关闭加载更多：关闭时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Clearing mPullLoading here turns a later stopLoadMore into a no-op.
			mPullLoading = false;
			mFooterView.setVisibility(View.GONE);
			setFooterPull(0);
		} else {
			mFooterView.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Acts only while a refresh is running, so extra calls change nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 头部显示上次刷新时间 */
	public void setRefreshTime(String time) {
		if (mHeaderTimeView != null) {
			mHeaderTimeView.setText(time);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 按下时记录位置(按下可能被某一行的子控件消费，onTouchEvent收不到)
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
			mPullingHeader = false;
			mPullingFooter = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down since the previous event.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header shows any height the pull continues both ways, so dragging back up
			// shrinks it; mPullingFooter keeps a gesture that began on the footer from switching
			// edges.
			if (mEnablePullRefresh && !mPullRefreshing && !mPullingFooter && isHeaderAtTop()
					&& (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头部
				startPulling(ev);
				mPullingHeader = true;
				// Drag is damped by OFFSET_RADIO: a 90 px finger move adds 50 px of header, and
				// setHeaderVisibleHeight clamps at 0.
				setHeaderVisibleHeight((int) (mHeaderVisibleHeight + deltaY / OFFSET_RADIO));
				// READY only once pulled past full height, e.g. more than 120 px shown for a 120
				// px header.
				setHeaderState(mHeaderVisibleHeight > getHeaderHeight() ? STATE_READY : STATE_NORMAL);
				return true;
			}
			// getCount includes the header and footer rows, so the last position being visible
			// means the footer row is on screen.
			if (mEnablePullLoad && !mPullLoading && !mPullingHeader && getCount() > 0
					&& getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉：拉出底部
				startPulling(ev);
				mPullingFooter = true;
				// Moving up gives a negative deltaY, so subtracting it grows the footer padding.
				setFooterPull((int) (mFooterPull - deltaY / OFFSET_RADIO));
				setFooterState(mFooterPull > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPullingHeader || mPullingFooter) {
				// Only a real ACTION_UP may trigger a refresh or load; a cancel just springs back.
				boolean up = ev.getAction() == MotionEvent.ACTION_UP;
				if (mPullingHeader) {
					mPullingHeader = false;
					if (up && mHeaderVisibleHeight > getHeaderHeight()) {
						startRefresh();
					} else if (!mPullRefreshing) {
						setHeaderState(STATE_NORMAL);
						setHeaderVisibleHeight(0);
					}
				}
				if (mPullingFooter) {
					mPullingFooter = false;
					// The load decision is taken before setFooterPull(0) resets mFooterPull; the
					// footer padding is dropped on every release.
					boolean load = up && mFooterPull > mPullLoadMoreDelta;
					setFooterPull(0);
					if (load) {
						startLoadMore();
					} else if (!mPullLoading) {
						setFooterState(STATE_NORMAL);
					}
				}
				// The list already got a cancel in startPulling, so this up is not passed on.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 开始拉动时，让列表本身取消这次触摸(不滚动，也不会当成点击、长按) */
	private void startPulling(MotionEvent ev) {
		// Runs once per gesture: the first pulling move sends the cancel before the caller sets
		// its pulling flag.
		if (mPullingHeader || mPullingFooter) {
			return;
		}
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// A copy of the event with ACTION_CANCEL goes to ListView's own handler, then is recycled
		// since obtain took it from the pool.
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** 开始刷新：头部停在完整高度，回调onRefresh */
	private void startRefresh() {
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		// The header is held at exactly its full height while loading.
		setHeaderVisibleHeight(getHeaderHeight());
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/** 开始加载更多，回调onLoadMore */
	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/** 列表滚到了最顶上(头部在第一行且没有被滚出去) */
	private boolean isHeaderAtTop() {
		// A partly shown header or an empty list count as at the top, so a pull already begun
		// keeps going.
		if (mHeaderVisibleHeight > 0 || getChildCount() == 0) {
			return true;
		}
		// Otherwise the header must be the first child and not scrolled above the list's top
		// padding.
		return getFirstVisiblePosition() == 0 && getChildAt(0) == mHeaderContainer
				&& mHeaderContainer.getTop() >= getListPaddingTop();
	}

	/** 头部内容的完整高度：按列表宽度测量(宽度变了才重新测)，测不出时用默认值 */
	private int getHeaderHeight() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// Before layout the screen width stands in. The header is re-measured only when the width
		// differs from the last successful measure; a measured height of 0 keeps the old value and
		// leaves mMeasuredWidth unchanged, so the next call tries again.
		if (width != mMeasuredWidth) {
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = mHeaderView.getMeasuredHeight();
			if (height > 0) {
				mHeaderViewHeight = height;
				mMeasuredWidth = width;
			}
		}
		return mHeaderViewHeight;
	}

	/** 设置头部露出的高度：0时隐藏内容，其余用负的上内边距露出内容的底部 */
	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		mHeaderVisibleHeight = height;
		if (height == 0) {
			mHeaderView.setVisibility(View.GONE);
			mHeaderContainer.setPadding(0, 0, 0, 0);
		} else {
			mHeaderView.setVisibility(View.VISIBLE);
			// Negative top padding hides the top part: with a 120 px header and 30 px visible the
			// padding is -90, showing the bottom 30 px.
			mHeaderContainer.setPadding(0, height - getHeaderHeight(), 0, 0);
		}
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Setting the layout params again requests a new layout; before the container is attached
		// it has none, so requestLayout is called instead.
		if (lp != null) {
			mHeaderContainer.setLayoutParams(lp);
		} else {
			mHeaderContainer.requestLayout();
		}
	}

	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			setHint(mHeaderHintTextView, R.string.xlistview_header_hint_ready);
			setVisible(mHeaderArrow, true);
			setVisible(mHeaderProgressBar, false);
			if (mHeaderArrow != null) {
				mHeaderArrow.setRotation(180);	//箭头朝上
			}
			break;
		case STATE_LOADING:
			setHint(mHeaderHintTextView, R.string.xlistview_header_hint_loading);
			setVisible(mHeaderArrow, false);
			setVisible(mHeaderProgressBar, true);
			break;
		default:
			setHint(mHeaderHintTextView, R.string.xlistview_header_hint_normal);
			setVisible(mHeaderArrow, true);
			setVisible(mHeaderProgressBar, false);
			if (mHeaderArrow != null) {
				mHeaderArrow.setRotation(0);
			}
			break;
		}
	}

	/** 底部上拉的距离，用下内边距表示 */
	private void setFooterPull(int pull) {
		if (pull < 0) {
			pull = 0;
		}
		mFooterPull = pull;
		mFooterContainer.setPadding(0, 0, 0, pull);
	}

	private void setFooterState(int state) {
		switch (state) {
		case STATE_READY:
			setHint(mFooterHintView, R.string.xlistview_footer_hint_ready);
			setVisible(mFooterHintView, true);
			setVisible(mFooterProgressBar, false);
			break;
		case STATE_LOADING:
			setVisible(mFooterHintView, false);
			setVisible(mFooterProgressBar, true);
			break;
		default:
			setHint(mFooterHintView, R.string.xlistview_footer_hint_normal);
			setVisible(mFooterHintView, true);
			setVisible(mFooterProgressBar, false);
			break;
		}
	}

	private static TextView findText(View root, int id) {
		View view = root.findViewById(id);
		// Returns null when the id is absent or not a TextView; setHint and setVisible skip null
		// views, so layouts without these views still work.
		return view instanceof TextView ? (TextView) view : null;
	}

	private static void setHint(TextView view, int resId) {
		if (view != null) {
			view.setText(resId);
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			// INVISIBLE rather than GONE, so the row keeps its size when hint and progress swap.
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}

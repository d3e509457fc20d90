/*
 * Starts a load-more request when a list stops scrolling near its end. onScroll records whether
 * the end is within visibleThreshold items, and onScrollStateChanged, on reaching idle, asks the
 * EndlessListener whether more data exists before showing a loading indicator and requesting it.
 * Callers must invoke onLoadComplete once data arrives, or mLoading stays true and no further
 * loads fire. Both scroll callbacks are forwarded to an optional extra listener.
 */
package com.yy.appbase.ui.widget.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * 监听滚动事件, 提供加载更多功能
 */
public class EndlessListScrollListener implements OnScrollListener {
	private static final String TAG = "EndlessListScrollListener" ;
	private EndlessListener mListener ;
	private OnScrollListener mOnScrollListener ; 
	/**
	 * How many items before the end still count as the end.
	 */
	private int visibleThreshold = 1;
	/**
	 * Blocks a second request while one is in flight; only onLoadComplete clears it.
	 */
	private boolean mLoading = false ;
	private boolean mLastItemVisible;
	private ViewGroup mLoadingViewContainer ; 
	private View mFooter ;

	private StatusLayout mStatus ;
	
	private ListView mListView ;
	
	public EndlessListScrollListener(StatusLayout status){
		mStatus = status ; 
	}

	/**
	 * The resource is inflated into the footer right away and added to or removed from the
	 * container around each load.
	 */
	public EndlessListScrollListener(ViewGroup loadingViewContainer, int mLoadingViewId){
		mLoadingViewContainer = loadingViewContainer ;
		setLoadingView(mLoadingViewId);
	}

	public void setListener(EndlessListener listener){
		mListener = listener ; 
	}
	
	/**
	 * 设置额外的滚动监听, 滚动事件会转发给它
	 */
	public void setParentOnScrollListener(OnScrollListener listener){
		mOnScrollListener = listener ; 
	}
	
	protected void setLoadingView( int mLoadingViewId){
		if ( null != mLoadingViewContainer ){
			mFooter = ((LayoutInflater) mLoadingViewContainer.getContext().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(mLoadingViewId, null);
		}
	}
	
	public void setVisibleThreshold(int vt){
		visibleThreshold = vt  ;
	}
	
	/**
	 * 在获取数据后回调该方法, 移除 footer view
	 */
	public void onLoadComplete(){
		mLoading = false ; 
		if ( null != mLoadingViewContainer ){
			mLoadingViewContainer.removeView(mFooter);
		}
		if ( null != mListView ){
			mListView.removeFooterView(mFooter);
		}
		if ( null != mStatus ){
			mStatus.hideLoadMore();
		}
	}
	
	protected void onLoading(){
		mLoading = true ; 
//		add footer
		if ( null != mLoadingViewContainer ){
			mLoadingViewContainer.addView(mFooter);
		}
		if ( null != mListView ){
			mListView.addFooterView(mFooter);
		}
		if ( null != mStatus ){
			mStatus.showLoadMore();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: threshold 1 and 20 items, with 4 visible from index 15, gives 19 >= 19, so the
		// end counts as visible. An empty list never does.
		mLastItemVisible = totalItemCount > 0 &&
				((firstVisibleItem + visibleItemCount ) >= (totalItemCount - visibleThreshold));
		// Scrolling away from the end hides the StatusLayout's load-more indicator, even while a
		// load is running.
		if ( !mLastItemVisible && null!= mStatus){
			mStatus.hideLoadMore();
		}
		if ( null != mOnScrollListener ){
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checking only at idle means a fling triggers at most one load, when it stops, not one
		// per scroll frame.
		if ( scrollState == OnScrollListener.SCROLL_STATE_IDLE 
			 && null != mListener && mLastItemVisible 
			 && false == mLoading && mListener.shouldLoadData() ){
			// Setting the loading state before requesting data matters: if onLoadData calls
			// onLoadComplete synchronously, the flag and indicator still end up cleared.
			onLoading();
			mListener.onLoadData();
		}
		if ( null != mOnScrollListener ){			
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}		
	}
	
	public interface EndlessListener {
		/**
		 * 是否还有更多数据可以加载
		 */
		boolean shouldLoadData( );
		/**
		 * 发送请求获取数据
		 */
		void onLoadData( );
	}

	/**
	 * 手动设置最后一项是否可见
	 */
	public void setLastItemVisible(boolean visible){
		// Lets a caller force a load at the next idle; the next onScroll overwrites it.
		this.mLastItemVisible = visible;
	}
}

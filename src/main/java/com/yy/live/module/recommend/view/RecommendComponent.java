/*
 * A frame layout showing a pull-to-refresh list of recommended live lines, built lazily the first
 * time it is shown. Callers must call setAdapter, and setParserEnable(true) for requests to run,
 * before onShow: initView touches the adapter at once, and reqRecommendList does nothing while the
 * parser flag is false. Requests go through RecommendPresenter with the current top mic id. Each
 * request arms a 7-second main-thread timeout that ends the refresh and shows an error status if
 * no data arrived; any updateData call cancels it. Exposure reporting through MHiddoPoseListener
 * follows show, hide, page selection, scrolling and pull-from-start refreshes.
 */
package com.yy.live.module.recommend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.appbase.live.data.IDataParser;
import com.yy.appbase.live.data.LineData;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.IViewPageSelectedReporter;
import com.yy.base.image.PauseOnScrollListener;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.bizapiwrapper.appbase.live.adapter.ILivingListAdapter;
import com.yy.lite.bizapiwrapper.appbase.ui.listview.StatusPullToRefreshListView;
import com.yy.lite.bizapiwrapper.base.image.BaseHiddoPoseListener;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.recommend.presenter.RecommendPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendComponent extends YYFrameLayout implements IViewPageSelectedReporter, IRecommendComponent {

    private static final String TAG = "RecommendComponent";
    /**
     * Timeout in milliseconds after which requestTimeOutRunnable fires unless updateData or
     * onDestroy removes it first.
     */
    private static final int DELAY_TIME = 7000;

    private View rootView;
    private StatusPullToRefreshListView listView;
    private ILivingListAdapter adapter;
    private Context mContext;
    /**
     * Cache of the last non-empty response. updateData replaces the reference, so it is the list
     * object the presenter passed in. setRecommendData reuses it when the view is shown again.
     */
    private List<LineData> lineDataList = new ArrayList<>();
    private RecommendPresenter presenter;
    /**
     * Guards initView so the presenter, inflation and adapter wiring happen once, however often
     * onShow runs.
     */
    private boolean mViewInit = false;
    /**
     * Top mic id captured when the last request was sent. It is not updated when the response
     * arrives.
     */
    private long reqAnchorId;
    public long getReqAnchorId(){
        return reqAnchorId;
    }

    /**
     * Runs only if no response cancelled it. It always closes the refresh indicator. It shows an
     * error status only when the list has no data: a network error when offline, otherwise a
     * service error.
     */
    private Runnable requestTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            if (!listView.haveData()) {
                if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    listView.showNetWordErrorStatus();
                } else {
                    listView.showServiceErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_service_error));
                }
            }
        }
    };
    private MHiddoPoseListener mHiddoPoseListener;

    private IDataParser mDataParser;
    /**
     * Gate for reqRecommendList. While false, no request is sent, no timeout is armed and no
     * status is shown.
     */
    private boolean isParserEnable;

    public RecommendComponent(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The first call builds the presenter and view and hands over the parser stored by setAdapter.
     * Every call, the first included, then ends with setRecommendData.
     */
    private void initView() {
        if (!mViewInit) {
            presenter = new RecommendPresenter(this);
            onCreateView(mContext);
            adapter.setFrom("from_live_recommend");
            listView.setAdapter((ListAdapter) adapter);
            presenter.setDataParser(mDataParser);
            mViewInit = true;
        }
        setRecommendData();
    }

    private void onCreateView(final Context context) {

        // Inflated with attachToRoot true, so the list view lives inside this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_recommend_list_layout, this, true);
        listView = (StatusPullToRefreshListView) rootView.findViewById(R.id.lv_living_recommend);
        mHiddoPoseListener = new MHiddoPoseListener(listView.getRefreshableView());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline pulls send nothing and close the refresh indicator after 500 ms.
                if (!NetworkUtils.checkNetToast(context)){
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 500);
                    return;
                }
                // Skipped while a request is in flight, so repeated pulls do not stack requests.
                // The indicator then closes when that pending request answers or times out.
                if (!presenter.isRequesting()) {
                    reqRecommendList();
                }

                // A pull from the start re-reports exposure for the first page of items.
                if(PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getMode() && null != mHiddoPoseListener) {
                    mHiddoPoseListener.handleFirstPage(listView.getRefreshableView());
                }
            }
        });

        // The scroll listener carries the exposure listener, so scrolling also triggers exposure
        // reports.
        PauseOnScrollListener listener = new PauseOnScrollListener(true, true, null);
        listener.setmHiddoPoseListener(mHiddoPoseListener);
        listView.setOnScrollListener(listener);
    }

    /**
     * Must be called before the first onShow. The parser is passed to the presenter only inside
     * initView, so setting it later has no effect on the presenter.
     */
    public void setAdapter(ILivingListAdapter adapter, IDataParser parser) {
        this.adapter = adapter;
        this.mDataParser = parser;
    }

    public void setParserEnable(boolean parserEnable) {
        isParserEnable = parserEnable;
    }

    /**
     * Needs presenter and adapter, so it only works after initView. A cached list is re-pushed
     * with the flag true. Otherwise a request is sent only when none is running and the adapter
     * holds no items.
     */
    public void setRecommendData() {
        if (!FP.empty(lineDataList)) {
            adapter.setData(lineDataList, true);
        } else if (!presenter.isRequesting() && adapter.getmData().size() == 0) {
            reqRecommendList();
        }
    }

    public void reqRecommendList() {

        // If any condition fails, the call returns silently with no status change.
        if(listView != null && presenter != null && mViewInit && isParserEnable){
            if(NetworkUtils.isNetworkAvailable(mContext)){
                reqAnchorId = MicModel.instance.getCurrentTopMicId();

                presenter.reqRecommendList(reqAnchorId);
                // Removing before posting restarts the timer, so at most one timeout is pending
                // and a new request gets the full 7 seconds.
                YYTaskExecutor.removeTask(requestTimeOutRunnable);
                YYTaskExecutor.postToMainThread(requestTimeOutRunnable, DELAY_TIME);
            }else{
                listView.showNetWordErrorStatus();
                ToastUtils.showToast(mContext, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void updateData(List<LineData> lineDataList, boolean refresh) {
        // Any response cancels the timeout and ends the refresh. An empty list shows the empty
        // status and keeps the previously cached lines.
        YYTaskExecutor.removeTask(requestTimeOutRunnable);
        onRefreshComplete();
        if (FP.empty(lineDataList)) {
            showNoData();
            return;
        }

        this.lineDataList = lineDataList;
        // The flag is forwarded unchanged. The interface calls this parameter merge.
        adapter.setData(this.lineDataList, refresh);
    }

    /**
     * Clearing empties the cached list object itself, which is the list last received through
     * updateData. The empty list is then pushed to the adapter.
     */
    public void clearData() {
        lineDataList.clear();
        if (adapter != null) {
            adapter.setData(lineDataList, true);
            if (listView != null && listView.getRefreshableView() != null) {
                // Re-setting the adapter on the inner ListView and selecting row 0 returns the
                // list to the top.
                listView.getRefreshableView().setAdapter((ListAdapter) adapter);
                listView.getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        initView();
        // The spinner and timeout start only when no status view is already shown and the adapter
        // is empty. This branch only arms the timer; it sends no request itself.
        if (!listView.isShowStatus() && adapter.getmData().size() == 0) {
            listView.setRefreshing();
            YYTaskExecutor.removeTask(requestTimeOutRunnable);
            YYTaskExecutor.postToMainThread(requestTimeOutRunnable,DELAY_TIME);
        }
        if(null != mHiddoPoseListener) {
            mHiddoPoseListener.handleFirstPage(listView.getRefreshableView());
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if(null != mHiddoPoseListener) {
            // Stops pending exposure reports while the view is hidden.
            mHiddoPoseListener.removeReportAction();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void showNoData() {
        // Assumes initView has run; listView is null before the first onShow.
        listView.showEmptyStatus(ResourceUtils.getString(R.string.list_empty));
    }

    @Override
    public void onLeaveChannel() {
        listView.resetStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot touch the list after destruction.
        YYTaskExecutor.removeTask(requestTimeOutRunnable);
    }

    @Override
    public void onPageSelected(boolean selected) {
        if(null != mHiddoPoseListener && null != listView) {
            if(selected) {
                mHiddoPoseListener.handleFirstPage(listView.getRefreshableView());
            } else {
                mHiddoPoseListener.removeReportAction();
            }
        }
    }

    /**
     * Maps the visible range of the list to indices in the adapter's data before handing it to the
     * presenter for exposure reporting.
     */
    public class MHiddoPoseListener extends BaseHiddoPoseListener {

        public MHiddoPoseListener(@NotNull AbsListView absListView) {
            super(absListView);
        }

        @Override
        protected void hiddoExposure(@NotNull AbsListView view, int firstVisibleItem, int visibleItemCount, boolean isRefresh, int totalItemCount) {
            if(null != adapter) {
                // Assumes the list's adapter is wrapped in a HeaderViewListAdapter. Header rows
                // are subtracted so the index points into the data. Example: firstVisibleItem 3
                // with 1 header gives data index 2. On a refresh the range starts at 0.
                int headers = ((HeaderViewListAdapter)view.getAdapter()).getHeadersCount();
                presenter.hiddoExposure(adapter.getmData() , isRefresh ? 0 : firstVisibleItem - headers, visibleItemCount,totalItemCount);
            }
        }

    }
}

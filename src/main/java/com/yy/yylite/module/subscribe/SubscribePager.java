/*
 * Shows a pull-to-refresh list of the subscriptions of the user whose uid the presenter holds,
 * with a status layout for the loading and empty states. The presenter loads data and handles
 * navigation; results come back through onSubscribeListLoaded or onLoadComplete, which stop the
 * refresh and load-more indicators and update the adapter. Two flags shared by the listeners and
 * updateData control paging. shouldClearOnUpdate makes updates replace the list instead of
 * appending to it, and hasPendingData, copied from the latest result, blocks load-more. Adapter
 * events start reloads, pass actions to the presenter, or open an unsubscribe menu with a
 * confirmation dialog through the DialogHost.
 */
package com.yy.yylite.module.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.subscribe.SubscribeInfo;
import com.yy.appbase.ui.widget.LoadMoreHelper;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.image.PauseOnScrollListener;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.CollectionUtils;
import com.yy.framework.core.ui.dialog.DialogCallback;
import com.yy.framework.core.ui.dialog.DialogParams;
import com.yy.framework.core.ui.dialog.menu.DialogMenuItem;
import com.yy.yylite.R;
import com.yy.yylite.module.profile.EventCallback;

import java.util.ArrayList;
import java.util.List;

public class SubscribePager extends YYFrameLayout {
    //控件
    private View rootView;
    private PullToRefreshListView listView;
    private CommonStatusLayout statusLayout;
    private SimpleTitleBar titleBar;
    private DialogHost dialogHost;
    private SubscribeAdapter adapter;

    private LoadMoreHelper statusHelper;


    //数据
    private boolean hasPendingData = false;
    /**
     * Set by pull-to-refresh and adapter event 0, and cleared only by load-more. Until load-more
     * runs, every update clears the adapter first.
     */
    private boolean shouldClearOnUpdate = false;
    private SubscribePresenter presenter;

    /**
     * The presenter must be set before initView, which calls isMine, getUid and onBack on it.
     */
    public SubscribePager(Context context, SubscribePresenter presenter, DialogHost dialogHost) {
        super(context);
        this.dialogHost = dialogHost;
        this.presenter = presenter;
        initView(context, null);
    }

    public SubscribePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public SubscribePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * The loading state is shown last because statusLayout is only assigned inside initListView.
     */
    private void initView(Context context, Bundle savedInstanceState){
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_subscribe_layout, this);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);

        if (presenter.isMine()) {
            titleBar.setTitlte("");
        } else {
            titleBar.setTitlte("");
        }
        titleBar.setBg(Color.WHITE);
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBack();
            }
        });

        initListView();
        statusLayout.showLoading();
    }
    /**
     * Confirm action of the unsubscribe menu; it calls presenter.unsubscribe for the given uid.
     */
    private void requestSubscribeList(long uid){
        presenter.unsubscribe(uid);
    }

    /**
     * Results for a uid other than the presenter's are ignored. The empty state is shown only when
     * the new list is empty and the adapter still has no rows after the update, so a load-more
     * that returns nothing keeps the existing rows.
     */
    public void onSubscribeListLoaded(long uid, List<SubscribeInfo> list, boolean hasPendingData) {
        Logger.e(this, "[alex][subscribe][onGetSubscribeList][ui] uid = " + uid + ", SubscribeInfo list = " + list.size());
        if (uid == presenter.getUid()) {
            statusLayout.hideAllStatus();
            listView.onRefreshComplete();
            statusHelper.onLoadComplete();
            updateData(list, hasPendingData);
            if (CollectionUtils.isEmpty(list) && (adapter != null) && adapter.getCount() <= 0) {
                if (presenter.isMine()) {
                }
                showStatus(R.drawable.status_no_data, R.string.str_all_subscribe_no_data);
            }
        }
    }

    /**
     * The steps run in order under this pager's lock: optional clear, store the pending flag,
     * append, then notify the adapter.
     */
    private synchronized void updateData(List<SubscribeInfo> list, boolean hasPendingData) {
        if (shouldClearOnUpdate) {
            adapter.clear();
        }
        if (!Logger.isLogLevelAboveDebug()) {
            Logger.debug(this, "[alex] updateData shouldClear=" + shouldClearOnUpdate);
        }
        this.hasPendingData = hasPendingData;
        if (list != null) {
            adapter.addData(list);
        }
        adapter.notifyDataSetChanged();
    }

    private SubscribeAdapter.AdapterListener adapterListener = new SubscribeAdapter.AdapterListener() {

    };

    /**
     * The scroll listener set here is later replaced by statusHelper, which is set as the list's
     * scroll listener at the end of this method.
     */
    private void initListView(){
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
        statusLayout = (CommonStatusLayout) rootView.findViewById(R.id.status_layout);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        adapter = new SubscribeAdapter(this.getContext(), presenter.getUid(), presenter);
        adapter.setAdapterListener(adapterListener);
        adapter.setEventCallback(new EventCallback<Integer>() {
            @Override
            public void onEvent(Integer event, Object data) {
                // Event 0 shows the empty state when data is pending, otherwise it reloads from
                // page 1 with clearing on. Event 1 is passed to the presenter. Event 2 opens a
                // one-item menu for the given subscription.
                switch (event) {
                    case 0:
                        if (hasPendingData) {
                            if (presenter.isMine()) {
                            }
                            showStatus(R.drawable.status_no_data, R.string.str_all_subscribe_no_data);
                        } else {
                            shouldClearOnUpdate = true;
                            presenter.setPageIndex(1);
                            presenter.loadData();
                        }
                        break;
                    case 1:
                        presenter.handleAdapterAction();
                        break;
                    case 2:
                        // Event 2 must carry a SubscribeInfo, because this cast is not checked.
                        final SubscribeInfo info = (SubscribeInfo) data;
                        List<DialogMenuItem> dataList = new ArrayList<>(1);
                        DialogMenuItem item = new DialogMenuItem("", new DialogMenuItem.DialogMenuItemListener() {
                            @Override
                            public void onClick() {
                                dialogHost.getDialogLinkManager().showDialog(new DialogParams(getContext().getString(R.string.str_subscribe_cancel_confirm), false, new DialogCallback() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {
                                        // The unsubscribe request is sent only when the network
                                        // check passes; otherwise nothing happens after
                                        // confirming.
                                        if (SubscribePager.this.checkNetwork()) {
                                            requestSubscribeList(info.uid);
                                        }
                                    }
                                }));
                            }
                        });
                        dataList.add(item);
                        dialogHost.getDialogLinkManager().showMenuDialog(dataList, SubscribePager.this.getContext().getString(R.string.cancel), true, true);
                        break;
                }

            }
        });
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network the refresh spinner is stopped at once and nothing is loaded.
                if (!checkNetwork()) {
                    listView.onRefreshComplete();
                    return;
                }
                shouldClearOnUpdate = true;
                presenter.setPageIndex(1);
                presenter.loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getAdapter().getItem(position);
                // Items that are not SubscribeInfo are skipped, and in edit mode a tap does not
                // open the profile.
                if (object == null || !(object instanceof SubscribeInfo)) {
                    return;
                }
                SubscribeInfo info = (SubscribeInfo) object;
                if (!adapter.isEditMode()) {
                    presenter.openProfile(info.uid ,presenter.isMine());
                }
            }
        });
        // Only your own list can switch into edit mode; a long press toggles it and redraws the
        // rows.
        if(presenter.isMine()){//长按切换编辑模式
            ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setEditMode(!adapter.isEditMode());
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
        statusHelper = new LoadMoreHelper(statusLayout);
        statusHelper.setCallback(new LoadMoreHelper.Callback() {
            @Override
            public void onLoadMore() {
                shouldClearOnUpdate = false;
                presenter.loadData();
            }

            @Override
            public boolean canLoadMore() {
                // While data is pending, load-more is refused and the refresh indicator is stopped
                // 500 ms later on the main thread.
                if (hasPendingData) {
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();

                        }
                    }, 500);
                    return false;
                }
                return true;
            }
        });
        statusHelper.setScrollListener(new PauseOnScrollListener(true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        }));
        listView.setOnScrollListener(statusHelper);

    }

    /**
     * Only select == true has an effect: the row with that uid is removed; false is ignored.
     */
    public void updateAdapterSelection(long uid, boolean select){
        if(select) {
            adapter.removeItem(uid);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        presenter.onDestroy();

    }

    public void showStatus(final int iconRes, final int textRes) {
        statusLayout.showNoData(iconRes, getContext().getString(textRes), null);
    }

    /**
     * Same cleanup as onSubscribeListLoaded but without new data; the empty state is shown when
     * the adapter has no rows.
     */
    public void onLoadComplete() {
        statusLayout.hideAllStatus();
        listView.onRefreshComplete();
        statusHelper.onLoadComplete();
        if ((adapter != null) && adapter.getCount() <= 0) {
            if (presenter.isMine()) {
            }
            showStatus(R.drawable.status_no_data, R.string.str_all_subscribe_no_data);
        }
    }
}

/*
 * Shows, in a pull-to-refresh list, the channels of the user the host names: either the viewer's
 * own or another user's. loadData either asks pageHost.queryMyChannels or replays the cached list.
 * The host delivers the answer to onMyChannelsLoaded, which sorts it and inserts creator and admin
 * title rows through updateList, then asks the host for living status, which comes back in
 * onLivingStatus. A 6-second timeoutTask, restarted by each load and cancelled by each matching
 * result, ends the spinners and shows a tip if the list is still empty. needRefresh decides
 * whether a result replaces the adapter data or is appended, and loadMore, taken from the last
 * result, gates further loads on scroll.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.CoreError;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.appbase.profile.protocol.ChannelLiveStatusRsp;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.CollectionUtils;
import com.yy.base.utils.network.ProcessUtils;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;
import com.yy.yylite.module.profile.base.MyChannelTitltInfo;
import com.yy.yylite.module.profile.model.MyChannelModel;
import com.garvato.core.channel.model.ChannelIdInfo;
import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyChannelListPager extends YYFrameLayout {
    private MyChannelHost pageHost;
    private PullToRefreshListView listView;
    private MyChannelAdapter adapter;
    private EndlessListScrollListener scrollListener;
    private View headerView;
    private UserInfo userInfo;
    private long roomId;
    /**
     * True so the first load replaces the adapter data; pull-down sets it true again, and an
     * endless-scroll load sets it false so the next result is appended.
     */
    private boolean needRefresh = true;

    /**
     * Copied from the hasMore flag of the last result in updateList; while false, scrolling to the
     * end never loads.
     */
    private boolean loadMore = false;

    private View rootView;
    private CommonStatusLayout statusLayout;

    public MyChannelListPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public MyChannelListPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public MyChannelListPager(Context context, MyChannelHost host) {
        super(context);
        this.pageHost = host;
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_my_channel, this);
        userInfo = pageHost.getUserInfo();

        initTitleBar();
        statusLayout = (CommonStatusLayout) rootView
                .findViewById(R.id.status_container);
        // initList runs before the first load because a cached list can be replayed synchronously
        // from loadData into updateList, which uses adapter, listView and scrollListener.
        initList(rootView);
        refreshIfNeeded(headerView);
        statusLayout.showLoading();
    }

    private void initTitleBar() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);

        if (pageHost.isSelf()) {
            titleBar.setTitlte(getResources().getString(R.string.str_my_channel));
        } else {
            titleBar.setTitlte(getResources().getString(R.string.str_ta_channel));
        }
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.onBack();
            }
        });
    }

    private void initList(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_my_channel);

        // Only pull-down is enabled; further pages come through scrollListener rather than
        // pull-up, which is why onPullUpToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(true);

        adapter = new MyChannelAdapter(getContext(), pageHost);
        adapter.setSelf(pageHost.isSelf());
        listView.setAdapter(adapter);

        if (userInfo != null) {
            adapter.setUserInfo(userInfo);
        }

        ((ListView) listView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!ProcessUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
                } else {
                    // Positions include the list's header views, so their count is subtracted to
                    // get the adapter index.
                    MyChannelInfo info = adapter.getChannelInfo(
                            (int) position - ((ListView) listView
                                    .getRefreshableView()).getHeaderViewsCount());
                    // Title rows are not channels; a tap on one does nothing and also skips the
                    // report below.
                    if (info instanceof MyChannelTitltInfo) {
                        return;
                    }
                    if (info != null) {
                        Logger.info("MyChannelListPager", "toChannel getTopSid = " + info.getTopSid() + " info.getSubSid() = " + info.getSubSid());
                        pageHost.toChannel(info.getTopSid(), info.getSubSid(), info.getTemplateid());
                    }
                }
                // Reported for every tap on a non-title row, also when offline or when no channel
                // info was found.
                HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50901").label("0002"));
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, the spinner is closed after 500 ms instead of loading, so the pull
                // still shows a short refresh.
                if (!isNetworkAvailable()) {
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 500l);
                } else {
                    needRefresh = true;
                    loadData();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        scrollListener = new EndlessListScrollListener((CommonStatusLayout) view.findViewById(R.id.status_container));
        scrollListener
                .setListener(new EndlessListScrollListener.EndlessListener() {

                    @Override
                    public void onLoadData() {
                        // Append mode: the next result is added after the rows already shown.
                        needRefresh = false;
                        loadData();
                    }

                    @Override
                    public boolean shouldLoadData() {
                        // Loads more only when loadMore is true and needsLogin() returns true.
                        // Otherwise the footer is closed after 500 ms.
                        if (loadMore && needsLogin()) {
                            return true;
                        } else {
                            TaskExecutor.postToMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    scrollListener.onLoadComplete();
                                }
                            }, 500l);
                            return false;
                        }
                    }
                });
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Shows the loading state only when needsLogin() is true, but starts loadData either way.
     */
    private void refreshIfNeeded(View headerView) {
        if (needsLogin()) {
            statusLayout.showLoading();
        }
        loadData();
    }

    /**
     * If needsLogin() is false, a self page reuses the cached MyChannelModel list with needRefresh
     * forced true, and another user's page shows the reload tip. Otherwise the host queries.
     * Either way the timeout is restarted.
     */
    private void loadData() {
        if (!needsLogin()) {
            if (pageHost.isSelf() && MyChannelModel.getInstance().getCache() != null) {
                needRefresh = true;
                onMyChannelsLoaded(0, LoginUtil.INSTANCE.getUid(), MyChannelModel.getInstance().getCache(), false);
            } else if (!pageHost.isSelf()) {
                showStatusTip(R.drawable.icon_error, R.string.click_screen_reload);
            }
        } else {
            pageHost.queryMyChannels();
        }
        scheduleTimeout();
    }

    /**
     * Ignores results for any uid other than pageHost.getUid(), so an answer for another user
     * cannot fill this page. The list is copied so that sorting and the inserted title rows leave
     * the caller's list, including the cached one, untouched.
     */
    public void onMyChannelsLoaded(int result, long loadId,
                                   List<MyChannelInfo> list, boolean hasMore) {
        if (pageHost.getUid() == loadId) {
            statusLayout.hideAllStatus();
            TaskExecutor.removeFromMainThread(timeoutTask);
            List<MyChannelInfo> channelList = new ArrayList<MyChannelInfo>();
            channelList.addAll(list);
            updateList(channelList, hasMore);

            // The list is still updated when result is non-zero, and the reload tip is then shown
            // over it.
            if (result != 0) {
                showStatusTip(R.drawable.icon_error, R.string.click_screen_reload);
            } else if (CollectionUtils.isEmpty(channelList)) {
                // A logged-in self user with no channels gets no tip, only the empty list.
                if (pageHost.isSelf()) {
                    if (!LoginUtil.INSTANCE.isLogined()) {
                        showEmptyTip(0, R.string.click_login);
                    }
                } else {
                    showEmptyTip(0, R.string.no_ta_channel);
                }
            } else {
                // Only top and sub sids are sent to queryLivingStatus; the statuses reach the
                // adapter later through onLivingStatus.
                List<ChannelIdInfo> idList = new ArrayList<ChannelIdInfo>();
                for (MyChannelInfo info : channelList) {
                    ChannelIdInfo idItem = new ChannelIdInfo();
                    idItem.setTopSid(info.getTopSid());
                    idItem.setSubSid(info.getSubSid());
                    idList.add(idItem);
                }
                if (!Logger.isLogDisabled()) {
                    Logger.debug("MyChannelListPager", "onQueryMyChannel idList.size=" + idList.size());
                }
                pageHost.queryLivingStatus(idList);
            }
        }
    }

    private synchronized void updateList(List<MyChannelInfo> list, boolean hassMore) {
        if (list != null) {
            // Refresh mode empties the adapter first; append mode keeps the existing rows, title
            // rows included.
            if (needRefresh) {
                adapter.getData().clear();
            }
            loadMore = hassMore;

            // If no profile is available, roomId keeps the value from an earlier call.
            final ProfileUserInfo myUserInfo = MyChannelModel.getInstance().getProfileUserInfo();
            if (myUserInfo != null) {
                roomId = myUserInfo.roomId > 0 ? myUserInfo.roomId : myUserInfo.roomIdLong;
            }

            // Order: higher role first; within a role, the channel whose top asid equals roomId
            // comes first, then ascending top asid. roomId comes from the current user's own
            // profile, also on another user's page. roomIdLong is used when roomId is not positive.
            Collections.sort(list, new Comparator<MyChannelInfo>() {
                @Override
                public int compare(MyChannelInfo lhs, MyChannelInfo rhs) {
                    // The room rule applies only between channels of equal role, so it never lifts
                    // a channel above a higher role. With roomId 5 and equal roles, asids 3, 5, 9
                    // sort as 5, 3, 9.
                    if (roomId != 0 && lhs.getRole() == rhs.getRole()) {
                        if (lhs.getTopAsid() == roomId) {
                            return -1;
                        }
                        if (rhs.getTopAsid() == roomId) {
                            return 1;
                        }
                    }
                    if (lhs.getRole() > rhs.getRole()) {
                        return -1;
                    } else if (lhs.getRole() == rhs.getRole()) {
                        long lTopSid = lhs.getTopAsid();
                        long rTopSid = rhs.getTopAsid();
                        return lTopSid < rTopSid ? -1 : (lTopSid == rTopSid ? 0 : 1);
                    } else {
                        return 1;
                    }
                }
            });
            // headAdded is set by any channel with role 0xFF, hasAdmin by any with another role,
            // and index counts the 0xFF channels.
            boolean hasAdmin = false;
            boolean headAdded = false;
            int index = 0;
            for (MyChannelInfo channelInfo : list) {
                if (channelInfo.getRole() == 0xFF) {
                    headAdded = true;
                    index++;
                } else {
                    hasAdmin = true;
                }
            }

            if (pageHost.isSelf()) {
                // Cached before the title rows are inserted, so a replay from loadData receives
                // only channels and gets its titles added again here.
                MyChannelModel.getInstance().setCache(new ArrayList<MyChannelInfo>(list));
            }

            //creator channels (role 255) are sorted first, so index is the position of the first other channel
            if (hasAdmin) {
                MyChannelTitltInfo headInfo = new MyChannelTitltInfo();
                headInfo.setShowTitle(pageHost.isSelf() ? getContext().getString(R.string.my_channel_admin) : getContext().getString(R.string.he_channel_admin));
                list.add(index, headInfo);
            }

            //the creator title goes at the top
            if (headAdded) {
                MyChannelTitltInfo headInfo = new MyChannelTitltInfo();
                headInfo.setShowTitle(pageHost.isSelf() ? getContext().getString(R.string.my_channel_creator) : getContext().getString(R.string.he_channel_creator));
                list.add(0, headInfo);
            }
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
            // Both the pull-down spinner and the endless-scroll footer are closed, whichever one
            // started this load.
            listView.onRefreshComplete();
            scrollListener.onLoadComplete();
        }
    }

    public void onUserInfoLoaded(long uid, UserInfo info, boolean fromServer,
                                 CoreError error) {
        // Info for any other uid, or a null info, is ignored.
        if (uid == pageHost.getUid() && info != null) {
            userInfo = info;
            if (adapter != null) {
                adapter.setUserInfo(userInfo);
            }
        }
    }

    public void onLivingStatus(int result, List<ChannelLiveStatusRsp.LiveStatus> chanelLiveStatus) {
        if (!Logger.isLogDisabled()) {
            Logger.debug("MyChannelListPager", "onQueryChannelLivingStatusRsp result=" + result + ",chanelLiveStatus=" + chanelLiveStatus);
        }
        // A non-zero result leaves the statuses already in the adapter unchanged.
        if (result == 0) {
            adapter.setLivingStatus(chanelLiveStatus);
        }
    }

    /**
     * Fires 6 s after the last loadData unless onMyChannelsLoaded cancels it. Rows already shown
     * stay, and a tip appears only over an empty list: reload on another user's page or for a self
     * user who is disconnected but logged in, otherwise a login prompt.
     */
    private Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            statusLayout.hideAllStatus();
            scrollListener.onLoadComplete();
            listView.onRefreshComplete();

            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                if (!pageHost.isSelf()) {
                    showStatusTip(R.drawable.icon_error, R.string.click_screen_reload);
                } else {
                    if (LoginUtil.INSTANCE.isDisconnectButHaveLogined()) {
                        showStatusTip(R.drawable.icon_error, R.string.click_screen_reload);
                    } else {
                        showStatusTip(R.drawable.icon_neirongkong, R.string.click_login);
                    }
                }
            }
        }
    };

    private void scheduleTimeout() {
        // Removing first keeps at most one pending timeout, so each load restarts the full 6
        // seconds.
        TaskExecutor.removeFromMainThread(timeoutTask);
        TaskExecutor.postToMainThread(timeoutTask, 6000L);
    }

    private void showStatusTip(int iconRes, int textRes) {
        statusLayout.showStatus(iconRes, getContext().getString(textRes), null);
    }

    /**
     * Makes the same call as showStatusTip; its callers pass icon 0.
     */
    private void showEmptyTip(int iconRes, int textRes) {
        statusLayout.showStatus(iconRes, getContext().getString(textRes), null);
    }

    public void onUserInfoChanged(UserInfo info) {
        // Reacts only while the page has uid 0 and the new info names a different user; it then
        // reloads in refresh mode with that info.
        if (pageHost.getUid() != info.userId && pageHost.getUid() == 0L) {
            needRefresh = true;
            userInfo = info;
            refreshIfNeeded(rootView);
        }
    }
}

/*
 * Shows a pull-to-refresh list of a user's fans in stages. A fans-list page reply gives user ids,
 * ranks and fan counts; the ids go back to the callback as batch queries for basic user info and
 * fan numbers, and the basic-info reply then replaces or extends the FansAdapter rows. Pulling
 * down restarts at page 1 and replaces the rows, while LoadMoreHelper asks for further pages,
 * which are appended. Replies for a uid other than callback.getUid() are dropped, and userIds
 * holds the ids still waiting for basic info.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.CoreError;
import com.yy.appbase.ui.widget.LoadMoreHelper;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.CollectionUtils;
import com.yy.base.utils.EmptyUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.yylite.R;
import com.yy.yyprotocol.base.keys.ProtocolKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝列表(本人或他人的主页)
 */
public class FansPager extends YYFrameLayout {
	private View rootView;
	private PullToRefreshListView listView;
	private CommonStatusLayout statusLayout;
	private LoadMoreHelper statusHelper;//和PullToRefreshListView绑定

	//list：  fansListRsp ----> batchQueryBasicUserInfo -----> batchQueryFansNumRsp  ------>显示
	private FansAdapter adapter;

	/**
	 * Set true by a page reply reporting more data and reset only on pull-down; while true,
	 * canLoadData refuses to load.
	 */
	private boolean hasMoreData = false;
	/**
	 * True from a pull-down until a later page arrives or a load-more starts; appendUserInfo
	 * replaces the rows when it is true and appends them otherwise.
	 */
	private boolean isRefreshing = false;
	private boolean isFirstLoad = true;

	/**
	 * Ids from page replies still waiting for basic info; a missing uid is stored as 0.
	 */
	private List<Long> userIds = new ArrayList<Long>();
	/**
	 * Fan counts and ranks keyed by user id, gathered across pages and never cleared here;
	 * appendUserInfo gives these same maps to the adapter.
	 */
	private Map<Long, Uint32> fansCounts = new HashMap<Long, Uint32>();
	private Map<Long,Integer> ranks = new HashMap<>();

	private FansCallback callback;

	public FansPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public FansPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, null);
	}

	public FansPager(Context context, final FansCallback fansCallback) {
		super(context);
		callback = fansCallback;
		init(context, null);
	}

	private void init(Context context, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_user_fanslist_layout, this);
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		SimpleTitleBar titleBar = rootView.findViewById(R.id.title_bar);

		if (callback.isSelf()) {
			titleBar.setTitlte("");
		} else {
			titleBar.setTitlte("");
		}

		titleBar.setBg(Color.WHITE);
		titleBar.setLeftImageBtn(R.drawable.icon_nav_back, new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onBack();
			}
		});
	}

	private void initListView() {
		listView = rootView.findViewById(R.id.lv_list);
		statusLayout = rootView.findViewById(R.id.status_layout);
		// Only pull-down is enabled, which is why onPullUpToRefresh is empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setScrollingWhileRefreshingEnabled(true);
		adapter = new FansAdapter(getContext());
		listView.setAdapter(adapter);

		((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// While the list is hidden the callback handles the pull instead of a refetch.
				if (!isFansListVisible()) {
					callback.onRefreshWhenHidden();
				} else {
					isRefreshing = true;
					callback.setPageIndex(1);
					hasMoreData = false;
					callback.requestFansList();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		statusHelper = new LoadMoreHelper(
				(CommonStatusLayout) rootView.findViewById(R.id.status_layout));
		statusHelper.setCallback(new LoadMoreHelper.Callback() {

			@Override
			public void onLoadData() {
				// Cleared so that the next page's users are appended rather than replacing the
				// list.
				isRefreshing = false;

				callback.requestFansList();
			}

			@Override
			public boolean canLoadData() {
				// When refused, finishLoading is posted 500 ms later so the loading footer still
				// clears.
				if (hasMoreData || !isLoadable()) {
					getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							statusHelper.finishLoading();
						}
					}, 500);
					return false;
				}
				return true;
			}
		});
		listView.setOnScrollListener(statusHelper);

		// The loading status stays until onFansListRsp or onRequestFailed hides it.
		statusLayout.showLoading();
	}

	/**
	 * 点击了某个item
	 */
	private void onItemClicked(int position, String second) {
		//如果粉丝页面已隐藏则直接返回
		if (!isFansListVisible()) {
			return;
		}

		// The position has already had the list's header views subtracted.
		UserInfo item = adapter.getUserInfo(position);
		if (item != null && item.userId > 0) {
			callback.openUserProfile(item.userId);
		}
	}

	/**
	 * 请求粉丝列表的回调
	 */
	public void onFansListRsp(int res, long uid, List<Map<Uint32, String>> anchorList,
							  int pageIndex, int fansNumPerTimes, boolean hasMoreData) {
		Logger.info(this, "devname result:" + res + " uid:" + uid + " userlist:" + anchorList
				+ " offset:" + pageIndex + " listSize:" + fansNumPerTimes);
		if (uid != callback.getUid()) {
			return;
		}
		statusLayout.hideStatus();
		// Only a page other than 1 clears the flag, so users from a later page are appended.
		if (pageIndex != 1) {
			isRefreshing = false;
		}
		listView.onRefreshComplete();
		statusHelper.finishLoading();
		if (res != 0) {
			// A failure shows the reload status only when the list is empty; existing rows stay.
			if (adapter == null || adapter.getCount() <= 0) {
				showStatus(R.drawable.icon_error, R.string.click_screen_reload);
			}
		} else {//成功
			// Only an empty first page clears the list; an empty later page still runs the else
			// branch and sends empty queries.
			if (CollectionUtils.isEmpty(anchorList) && pageIndex == 1) {
				if (callback.isSelf()) {
					showStatus(R.drawable.icon_no_anchors, R.string.str_my_no_fans);
				} else {
					showStatus(R.drawable.icon_no_anchors, R.string.str_ta_no_fans);
				}
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
			} else {
				//是不是最后一页
				if (hasMoreData) {
					this.hasMoreData = true;
				}

				List<Long> ids = new ArrayList<>();
				List<Uint32> fansnumlist = new ArrayList<>();
				//添加id
				for (int i = 0; i < anchorList.size(); ++i) {
					String sid = anchorList.get(i).get(ProtocolKeys.UID);
					String rank = anchorList.get(i).get(ProtocolKeys.RANK);
					String fansNum = anchorList.get(i).get(ProtocolKeys.FANS_NUM);
					int section = 0;
					if(!StringUtils.isEmpty(rank)){
						// A missing rank becomes 0; a non-numeric one throws
						// NumberFormatException.
						section = Integer.parseInt(rank);
					}

					if (StringUtils.isEmpty(sid)) {
						// A missing uid is kept as 0, so every entry still has a slot in ids and
						// the maps.
						userIds.add(0L);
						ids.add(0L);
						ranks.put(0L,section);
						fansnumlist.add(new Uint32(0));
					} else {
						userIds.add(Long.parseLong(sid));
						ids.add(Long.parseLong(sid));
						ranks.put(Long.parseLong(sid),section);
						// fansnumlist holds the user ids, as Uint32, whose fan counts are
						// requested.
						fansnumlist.add(new Uint32(sid));
					}
					if(!StringUtils.isEmpty(fansNum)){
						fansCounts.put(StringUtils.isEmpty(sid) ? 0L : Long.parseLong(sid),new Uint32(fansNum));
					}
				}

				if (!Logger.isLogLevelAboveDebug()) {
					Logger.debug(this, "onUserFansListRsp uids = " + ids.size());
				}

				// Replies come back through onBasicUserInfo and onFansNumRsp.
				callback.queryBasicUserInfo(ids);
				callback.queryFansNum(fansnumlist);
			}
		}
	}

	/**
	 * 多个userid的基本信息的批量获取
	 */
	public void onBasicUserInfo(List<Long> userIds, List<UserInfo> userInfos, boolean fromCache,CoreError coreError, String module_name) {
		if (!Logger.isLogLevelAboveDebug()) {
			Logger.debug(this, "onRequestBasicUserInfo userIdList = " + userIds.size() + " userInfoList = " +
					userInfos.size());
		}
		// A reply is applied only without error and when all its ids are still pending. With [5,
		// 7, 9] pending, a reply for [5, 7] is appended and leaves [9]; a repeated reply for [5]
		// is then ignored.
		if(coreError == null && this.userIds.containsAll(userIds)){
			//过滤掉
			this.userIds.removeAll(userIds);
			//加进list
			appendUserInfo(userInfos);
		}
	}

	/**
	 * 获取批量粉丝数量
	 */
	public void onFansNumRsp(int res, long uid, Map<Uint32, Uint32> fansnumlist) {
		if (!Logger.isLogLevelAboveDebug()) {
			Logger.debug(this, "onBatchQueryFansNumRsp uid = " + uid + " fansnumlist = " + fansnumlist.toString());
		}
		if (uid != callback.getUid()) {
			return;
		}

		// Counts are applied only on result 0 and for the current uid.
		if (res == 0) {
			adapter.updateFansNum(fansnumlist);//更新粉丝数
		}
	}


	/**
	 * 粉丝整合！
	 */
	private synchronized void appendUserInfo(List<UserInfo> userInfos) {

		// The maps are passed before the data, so the new rows can look up their rank and fan
		// count.
		adapter.rankMap = ranks;
		adapter.fansNumMap = fansCounts;
		if (isRefreshing) {
			adapter.setData(userInfos);
		} else {
			adapter.addData(userInfos);
		}

		listView.onRefreshComplete();
		statusHelper.finishLoading();
	}

	/**
	 * 显示界面
	 */
	@Override
	public void onShow() {
		super.onShow();
		callback.onPagerShown();
	}

	/**
	 * item点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!Logger.isLogLevelAboveVerbose()) {
				Logger.verbose("UserFansListFragment", "position = " + position);
			}

			try {
				//空列表直接返回
				if (adapter == null || listView == null || adapter.getCount() <= 0
						|| position <= 0
						|| position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount() < 0) {
					return;
				}
				onItemClicked(position - ((ListView) listView.getRefreshableView()).
						getHeaderViewsCount(), "");//点了item
			} catch (Throwable e) {
				Logger.error(this, e);
			}
		}
	};

	public void showStatus(int imgId, int resId) {
		statusLayout.showStatusView(imgId, getContext().getString(resId), null);
	}

	public void onRequestFailed() {
		// Ends the refresh and loading indicators and shows the reload status only when no rows
		// are loaded.
		statusLayout.hideStatus();
		listView.onRefreshComplete();
		statusHelper.finishLoading();
		if (EmptyUtils.isEmpty(adapter.getData())) {
			showStatus(R.drawable.icon_error, R.string.click_screen_reload);
		}
	}


}

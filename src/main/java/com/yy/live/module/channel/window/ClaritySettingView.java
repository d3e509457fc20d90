/*
 * Shows a scrollable panel of playback routes, each with a horizontal list of quality gears, plus
 * a brightness slider. showRoute rebuilds one row per route key in ascending order, and each row
 * has its own adapter. Tapping an unselected gear reports the route and gear to the registered
 * callback. It then refreshes every adapter so that only the matching gear in that route stays
 * highlighted. The slider is wired on the first attach, and brightness is read from and written to
 * the danmu controller whenever one has been set.
 */
package com.yy.live.module.channel.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ScreenUtils;
import com.yy.lite.bizapiwrapper.base.extension.ViewGroupExtensionKt;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.danmu.IDanmuController;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求码率View
 */
public class ClaritySettingView extends ScrollView {
    private static final String TAG = "ClaritySettingView";
    private LinearLayout container;
    //一个线路对应的一个清晰度列表View
    private HListView[] mClarityListViews;

    private SeekBar mBrightnessSeekBar;
    private IDanmuController mDanmuController;
    /**
     * Guards initView so the seek bar listener is installed only once; later attaches only refresh
     * the progress.
     */
    private Boolean mIsFirstAttach = true;


    //一个线路对应一个线路标记
    private TextView[] mRouteTextViews;
    private IClaritySettingCallBack mIClaritySettingCallBack;
    private ClarityListAdapter[] mClarityListAdapters;
    /**
     * Shared with the adapters: getView compares each gear against this value and mCurrentRoute to
     * decide which item is highlighted.
     */
    private VideoQuality2 mCurrentVideoGearInfo;
    private int mCurrentRoute = 0;

    public ClaritySettingView(Context context) {
        super(context);
        init(context);
    }


    public ClaritySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ClaritySettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface IClaritySettingCallBack {
        /**
         * Receives the route key and the exact gear object that was tapped, before the lists
         * redraw their highlight.
         */
        void onClarityChange(int newRoute, VideoQuality2 newGearInfo);
    }


    private void initView() {
        // The seek bar comes from the layout inflated in init, so this lookup relies on init
        // having run first.
        mBrightnessSeekBar = (SeekBar) findViewById(R.id.live_clarity_brightness_seek_bar);
        if (null != mDanmuController) {
            mBrightnessSeekBar.setProgress(mDanmuController.getBrightness());
        }
        mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is forwarded, including ones made by setProgress, because
                // fromUser is not checked.
                onBrightnessChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final value once more when the drag ends.
                onBrightnessChange(seekBar.getProgress());
            }
        });
    }

    public void setClaritySettingCallBack(IClaritySettingCallBack callback) {
        this.mIClaritySettingCallBack = callback;
    }

    public void setDanmuController(IDanmuController danmuController) {
        this.mDanmuController = danmuController;
    }

    private void init(Context context) {
        // Inflating with this view as root puts the layout content directly inside this
        // ScrollView.
        View wrapper = View.inflate(context, R.layout.live_setting_clarity_layout, this);
        container = (LinearLayout) wrapper.findViewById(R.id.live_clarity_route_container);
    }

    public void showRoute(int curRoute, VideoQuality2 curVideoGearInfo, Map<Integer, List<VideoQuality2>> gearInfoMap) {
        // A null or empty map returns early and leaves the current rows and arrays untouched.
        if (gearInfoMap == null || gearInfoMap.size() < 1) {
            return;
        }
        MLog.info(TAG, "showRoute  curLineNum:%d currentVideoGearInfo:%s", curRoute, curVideoGearInfo);
        // The arrays are sized by the number of route keys, and index i maps to the i-th smallest
        // route, not to the route number; keys {3, 1} give index 0 to route 1 and index 1 to route
        // 3.
        final int ARRAY_LENGTH = gearInfoMap.size();
        mRouteTextViews = new TextView[ARRAY_LENGTH];
        mClarityListViews = new HListView[ARRAY_LENGTH];
        mClarityListAdapters = new ClarityListAdapter[ARRAY_LENGTH];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old rows are removed first, so repeated calls replace the rows instead of appending to
        // them.
        ViewGroupExtensionKt.removeChildViews(container);
        // The current route is stored before the adapters are built, because each adapter
        // constructor compares its route with mCurrentRoute.
        mCurrentRoute = curRoute;
        mCurrentVideoGearInfo = curVideoGearInfo;
        final Set<Integer> routes = gearInfoMap.keySet();
        List<Integer> routesList = new ArrayList<>(ARRAY_LENGTH + 2);
        routesList.addAll(routes);
        Collections.sort(routesList);
        for (int i = 0; i < routesList.size(); i++) {
            View view = inflater.inflate(R.layout.live_clarity_list_item_layout, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRouteTextViews[i] = view.findViewById(R.id.live_room_route_text);
            mRouteTextViews[i].setText(getContext().getString(R.string.str_route, routesList.get(i)));
            mClarityListViews[i] = view.findViewById(R.id.live_room_route_list);
            // Sets a 15 dp gap, converted to pixels, between the gear items of a route.
            mClarityListViews[i].setDividerWidth(ScreenUtils.getInstance().dip2px(15));
            mClarityListAdapters[i] = new ClarityListAdapter(gearInfoMap.get(routesList.get(i)), routesList.get(i));
            mClarityListViews[i].setAdapter(mClarityListAdapters[i]);
            container.addView(view, lp);
        }

    }

    private void updateSelectedView(int route, VideoQuality2 gearInfo) {
        // The shared selection is updated first, so the redraws triggered below compare against
        // the new gear.
        mCurrentRoute = route;
        mCurrentVideoGearInfo = gearInfo;
        // Every adapter is refreshed so that only the list of the given route keeps a highlight.
        for (ClarityListAdapter adapter : mClarityListAdapters) {
            // Choosing route 2, for example, sets the flag only on route 2's adapter and clears it
            // on routes 1 and 3, which removes their highlights.
            adapter.isCurrentLine = adapter.getCurRoute() == route;
            adapter.notifyDataSetChanged();
        }

    }

    private void onBrightnessChange(int progress) {
        if (null != mDanmuController) {
            mDanmuController.updateBrightness(progress);
        }
    }


    static public class ClarityViewHolder {
        public TextView clarityTextView;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mIsFirstAttach) {
            initView();
            mIsFirstAttach = false;
        }

        if (null != mDanmuController && null != mBrightnessSeekBar) {
            // Brightness is re-read on every attach, so the slider shows changes made while the
            // view was detached.
            mBrightnessSeekBar.setProgress(mDanmuController.getBrightness());
        }
    }

    class ClarityListAdapter extends BaseAdapter {
        /**
         * Starts empty for the single-argument constructor; the two-argument constructor replaces
         * it with the list it is given.
         */
        List<VideoQuality2> clarity = new ArrayList<>();
        int curRoute;
        /**
         * getView highlights a gear only while this flag is true, so at most the current route's
         * list shows a selection.
         */
        private boolean isCurrentLine = false;

        public ClarityListAdapter(int curRoute) {
            this.curRoute = curRoute;
        }

        public ClarityListAdapter(List<VideoQuality2> clarity, int curRoute) {
            this.clarity = clarity;
            this.curRoute = curRoute;
            // The initial flag depends on the outer view's route at construction time.
            isCurrentLine = curRoute == mCurrentRoute;
        }

        public void updateClarity(int curRoute, List<VideoQuality2> clarity) {
            this.curRoute = curRoute;
            this.clarity.clear();
            // Clears this adapter's list, then copies the new items into it before redrawing.
            this.clarity.addAll(clarity);
            notifyDataSetChanged();
        }

        public void updateRoutes(int curRoute) {
            this.curRoute = curRoute;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return clarity.size();
        }

        @Override
        public Object getItem(int position) {
            return clarity.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClarityViewHolder holder = null;
            if (convertView == null) {
                // Rows are reused through a holder stored under the list_view_item_tag key, so
                // only new rows are inflated.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_clarity_select_item, null);
                holder = new ClarityViewHolder();
                holder.clarityTextView = (TextView) convertView.findViewById(R.id.live_room_clarity);
                convertView.setTag(R.id.list_view_item_tag, holder);
            } else {
                holder = (ClarityViewHolder) convertView.getTag(R.id.list_view_item_tag);
            }
            holder.clarityTextView.setText(clarity.get(position).gearName());
            // A new listener is set on each bind because the position and route it captures differ
            // from row to row.
            holder.clarityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an already highlighted gear only logs and returns, so the callback
                    // never fires for the current choice.
                    if (v.isSelected()) {
                        MLog.info(TAG, "选择相同线路：" + curRoute + "，" + clarity.get(position));
                        return;
                    }
                    mIClaritySettingCallBack.onClarityChange(curRoute, clarity.get(position));
                    // The tapped view is marked at once; updateSelectedView then redraws all
                    // lists, which recomputes the selection of every item.
                    v.setSelected(true);
                    updateSelectedView(curRoute, clarity.get(position));
                }
            });
            // An item is highlighted only when this is the current route and its gear equals the
            // stored gear via equals; the same gear in another route stays unselected.
            if (isCurrentLine && clarity.get(position).equals(mCurrentVideoGearInfo)) {
                holder.clarityTextView.setSelected(true);
            } else {
                holder.clarityTextView.setSelected(false);
            }
            return convertView;
        }

        public int getCurRoute() {
            return curRoute;
        }
    }


}

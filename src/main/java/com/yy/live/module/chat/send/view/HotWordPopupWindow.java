/*
 * Popup list of hot words; tapping one sends it as a chat message. Callers give the words through
 * setData, together with an id that is used in statistics, and may set the listener and display
 * template. They then call show with an anchor view. show inflates the layout lazily and only
 * once, then sizes and places the window relative to the anchor's screen bounds. It then either
 * hands the words to the adapter or shows a loading label when there are no words. Tapping a word
 * notifies IHotWordListener, reports a statistics event and dismisses the popup. Tapping the
 * bottom spacer only dismisses it.
 */
package com.yy.live.module.chat.send.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.module.chat.interfacer.IHotWordListener;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

public class HotWordPopupWindow extends PopupWindow {
    private TextView mLoadingTv;
    private ListView mHotWordList;
    private Context mContext;
    /**
     * Words for the next show. setData copies them in and show copies them again into the adapter,
     * so later changes to the caller's list do not reach the popup.
     */
    private List<String> mData = new ArrayList();
    private HotWordAdapter mAdapter;
    /**
     * Spacer at the bottom of the layout. In portrait its height is set to topOffsetHeight, and
     * tapping it dismisses the popup.
     */
    private View mBottomView;
    private IHotWordListener mHotWordListener;
    /**
     * Null until the first show, and used as the flag that one-time setup has already run.
     */
    private View mRootView;
    /**
     * Id passed in with setData and reported as key2 when a word is sent.
     */
    private int mId;
    private ChannelDisplayTemplate mTemplate;

    public HotWordPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Builds the screen bounds from getLocationOnScreen plus the view's width and height. Returns
     * null when the view is null or the lookup throws NullPointerException. Example: a 200x50 view
     * at (30, 900) gives left 30, top 900, right 230, bottom 950.
     */
    private static Rect locateView(View v) {
        Rect loc = null;
        int[] location = new int[2];
        if (v == null) {
            return loc;
        } else {
            try {
                v.getLocationOnScreen(location);
            } catch (NullPointerException e) {
                return loc;
            }

            loc = new Rect();
            loc.left = location[0];
            loc.top = location[1];
            loc.right = loc.left + v.getWidth();
            loc.bottom = loc.top + v.getHeight();
            return loc;
        }
    }

    public void setHotWordListener(IHotWordListener listener) {
        this.mHotWordListener = listener;
    }

    public void show(View v, boolean isLandScape) {
        // Must run first: mBottomView, mLoadingTv, mHotWordList and mAdapter, used below, are
        // created there.
        this.initHotWordsListPopupWindow();
        Rect rect = locateView(v);
        // If the anchor cannot be located, nothing is shown and the data is not pushed to the
        // adapter.
        if (rect != null) {
            Context appcontext = RuntimeContext.sApplicationContext;
            int xoff = rect.left - appcontext.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left);
            // rect is built from v's own height, so this works out to v.getHeight(). Example: a 50
            // px anchor gives (50 + 50) / 2 = 50.
            int topOffsetHeight = (v.getHeight() + rect.height()) / 2;
            if (isLandScape) {
                int rightXoffPx = appcontext.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left_landscape);
                // In landscape the popup is placed to the right of the anchor, at its right edge
                // plus the hot_words_list_left_landscape dimension.
                int xoffLandScape = rect.right + rightXoffPx;
                int bottomYoffPx = appcontext.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom_landscape);
                int screenheight = ResolutionUtils.getScreenHeight(appcontext);
                // The screen height goes through convertDpToPixel, and the
                // hot_words_list_bottom_landscape dimension is then subtracted to get the y
                // position.
                int yoffLandScape = (int) ResolutionUtils.convertDpToPixel((float) screenheight, appcontext) - bottomYoffPx;
                this.setHeight(appcontext.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height_landscape));
                this.showAtLocation(v, Gravity.NO_GRAVITY, xoffLandScape, yoffLandScape);
            } else {
                // In portrait the height grows with the list: the base dimension, plus 37 dp per
                // word, plus the spacer. Example: base 40 px, 3 words at 37 px each (if dip2Px(37)
                // gives 37) and a 50 px anchor give 40 + 111 + 50 = 201 px.
                int height = appcontext.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height);
                int itemHeightPx = ResolutionUtils.dip2Px(37.0F);
                height += itemHeightPx * this.mData.size();
                height += topOffsetHeight;
                // The cast means the spacer's layout params must be LinearLayout params, so the
                // spacer has to sit directly in a LinearLayout in the inflated layout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mBottomView.getLayoutParams();
                params.height = topOffsetHeight;
                this.mBottomView.setLayoutParams(params);
                this.setHeight(height);
                this.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, xoff, 0);
            }

            // An empty word list shows the loading label in place of the list. A later show with
            // data switches the views back.
            if (this.mData.isEmpty()) {
                this.showLoading();
            } else {
                this.mLoadingTv.setVisibility(View.GONE);
                this.mHotWordList.setVisibility(View.VISIBLE);
                this.mAdapter.setData(this.mData);
            }

        }
    }

    /**
     * Guarded by mRootView, so the inflation, listeners, background and window flags are set only
     * once per instance.
     */
    private void initHotWordsListPopupWindow() {
        if (this.mRootView == null) {
            this.mRootView = LayoutInflater.from(RuntimeContext.sApplicationContext).inflate(R.layout.live_room_hot_words_list, null);
            this.mBottomView = this.mRootView.findViewById(R.id.live_room_hot_word_bottom);
            this.mLoadingTv = (TextView) this.mRootView.findViewById(R.id.hot_words_list_loading);
            this.mHotWordList = (ListView) this.mRootView.findViewById(R.id.lv_hot_words_list);
            this.setContentView(this.mRootView);
            this.mAdapter = new HotWordAdapter();
            this.mHotWordList.setAdapter(this.mAdapter);
            this.mHotWordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is checked against the adapter's count. With no listener set,
                    // nothing is sent or reported, but the popup still dismisses.
                    if (HotWordPopupWindow.this.mHotWordListener != null && position >= 0 && position < HotWordPopupWindow.this.mAdapter.getCount()) {
                        HotWordPopupWindow.this.mHotWordListener.onSendHotWord(HotWordPopupWindow.this.mAdapter.getItem(position));
                        HotWordPopupWindow.this.statisHotWordSend();
                    }

                    HotWordPopupWindow.this.dismiss();
                }
            });
            this.mBottomView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    HotWordPopupWindow.this.dismiss();
                }
            });
            // A non-null background, together with outside-touchable and focusable, lets a touch
            // outside the popup or the back key close it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.left_bottom_popup_scale_menu_animation);
            this.setWidth(this.mRootView.getResources().getDimensionPixelSize(R.dimen.hot_words_list_width));
        }
    }

    /**
     * Replaces the stored words and id. The words reach the list only at the next show, and data
     * must not be null because addAll reads it.
     */
    public void setData(List<String> data, int id) {
        this.mData.clear();
        this.mData.addAll(data);
        this.mId = id;
    }

    /**
     * Needs the views created by initHotWordsListPopupWindow, so it works only after show has run
     * at least once.
     */
    public void showLoading() {
        this.mLoadingTv.setVisibility(View.VISIBLE);
        this.mHotWordList.setVisibility(View.GONE);
    }

    public void setTemplate(ChannelDisplayTemplate template) {
        this.mTemplate = template;
    }

    /**
     * Maps the template type to a source label: 2 gives "1", 3 gives "2", 1 gives "3", and any
     * other type keeps "1". It reads mTemplate, so setTemplate needs to be called before a word is
     * sent.
     */
    private void statisHotWordSend() {
        String source = "1";
        if (this.mTemplate.templateType != 2) {
            if (this.mTemplate.templateType == 3) {
                source = "2";
            } else if (this.mTemplate.templateType == 1) {
                source = "3";
            }
        }

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51001").label("0030").put("key1", source).put("key2", "" + this.mId));
    }

    /**
     * Caches a row's text view so the findViewById lookup happens once per inflated row.
     */
    public static class HotWordViewHolder {
        TextView textView;

        public HotWordViewHolder(View v) {
            this.textView = (TextView) v.findViewById(R.id.live_room_hot_word_tv);
        }
    }

    public static class HotWordAdapter extends BaseAdapter {
        private List<String> data = new ArrayList();

        public HotWordAdapter() {
        }

        public void setData(List<String> hotWords) {
            this.data.clear();
            this.data.addAll(hotWords);
        }

        public int getCount() {
            return this.data.size();
        }

        public String getItem(int position) {
            return this.data.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses convertView when one is given. The holder is attached through the view tag the
         * first time a row is seen, and read back from the tag on later calls.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            HotWordPopupWindow.HotWordViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_hot_word_item, null);
            }

            holder = (HotWordPopupWindow.HotWordViewHolder) view.getTag();
            if (holder == null) {
                holder = new HotWordPopupWindow.HotWordViewHolder(view);
                view.setTag(holder);
            }

            holder.textView.setText(this.getItem(position));
            return view;
        }
    }
}

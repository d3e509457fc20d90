/*
 * Supplies the search bar row of the list. inflateView creates it, and initViewHolder caches its
 * views and wires the bar's click to a HomePageController callback. The generic bindViewHolder
 * does nothing. Rotating hint texts are pushed through the List<SwitchText> overload, which only
 * has an effect after ViewHolder.inflateTextSwitcher has replaced the static search text with an
 * AutoScrollTextSwitcher.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.search.ui.widget.AutoScrollTextSwitcher;
import com.yy.yylite.module.search.ui.widget.SwitchText;

import java.util.List;

import satellite.yy.com.Satellite;

public class SearchModule implements IListTypeView {
    private static final String TAG = "SearchModule";

    @Override
    public View inflateView(Context context, ViewGroup parent) {
        // Inflates with the parent's context rather than the context argument, so a null parent
        // throws.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search_layout, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(Context context, View mContainer, Object... params) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mSearchClickableLinearLayout = (LinearLayout) mContainer.findViewById(R.id.search_clickable_ll);
        // A tap within 250 ms of the previous tap, whether that tap was dropped or not, is
        // ignored; only a tap outside that window fires the callback.
        viewHolder.mSearchClickableLinearLayout.setOnClickListener(new View.OnClickListener() {
            private long _mStart_;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long _mNow_ = System.currentTimeMillis();
                if (_mNow_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // Notifies LivingItemCallbackObservable with a click parameter built with
                    // moduleType -100 and nothing else set on the builder.
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.
                            getBuilder().moduleType(-100).build());
                }
                _mStart_ = System.currentTimeMillis();

            }
        });
        // The switcher sits in a ViewStub that stays uninflated until inflateTextSwitcher runs, so
        // mTextSwitcher is still null when this method returns.
        viewHolder.mTextSwitcherStub = (ViewStub) mContainer.findViewById(R.id.text_switcher_stub);
        viewHolder.mSearchImg = (ImageView) mContainer.findViewById(R.id.search_img);
        viewHolder.mSearchLayout = mContainer.findViewById(R.id.search_ll);
        viewHolder.mSearchText = (TextView) mContainer.findViewById(R.id.search_text);
        viewHolder.mContainer = mContainer;
        return viewHolder;
    }

    public void bindViewHolder(IViewHolder viewHolder, List<SwitchText> searchTextList, final int curPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Until inflateTextSwitcher has run, the switcher is null and the texts are silently
        // dropped, so callers must inflate it first for the list to appear.
        if (holder.mTextSwitcher != null) {
            holder.mTextSwitcher.updateString(searchTextList, curPosition);
        }
    }

    @Override
    public void bindViewHolder(Context context, IViewHolder viewHolder, ItemTypeData itemTypeData, Object... params) {

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its SearchModule.
     */
    public class ViewHolder implements IViewHolder {
        public LinearLayout mSearchClickableLinearLayout;
        public ImageView mSearchImg;
        public AutoScrollTextSwitcher mTextSwitcher;
        TextView mSearchText;
        public ViewStub mTextSwitcherStub;
        public View mContainer;
        public View mSearchLayout;

        /**
         * A ViewStub removes itself from its parent when inflated, so a second call throws; this
         * must run at most once per holder. It also hides the static search text that the switcher
         * replaces.
         */
        public void inflateTextSwitcher() {
            final View view = mTextSwitcherStub.inflate();
            mSearchText.setVisibility(View.GONE);
            mTextSwitcher = (AutoScrollTextSwitcher) view.findViewById(R.id.search_text_switcher);
            // ViewSwitcher.setFactory calls makeView right away for both of its child views, so
            // each call must return a fresh TextView with a fixed colour, 14 sp text, one line and
            // vertically centred.
            mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    // 实例化一个TextView并将其加入到TextSwitcher中
                    TextView textView = new TextView(view.getContext());
                    textView.setTextColor(Color.parseColor("#afafaf"));
                    textView.setTextSize(14);
                    textView.setLines(1);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1));
                    // 设置TextView中文字的对齐方式
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    return textView;
                }
            });
        }
    }
}

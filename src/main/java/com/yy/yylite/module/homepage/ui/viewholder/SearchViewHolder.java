/*
 * Search bar row that forwards taps to the home page's item-click observable, tagged with this
 * row's moduleType. Taps closer together than 250 ms are dropped. Binding shows the default hint
 * word from SearchModel when it is not empty.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.base.utils.FP;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.search.model.SearchModel;

import satellite.yy.com.Satellite;

/**
 * 搜索栏ViewHolder
 */
public class SearchViewHolder extends BaseLivingViewHolder {

    /**
     * 包含搜索文案和图标的布局
     */
    public LinearLayout mSearchClickableLinearLayout;
    /**
     * 搜索文案
     */
    public TextView mSearchContent;
    /**
     * 搜索布局
     */
    public View mSearchLayout;
    private int type;


    public SearchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    @NonNull
    public void initView(View view) {
        mSearchClickableLinearLayout = view.findViewById(R.id.search_clickable_ll);
        mSearchClickableLinearLayout.setOnClickListener(new View.OnClickListener() {
            // Starts at 0, so the first tap always passes the 250 ms check.
            private long lastClickTime = 0L;

            @Override
            public void onClick(View view) {

                // The view tracking call and the log run on every tap, even when the tap is then
                // dropped.
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                    // 防止快速点击
                } else {
                    // type is read when the tap happens, so the moduleType of the latest bind is
                    // sent.
                    HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.getBuilder().moduleType(type).build());
                }

                // Updated on dropped taps too, so steady quick tapping keeps being dropped: taps
                // at 0, 200 and 400 ms send only the first, since 400 - 200 is still below 250.
                lastClickTime = System.currentTimeMillis();
            }
        });
        mSearchContent = view.findViewById(R.id.search_text);
        mSearchContent.setVisibility(View.VISIBLE);
        mSearchLayout = view.findViewById(R.id.search_ll);
    }

    @Override
    public void bindViewHolder(LineData info) {
        type = info.moduleType;
        String hintWord = SearchModel.INSTANCE.getDefaultHintWord();
        // An empty hint leaves whatever text the view already shows.
        if (!FP.empty(hintWord)) {
            mSearchContent.setText(hintWord);
        }
    }

    @Override
    public int getType() {
        return type;
    }
}

/*
 * Binds a channel search result: the icon, a highlighted name and ID line, and a header click that
 * opens the channel. If the result has both ssid and tpl, the click builds SearchNavChannelData
 * and passes it to SearchCallbackObservable. Otherwise it calls the presenter's goToChannel with
 * ssid 0. Either path reports a statistics event, and repeat clicks within 250 ms are ignored.
 */
package com.yy.yylite.module.search.ui.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.umeng.commonsdk.statistics.common.MLog;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelChannel;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;

import java.util.HashMap;

import satellite.yy.com.Satellite;

@SuppressWarnings("unused")
@HomeContentType(a = 2, b = R.layout.item_search_result_channel, d = BaseSearchResultModel.class)
public class ChannelViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    private static final String TAG = "ChannelViewHolder";

    RecycleImageView ivIcon;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    private View mItemView;

    public ChannelViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);

        mItemView = itemView;
        ivIcon = itemView.findViewById(R.id.iv_search_result_channel);
        tv1 = itemView.findViewById(R.id.tv_search_result_channel_name);
        tv2 = itemView.findViewById(R.id.tv_search_result_channel_id);
        tv3 = itemView.findViewById(R.id.tv_search_result_channel_online);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        // The bound model must be a SearchResultModelChannel, or this cast throws.
        final SearchResultModelChannel data = (SearchResultModelChannel) model;

        ImageLoader.loadImage(ivIcon, data.iconUrl, R.drawable.channel_icon_default);
        tv1.setText(StringUtils.getHighlightTextWithPre(data.name, null, getMultiLinePresenter().getSearchKey()));
        // The ID line shows entScid and falls back to entCid only when entScid is empty. Both get
        // the "ID" prefix and have the search key highlighted.
        if (!FP.empty(data.entScid)) {
            tv2.setText(StringUtils.getHighlightTextWithPre(data.entScid, "ID", getMultiLinePresenter().getSearchKey()));
        } else {
            tv2.setText(StringUtils.getHighlightTextWithPre(data.entCid, "ID", getMultiLinePresenter().getSearchKey()));
        }

        // Hidden on every bind, so the online count is never shown.
        tv3.setVisibility(View.GONE);

        // Only the header layout takes clicks. Each bind replaces its listener, so the listener
        // reads the current data.
        mItemView.findViewById(R.id.layout_header).setOnClickListener(new View.OnClickListener() {
            // Last click time, updated even for ignored clicks. It starts at 0, so the first click
            // passes.
            private long _mStart_;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);

                Log.d("ViewPlugin", "onclick sate!");
                // ignore a repeated click within 250 ms
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    MLog.i(TAG, "onClick: ssid=" + data.ssid + ", tpl=" + data.tpl);
                    // This path needs both ssid and tpl. If either is empty, the presenter path
                    // below runs instead, and it sends neither ssid nor owner uid.
                    if (!FP.empty(data.ssid) && !FP.empty(data.tpl)) {
                        MLog.d(TAG, "onClick: if branch ...");
                        SearchNavChannelData navChannelData = new SearchNavChannelData();
                        // The sid comes from entCid, the same value the else branch passes to
                        // goToChannel.
                        navChannelData.sid = StringUtils.safeParseLong(data.entCid);
                        navChannelData.ssid = StringUtils.safeParseLong(data.ssid);
                        navChannelData.from = "SEARCH";

                        navChannelData.templateId = data.tpl;
                        navChannelData.liveType = data.liveType;
                        navChannelData.speedTpl = data.speedTpl;
                        navChannelData.sizeRatio = data.sizeRatio;
                        // uid is set only when ownerid is non-empty.
                        if (!TextUtils.isEmpty(data.ownerid)) {
                            navChannelData.uid = StringUtils.safeParseLong(data.ownerid);
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("src", "2");
                        navChannelData.extendInfo = hashMap;
                        ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                                .setType(1)
                                .setData(navChannelData)
                                .build();
                        SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                    } else {
                        MLog.d(TAG, "onClick: else branch ...");
                        // ssid is passed as 0, because this path also runs when ssid is empty.
                        getMultiLinePresenter().goToChannel(StringUtils.safeParseLong(data.entCid), 0L, data.tpl, data.liveType, data.speedTpl, data.sizeRatio);
                    }
                    // Reported for each handled click on both paths, after navigation has been
                    // requested.
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("50303")
                            .label("0002")
                            .put("key1", SearchModel.INSTANCE.pageFrom));
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
    }
}

/*
 * Binds a tag-style search entry that opens a game list, a label list or a topic page. The click
 * handler picks the target from isFromMixTab, type and isFromChannelLive, and passes it to
 * SearchCallbackObservable as a type 1 request. The bind step sets the title, icon and highlighted
 * word from the same model. Every handled click reports a statistics event, even when no target
 * matches.
 */
package com.yy.yylite.module.search.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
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
import com.yy.yylite.module.search.data.nav.SearchNavGameData;
import com.yy.yylite.module.search.data.nav.SearchNavUriData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelGameTag;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = 125, b = R.layout.item_search_game_tag, d = BaseSearchResultModel.class)
public class GameTagViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    private View mItemView;
    RecycleImageView ivIcon;
    TextView tv1;
    TextView tv2;

    public GameTagViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);

        mItemView = itemView;
        ivIcon = itemView.findViewById(R.id.iv_search_mix_thumb);
        tv1 = itemView.findViewById(R.id.tv_search_mix_title_1);
        tv2 = itemView.findViewById(R.id.tv_search_mix_title_2);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        final SearchResultModelGameTag data = (SearchResultModelGameTag) model;

        // Each bind sets this listener on layout_click and replaces the earlier one. Its timer
        // field starts at 0, so the first click passes, and it is updated even for ignored clicks.
        mItemView.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            private long _mStart_;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);

                Log.d("ViewPlugin", "onclick sate!");
                // ignore a repeated click within 250 ms
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // Mix-tab entries dispatch on type 1, 2 or 3. Any other type, or an entry from
                    // neither source, navigates nowhere but still reports the event.
                    if (data.isFromMixTab) {
                        if (data.type == 1) {
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavGameData(-23, data.word))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        } else if (data.type == 2) {
                            // The word is inserted as is between labelList/ and a trailing /5. The
                            // channel-live branch below builds the same URI ending in /6.
                            String uri = "garvato://YY5LiveIndex/labelList/" + data.word + "/5";
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavUriData(uri))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        } else if (data.type == 3) {
                            // Type 3 uses the model's own url instead of building one.
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavUriData(data.url))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        }
                    } else if (data.isFromChannelLive) {
                        String uri = "garvato://YY5LiveIndex/labelList/" + data.word + "/6";
                        ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                                .setType(1)
                                .setData(new SearchNavUriData(uri))
                                .build();
                        SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                    }
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("50303")
                            .label("0001"));
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
        String tv1Content;

        // A type 3 title is the word alone, with a fixed fallback when the word is empty, and its
        // image loads from data.img. Other types wrap the word in a phrase and always use the
        // local tag icon.
        if (data.type == 3) {
            tv1Content = FP.empty(data.word) ? "全部专题" : data.word;
            ImageLoader.loadImage(ivIcon, data.img, R.drawable.search_tag_icon);
        } else {
            tv1Content = FP.empty(data.word) ? "全部直播" : "全部“" + data.word + "”直播";
            ImageLoader.loadImage(ivIcon, R.drawable.search_tag_icon);
        }
        // This line rewrites the model itself. The click listener reads data.word only at click
        // time, so any URI it builds uses the rewritten value.
        data.word = FP.empty(data.word) ? "" : data.word;
        // A non-empty filteWord replaces the word as the highlight key. For example, word "abc"
        // with filteWord "ab" highlights using "ab" instead of "abc".
        String filterWord = FP.empty(data.filteWord) ? data.word : data.filteWord;
        tv1.setText(StringUtils.getHighlightText(tv1Content, filterWord));
        // The second line always shows the same category string.
        tv2.setText(mItemView.getResources().getString(R.string.str_search_content_category));
    }
}

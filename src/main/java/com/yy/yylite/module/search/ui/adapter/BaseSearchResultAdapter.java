/*
 * Turns a list of search-result models into ListView rows, one layout per model class, and wires
 * each row's taps to navigation. getView picks a builder by the item's runtime class. Each builder
 * inflates its layout once and keeps a ViewHolder in the view tag. On every bind it resets text,
 * images, visibility and click listeners, so a recycled view shows only the current item.
 * Highlighted text comes from getRichText, which reads the search key from the presenter, so
 * setPresenter must run before such rows bind. Taps either call presenter navigation methods or
 * post SearchCallbackParams to SearchCallbackObservable, each behind a 250 ms repeat-tap guard
 * with Satellite tracking and, for some rows, Hiido events.
 */
package com.yy.yylite.module.search.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.search.controller.ISearchCallback.SearchCallbackParams;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.SearchResultModelYYID;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.nav.SearchNavGameData;
import com.yy.yylite.module.search.data.nav.SearchNavUriData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeAnchorData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeCorrect;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelAnchor;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelChannel;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelEmpty;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelGameTag;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiveAll;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiving;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelMobile;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelSeparator;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTitle;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTopic;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.model.SearchResultModelManager;
import com.yy.yylite.module.search.presenter.ISearchBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import satellite.yy.com.Satellite;

/**
 * Holds no per-row state outside the datas list and the tags of the views it inflates; the type
 * index, the builder choice and the ViewHolder group a row uses all follow from the class of its
 * model.
 */
public class BaseSearchResultAdapter extends BaseAdapter {
    private static final String TAG = "BaseSearchResultAdapter";
    /**
     * Backing list owned by the adapter; setDatas copies the entries into it rather than keeping
     * the caller's list, so adding to or removing from that list later does not change the rows
     * until setDatas runs again.
     */
    List<BaseSearchResultModel> datas = new ArrayList<>();
    /**
     * Source of the search key for highlighting and the target of most navigation calls;
     * getRichText returns null while it is unset, and the correction and empty rows call it
     * directly, so it has to be set before those rows bind.
     */
    ISearchBasePresenter presenter;
    /**
     * Shared reference to the static SearchResultModelManager.viewTypes array, not a copy; the
     * index of a model class among its values becomes that row's view type, so any change to the
     * registry changes this adapter's types as well.
     */
    SparseArray<Class<? extends BaseSearchResultModel>> viewTypes = SearchResultModelManager.viewTypes;

    /**
     * Returns this so it can be chained with setFrom right after construction.
     */
    public BaseSearchResultAdapter setPresenter(ISearchBasePresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    /**
     * Label sent as key1 with the Hiido click events of game-tag and channel rows; it stays null
     * until setFrom is called.
     */
    private String from;

    public BaseSearchResultAdapter setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * Replaces all rows with a copy of the given list and refreshes; when FP.empty reports the
     * list empty nothing happens and the old rows stay on screen, so clearData is the way to empty
     * the list.
     */
    public void setDatas(List<BaseSearchResultModel> datas) {
        if (!FP.empty(datas)) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Only forwards to BaseAdapter, which makes the attached ListView query count, types and views
     * again.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Empties the rows unconditionally and refreshes, unlike setDatas, which ignores an empty
     * list.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds the display string and highlights the presenter's search key in it through
     * StringUtils.getHighlightText; with a prefix the text becomes prefix, space, colon, space,
     * data, so data "12345" with prefix "ID" yields "ID : 12345". Returns null, after logging,
     * when no presenter has been set, and callers pass the result straight to setText.
     */
    public SpannableString getRichText(String data, String prefix) {
        if (presenter == null) {
            MLog.info(TAG, "BaseSearchResultAdapter presenter = " + presenter);
            return null;
        }
        if (FP.empty(prefix)) {
            return StringUtils.getHighlightText(data, presenter.getSearchKey());
        } else {
            return StringUtils.getHighlightText(prefix + " : " + data, presenter.getSearchKey());
        }
    }

    /**
     * Same highlighting as getRichText but with an explicit key, so tag rows can highlight a word
     * that differs from the typed search key, and no presenter is needed.
     */
    public SpannableString getTagRichText(String data, String key) {
        return StringUtils.getHighlightText(data, key);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BaseSearchResultModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        BaseSearchResultModel o = getItem(position);
        return viewTypes.indexOfValue(o.getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSearchResultModel data = getItem(position);
        if (data instanceof SearchResultModelSeparator) {
            return getSeparatorView(convertView, parent, (SearchResultModelSeparator) data);
        } else if (data instanceof SearchResultModelEmpty) {
            return getEmptyView(convertView, parent, (SearchResultModelEmpty) data);
        } else if (data instanceof SearchResultModelTitle) {
            return getTitleView(convertView, parent, (SearchResultModelTitle) data);
        } else if (data instanceof SearchResultModelMobile) {
            return getMobileView(convertView, parent, (SearchResultModelMobile) data);
        } else if (data instanceof SearchResultModelLiveAll) {
            return getChannelLiveView(convertView, parent, (SearchResultModelLiveAll) data);
        } else if (data instanceof SearchResultModelAnchor) {
            return getAnchorView(convertView, parent, (SearchResultModelAnchor) data);
        } else if (data instanceof SearchResultModelYYID) {
            return getYYIDView(convertView, parent, (SearchResultModelYYID) data);
        } else if (data instanceof SearchResultModelChannel) {
            return getChannelView(convertView, parent, (SearchResultModelChannel) data);
        } else if (data instanceof SearchResultModelLiving) {
            return getLivingView(convertView, parent, (SearchResultModelLiving) data);
        } else if (data instanceof SearchResultModelTopic) {
            return getTopicView(convertView, parent, (SearchResultModelTopic) data);
        }else if (data instanceof SearchResultModelGameTag) {
            return getGameTagView(convertView, parent, (SearchResultModelGameTag) data);
        }else if (data instanceof SearchResultModeAnchorData) {
            return getAnchorTagView(convertView, parent, (SearchResultModeAnchorData) data);
        }else if (data instanceof SearchResultModeCorrect) {
            return getSearchKeyCorrectView(convertView, parent, (SearchResultModeCorrect) data);
        } else if(data instanceof SearchResultModelFooter){
            return getFooterView(convertView,parent);
        }
        return new View(parent.getContext());
    }

    /**
     * The footer layout has nothing bound per item; the holder is created only so the tag is set
     * the same way as in every other builder.
     */
    protected View getFooterView(View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_footer, parent, false);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Same pattern as the footer: a fixed layout with nothing bound per item.
     */
    protected View getSeparatorView(View convertView, ViewGroup parent, SearchResultModelSeparator data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_title_seperator, parent, false);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Builds a single line of text that shows the corrected word in the primary color and makes
     * the original search key tappable, so the user can search for the key as typed.
     */
    protected View getSearchKeyCorrectView(View convertView, ViewGroup parent, final SearchResultModeCorrect data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_correct_key, parent, false);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Unlike the other builders, this field is assigned after the inflate-or-reuse branch, so
        // the lookup runs on every bind and on recycled views as well.
        viewHolder.keyHolder.tvKey = view.findViewById(R.id.tv_search_key);
        String str1 = "已显示‘";
        String str2 = data.correctWord;
        String sstr3 = "'搜索结果。或仍然搜索: ";
        String sstr4 = presenter.getSearchKey();
        // The four pieces are joined in this order, and both spans below are placed by length: the
        // corrected word starts right after str1, and the key fills the last
        // getSearchKey().length() characters. With str1 of 4 characters, correct word "abc", sstr3
        // of 13 characters and key "xyz", the text has 23 characters, the first span covers 4 to 7
        // and the clickable span covers 20 to 23.
        String str = str1 + str2 + sstr3 + sstr4;
        SpannableStringBuilder stylylish = new SpannableStringBuilder(str);
        // The corrected word gets the color from PrimaryColorUtil; an empty correctWord gives an
        // empty span range and no visible highlight.
        stylylish.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), str1.length(), str1.length() + data.correctWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The trailing key gets a fixed blue, and the span added next on the same range makes it
        // the tap target.
        stylylish.setSpan(new ForegroundColorSpan(Color.parseColor("#42a4ff")), str.length() - presenter.getSearchKey().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // InternalURLSpan forwards taps on the key to this listener; the listener and its
        // lastClickTime are created fresh on every bind, so the repeat-tap window starts over
        // whenever the row is rebound.
        stylylish.setSpan(new InternalURLSpan(new View.OnClickListener() {
                              private long lastClickTime;

                              @Override
                              public void onClick(View v) {
                                  // Tracking runs before the repeat check, so taps that are then
                                  // rejected are still reported to Satellite.
                                  Satellite.INSTANCE.trackView(v, null);
                                  Log.d("ViewPlugin", "onclick sate!");
                                  // ignore repeated clicks within 250 ms
                                  if (System.currentTimeMillis() - lastClickTime < 250) {
                                      Log.d("ViewPlugin", "click abort!");
                                  } else {
                                      // The correction flag is cleared first, so notifyResearch(0)
                                      // already runs with it set to false.
                                      SearchModel.INSTANCE.setResearchCorrect(false);
                                      SearchModel.INSTANCE.notifyResearch(0);
                                  }
                                  // Updated on every tap, rejected ones included, so taps that
                                  // keep arriving less than 250 ms apart stay rejected: taps at 0,
                                  // 200 and 400 ms act only on the first, because each later one
                                  // comes 200 ms after the previous.
                                  lastClickTime = System.currentTimeMillis();
                              }
                          }), str.length() - presenter.getSearchKey().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        viewHolder.keyHolder.tvKey.setText(stylylish);
        // Without LinkMovementMethod the TextView does not deliver touches to a ClickableSpan, so
        // the key would not respond to taps.
        viewHolder.keyHolder.tvKey.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Row that stands for all live rooms or a topic under a game or label word; a tap navigates
     * according to the row's origin tab and type.
     */
    protected View getGameTagView(View convertView, ViewGroup parent, final SearchResultModelGameTag data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_game_tag, parent, false);
            // These views are looked up once at inflation and kept in tagHolder, so recycled rows
            // reuse them without further lookups.
            viewHolder.tagHolder.ivIcon = view.findViewById(R.id.iv_search_mix_thumb);
            viewHolder.tagHolder.tv1 = view.findViewById(R.id.tv_search_mix_title_1);
            viewHolder.tagHolder.tv2 = view.findViewById(R.id.tv_search_mix_title_2);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on every bind so it captures the current model; the flags and
        // the word it uses are read from that model when the tap happens.
        view.findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // Mix-tab rows navigate by type: 1 posts SearchNavGameData with -23 and the
                    // word, 2 posts a label-list URI ending in 5, 3 posts the model's own url, and
                    // any other type posts nothing. Channel-live rows post the label-list URI
                    // ending in 6 instead; rows with neither flag post nothing.
                    if (data.isFromMixTab) {
                        if (data.type == 1) {
                            SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavGameData(-23, data.word))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        } else if (data.type == 2) {
                            String uri = "garvato://YY5LiveIndex/labelList/" + data.word + "/" + 5;
                            SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavUriData(uri))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        } else if (data.type == 3) {
                            SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                                    .setType(1)
                                    .setData(new SearchNavUriData(data.url))
                                    .build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        }
                    } else if (data.isFromChannelLive) {
                        String uri = "garvato://YY5LiveIndex/labelList/" + data.word + "/" + 6;
                        SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                                .setType(1)
                                .setData(new SearchNavUriData(uri))
                                .build();
                        SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                    }
                    // Sent on every accepted tap, whether or not any branch above posted
                    // navigation.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50303").label("0001").put("key1", BaseSearchResultAdapter.this.from));
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        String str1;
        // Type 3 rows show the word, or a fixed fallback label when it is empty, and load the
        // model's img with the tag icon as placeholder; other types wrap the word in a fixed
        // phrase and load only the tag icon resource.
        if (data.type == 3) {
            str1 = FP.empty(data.word) ? "全部专题" : data.word;
            ImageLoader.loadImage(viewHolder.tagHolder.ivIcon, data.img,R.drawable.search_tag_icon);
        } else {
            str1 = FP.empty(data.word) ? "全部直播" : ("全部“" + data.word + "”直播");
            ImageLoader.loadImage(viewHolder.tagHolder.ivIcon,R.drawable.search_tag_icon);
        }
        // Runs after str1 is chosen, so the fallback label still appears; it writes "" back into
        // the model, so a later tap, which reads data.word, builds its URI or game data from "".
        data.word = FP.empty(data.word) ? "" : data.word;
        // The highlight key is filteWord when present, otherwise the word; with word "abc" and no
        // filteWord, tv1 shows the fixed phrase around "abc" with "abc" highlighted.
        String str2 = FP.empty(data.filteWord) ? data.word : data.filteWord;
        viewHolder.tagHolder.tv1.setText(getTagRichText(str1, str2));
        // The second line is a fixed category string from resources, the same for every tag row.
        viewHolder.tagHolder.tv2.setText(parent.getResources().getString(R.string.str_search_content_category));
        return view;
    }

    /**
     * Row that links to every anchor under a word; an accepted tap posts SearchNavGameData with
     * -25 and the word.
     */
    protected View getAnchorTagView(View convertView, ViewGroup parent, final SearchResultModeAnchorData data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_anchor_tag, parent, false);
            viewHolder.anchorTag.headIcon = view.findViewById(R.id.iv_search_result_anchor_icon);
            viewHolder.anchorTag.tagDecrip = view.findViewById(R.id.tv_search_result_anchor_tag);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        view.findViewById(R.id.layout_search_result_anchor_tag).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(new SearchNavGameData(-25, data.word))
                            .build();

                    SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                }
                lastClickTime = System.currentTimeMillis();
            }
        });

        // Passes a null URL with search_anchor_icon as the placeholder, so the icon does not
        // depend on the model.
        ImageLoader.loadImage(viewHolder.anchorTag.headIcon, null, R.drawable.search_anchor_icon);
        // The word is placed inside fixed quotes and highlighted with itself as the key,
        // independent of the typed search key.
        String str1 = "全部“" + data.word + "”主播";
        viewHolder.anchorTag.tagDecrip.setText(getTagRichText(str1, data.word));
        return view;
    }

    /**
     * Section header; the "more" arrow and its tap handler are present only when isShowMore is
     * set.
     */
    protected View getTitleView(View convertView, ViewGroup parent, final SearchResultModelTitle data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_title, parent, false);
            viewHolder.title.mTvTitle = view.findViewById(R.id.tv_search_header);
            viewHolder.title.more = view.findViewById(R.id.layout_search_title_more);
            viewHolder.title.click = view.findViewById(R.id.layout_click);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.mTvTitle.setText(data.title);

        if (data.isShowMore) {
            viewHolder.title.more.setVisibility(View.VISIBLE);
            viewHolder.title.click.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else if (data.jsonObject == null) {
                        // Only headers without a jsonObject switch tabs; for a header that has
                        // one, an accepted tap does nothing here.
                        presenter.goToTab(data.targetTab);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        } else {
            viewHolder.title.more.setVisibility(View.GONE);
            // Clearing the listener matters for recycled headers that had one before, so a header
            // without "more" cannot still switch tabs.
            viewHolder.title.click.setOnClickListener(null);
        }
        return view;
    }

    /**
     * "Nothing found" row that quotes the search key in the primary color inside an HTML string.
     */
    protected View getEmptyView(View convertView, ViewGroup parent, SearchResultModelEmpty data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_header_none, parent, false);
            viewHolder.empty.mTvTitle = view.findViewById(R.id.tv_search_result_none);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String key = presenter.getSearchKey();

        // Keys longer than 8 characters go through StringUtils.getTextPolished with a limit of 8
        // and the suffix "..."; keys of 8 characters or fewer pass through unchanged.
        if (presenter.getSearchKey() != null && presenter.getSearchKey().length() > 8){
            key = StringUtils.getTextPolished(presenter.getSearchKey(), 8,"...");
        }
        // Encoding happens after shortening and before insertion, so characters such as < or & in
        // the key appear as text instead of being parsed as markup by Html.fromHtml.
        if (key != null) {
            key = TextUtils.htmlEncode(key);
        }

        // The key fills the %s between the fixed black text, and the color attribute of its font
        // tag is the primary color string.
        viewHolder.empty.mTvTitle.setText(Html.fromHtml(String.format("<font color='#000000'>对不起，没有找到“</font>" +
                "<font color='"+PrimaryColorUtil.INSTANCE.getPrimaryColorStr()+"'>%s</font><font color='#000000'>”</font>", key)));
        return view;
    }

    /**
     * Live-room row on the shared mix layout; a tap opens the channel through
     * presenter.goToChannel with the model's sid, ssid, template id as a string and its playback
     * fields.
     */
    protected View getLivingView(View convertView, ViewGroup parent, final SearchResultModelLiving data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // item_search_mix is used by the living, channel-live and mobile builders, all through
            // the Mix group; each of those model classes has its own view type, so recycling keeps
            // them apart.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_mix, parent, false);
            viewHolder.mix.ivIcon = view.findViewById(R.id.iv_search_mix_icon);
            viewHolder.mix.ivThumb = view.findViewById(R.id.iv_search_mix_thumb);
            viewHolder.mix.tv1 = view.findViewById(R.id.tv_search_mix_title_1);
            viewHolder.mix.tv2 = view.findViewById(R.id.tv_search_mix_title_2);
            viewHolder.mix.tv3 = view.findViewById(R.id.tv_search_mix_title_3);
            viewHolder.mix.tv4 = view.findViewById(R.id.tv_search_mix_title_4);
            viewHolder.mix.tv5 = view.findViewById(R.id.iv_search_txt_icon);
            viewHolder.mix.liveIcon = view.findViewById(R.id.search_live_img);
            viewHolder.mix.recordIcon = view.findViewById(R.id.img_record_icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        view.findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    presenter.goToChannel(data.entLiveSid, data.entLiveSsid, String.valueOf(data.tpl),
                            data.liveType, data.speedTpl, data.sizeRatio);
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        // The visibility of every Mix view is set on each bind, so nothing depends on what the
        // previous row showed.
        viewHolder.mix.tv3.setVisibility(View.GONE);
        viewHolder.mix.tv4.setVisibility(View.VISIBLE);

        viewHolder.mix.ivIcon.setVisibility(View.GONE);
        viewHolder.mix.tv1.setText(getRichText(data.name, null));

        // Recommended rows show the nickname; all others show "ID : liveId", both highlighted with
        // the search key.
        if (data.isFromRecommend)
            viewHolder.mix.tv2.setText(getRichText(data.nickname, null));
        else
            viewHolder.mix.tv2.setText(getRichText(String.valueOf(data.liveId), "ID"));

        // The tag label in tv5 appears only for rows from the mix tab.
        if (data.isFromMixTab) {
            viewHolder.mix.tv5.setVisibility(View.VISIBLE);
            viewHolder.mix.tv5.setText("直播");
        } else {
            viewHolder.mix.tv5.setVisibility(View.GONE);
        }

        viewHolder.mix.liveIcon.setVisibility(View.VISIBLE);
        viewHolder.mix.recordIcon.setVisibility(View.GONE);
        // The people icon sits at the left of tv4, in front of the formatted play count.
        Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.home_btn_people);
        viewHolder.mix.tv4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        viewHolder.mix.tv4.setText(StringUtils.formatCount(data.plays));

        ImageLoader.loadImage(viewHolder.mix.ivThumb, data.headurl, R.drawable.icon_default_live);

        return view;
    }

    /**
     * Live-channel row; a tap builds SearchNavChannelData and posts it through
     * SearchCallbackObservable rather than calling the presenter.
     */
    protected View getChannelLiveView(View convertView, ViewGroup parent, final SearchResultModelLiveAll data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_mix, parent, false);
            viewHolder.mix.ivIcon = view.findViewById(R.id.iv_search_mix_icon);
            viewHolder.mix.ivThumb = view.findViewById(R.id.iv_search_mix_thumb);
            viewHolder.mix.tv1 = view.findViewById(R.id.tv_search_mix_title_1);
            viewHolder.mix.tv2 = view.findViewById(R.id.tv_search_mix_title_2);
            viewHolder.mix.tv3 = view.findViewById(R.id.tv_search_mix_title_3);
            viewHolder.mix.tv4 = view.findViewById(R.id.tv_search_mix_title_4);
            viewHolder.mix.tv5 = view.findViewById(R.id.iv_search_txt_icon);
            viewHolder.mix.liveIcon = view.findViewById(R.id.search_live_img);
            viewHolder.mix.recordIcon = view.findViewById(R.id.img_record_icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        view.findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (data.sid != null && data.ssid != null){
                    SearchNavChannelData channelData = new SearchNavChannelData();
                    channelData.sid = StringUtils.safeParseLong(data.sid);
                    channelData.ssid = StringUtils.safeParseLong(data.ssid);
                    channelData.from = "SEARCH";
                    channelData.templateId = data.tpl;
                    channelData.liveType = data.liveType;
                    channelData.speedTpl = data.speedTpl;
                    channelData.sizeRatio = data.sizeRatio;

                    HashMap<String, String> extendsInfoMap = new HashMap<String, String>();
                    // Sets src to 2 in extendInfo, the same value the channel row adds when it
                    // posts SearchNavChannelData.
                    extendsInfoMap.put("src", "2");
                    channelData.extendInfo = extendsInfoMap;

                    SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(channelData)
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);

                    // Label 0004 reports SearchModel.pageFrom, not this adapter's from field.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50303").label("0004").put("key1", SearchModel.INSTANCE.pageFrom));
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        // The tag label in tv5 appears only for rows from the mix tab, as in the other mix-layout
        // rows.
        if (data.isFromMixTab) {
            viewHolder.mix.tv5.setVisibility(View.VISIBLE);
            viewHolder.mix.tv5.setText("直播");
        } else {
            viewHolder.mix.tv5.setVisibility(View.GONE);
        }
        viewHolder.mix.tv3.setVisibility(View.VISIBLE);
        viewHolder.mix.tv4.setVisibility(View.VISIBLE);

        viewHolder.mix.ivIcon.setVisibility(View.GONE);
        viewHolder.mix.liveIcon.setVisibility(View.VISIBLE);
        viewHolder.mix.recordIcon.setVisibility(View.GONE);

        viewHolder.mix.tv1.setText(getRichText(data.channelName, null));
        viewHolder.mix.tv2.setText(getRichText(data.ownerName, null));

        Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.home_btn_people);
        viewHolder.mix.tv4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // tv4 shows the formatted watch count behind the people icon.
        viewHolder.mix.tv4.setText(StringUtils.formatCount(data.watchCount));


        ImageLoader.loadImage(viewHolder.mix.ivThumb, data.posterurl, R.drawable.icon_default_live);

        return view;
    }

    /**
     * Mobile-live row; a tap calls presenter.goToMobileLive with the parsed uid and ids chosen by
     * whether cid is set.
     */
    protected View getMobileView(View convertView, ViewGroup parent, final SearchResultModelMobile data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_mix, parent, false);
            viewHolder.mix.ivIcon = view.findViewById(R.id.iv_search_mix_icon);
            viewHolder.mix.ivThumb = view.findViewById(R.id.iv_search_mix_thumb);
            viewHolder.mix.tv1 = view.findViewById(R.id.tv_search_mix_title_1);
            viewHolder.mix.tv2 = view.findViewById(R.id.tv_search_mix_title_2);
            viewHolder.mix.tv3 = view.findViewById(R.id.tv_search_mix_title_3);
            viewHolder.mix.tv4 = view.findViewById(R.id.tv_search_mix_title_4);
            viewHolder.mix.tv5 = view.findViewById(R.id.iv_search_txt_icon);
            viewHolder.mix.liveIcon = view.findViewById(R.id.search_live_img);
            viewHolder.mix.recordIcon = view.findViewById(R.id.img_record_icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        view.findViewById(R.id.layout_click).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (!FP.empty(data.cid)){
                    presenter.goToMobileLive(StringUtils.safeParseLong(data.uid), StringUtils.safeParseLong(data.cid),
                            StringUtils.safeParseLong(data.cid), data.isFromRecommend, "");
                }else {
                    presenter.goToMobileLive(StringUtils.safeParseLong(data.uid), StringUtils.safeParseLong(data.sid),
                            StringUtils.safeParseLong(data.ssid), data.isFromRecommend, "");
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        viewHolder.mix.tv3.setVisibility(View.GONE);
        viewHolder.mix.tv4.setVisibility(View.VISIBLE);

        viewHolder.mix.ivIcon.setVisibility(View.GONE);
        viewHolder.mix.liveIcon.setVisibility(View.VISIBLE);
        viewHolder.mix.recordIcon.setVisibility(View.GONE);

        viewHolder.mix.tv1.setText(getRichText(data.name, null));
        viewHolder.mix.tv2.setText(getRichText(data.ownerName, null));

        Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.home_btn_people);
        viewHolder.mix.tv4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        viewHolder.mix.tv4.setText(StringUtils.formatCount(data.watchCount));

        ImageLoader.loadImage(viewHolder.mix.ivThumb, data.posterurl, R.drawable.icon_default_live);

        // Checked after all other binding; only mix-tab rows show the tag label.
        if (data.isFromMixTab) {
            viewHolder.mix.tv5.setVisibility(View.VISIBLE);
            viewHolder.mix.tv5.setText("直播");
        } else {
            viewHolder.mix.tv5.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Topic row: a highlighted title and a tap handler that checks the network; parent is final
     * because the handler uses its context.
     */
    protected View getTopicView(View convertView, final ViewGroup parent, SearchResultModelTopic data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_header_topic, parent, false);
            viewHolder.topic.mTvTitle = view.findViewById(R.id.tv_search_result_topic_text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.topic.mTvTitle.setText(getRichText(data.titles, null));
        view.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // An accepted tap checks strict network availability and shows a toast when it
                    // is missing; when the network is available nothing else runs in this handler.
                    boolean isOK = NetworkUtils.isNetworkStrictlyAvailable(parent.getContext());
                    if (!isOK) {
                        ToastUtils.showToast(parent.getContext(), R.string.str_network_not_capable , 0).show();
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        return view;
    }

    /**
     * Channel row with icon, name and ID; a tap navigates in one of two ways, depending on whether
     * ssid and tpl are known.
     */
    protected View getChannelView(View convertView, ViewGroup parent, final SearchResultModelChannel data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_channel, parent, false);
            viewHolder.channel.ivIcon = (RecycleImageView) view.findViewById(R.id.iv_search_result_channel);
            viewHolder.channel.tv1 = (TextView) view.findViewById(R.id.tv_search_result_channel_name);
            viewHolder.channel.tv2 = (TextView) view.findViewById(R.id.tv_search_result_channel_id);
            viewHolder.channel.tv3 = (TextView) view.findViewById(R.id.tv_search_result_channel_online);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        ImageLoader.loadImage(viewHolder.channel.ivIcon, data.iconUrl, R.drawable.channel_icon_default);
        viewHolder.channel.tv1.setText(getRichText(data.name, null));
        // entScid is shown as the ID when non-empty, otherwise entCid, both in the form "ID :
        // value".
        if (!FP.empty(data.entScid)) {
            viewHolder.channel.tv2.setText(getRichText(data.entScid, "ID"));
        } else {
            viewHolder.channel.tv2.setText(getRichText(data.entCid, "ID"));
        }

        viewHolder.channel.tv3.setVisibility(View.GONE);
        view.findViewById(R.id.layout_header).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // With both ssid and tpl non-empty, SearchNavChannelData is posted with sid
                    // parsed from entCid; otherwise presenter.goToChannel gets entCid with ssid
                    // 0L. In both cases label 0002 is reported with this adapter's from.
                    if (!FP.empty(data.ssid) && !FP.empty(data.tpl)){
                        SearchNavChannelData channelData = new SearchNavChannelData();
                        channelData.sid = StringUtils.safeParseLong(data.entCid);
                        channelData.ssid = StringUtils.safeParseLong(data.ssid);
                        channelData.from = "SEARCH";
                        channelData.templateId = data.tpl;
                        channelData.liveType = data.liveType;
                        channelData.speedTpl = data.speedTpl;
                        channelData.sizeRatio = data.sizeRatio;

                        HashMap<String, String> extendsInfoMap = new HashMap<String, String>();
                        extendsInfoMap.put("src", "2");
                        channelData.extendInfo = extendsInfoMap;

                        SearchCallbackParams searchCallbackParams = new SearchCallbackParams.Builder()
                                .setType(1)
                                .setData(channelData)
                                .build();
                        SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                    }else{
                        presenter.goToChannel(StringUtils.safeParseLong(data.entCid), 0L, data.tpl, data.liveType, data.speedTpl, data.sizeRatio);
                    }
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50303").label("0002").put("key1", BaseSearchResultAdapter.this.from));
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        return view;
    }

    /**
     * Anchor row with portrait, auth badge, name, fan count and a living button.
     */
    protected View getAnchorView(View convertView, ViewGroup parent, final SearchResultModelAnchor data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_anchor, parent, false);
            viewHolder.anchor.imageView = view.findViewById(R.id.iv_search_result_anchor);
            viewHolder.anchor.mImageView = (RecycleImageView) view.findViewById(R.id.iv_search_result_anchor_auth);
            viewHolder.anchor.mTvName = (TextView) view.findViewById(R.id.tv_search_result_anchor_name);
            viewHolder.anchor.mTvIdFans = (TextView) view.findViewById(R.id.tv_search_result_anchor_id_fans);
            viewHolder.anchor.ivLiving = view.findViewById(R.id.layout_search_result_anchor_living);
            viewHolder.anchor.anchorLine = view.findViewById(R.id.anchor_line);
            viewHolder.anchor.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // mAuthState 10 shows one badge, 1 or 2 another, and any other value hides it; the hiding
        // branch matters for recycled rows that showed a badge.
        if (data.mAuthState == 10) {
            viewHolder.anchor.mImageView.setVisibility(View.VISIBLE);
            viewHolder.anchor.mImageView.setImageResource(R.drawable.common_portrait_auth_v_10);
        } else if (data.mAuthState == 1 || data.mAuthState == 2) {
            viewHolder.anchor.mImageView.setVisibility(View.VISIBLE);
            viewHolder.anchor.mImageView.setImageResource(R.drawable.common_portrait_auth_v_1);
        } else {
            viewHolder.anchor.mImageView.setVisibility(View.GONE);
        }

        viewHolder.anchor.mTvName.setText(getRichText(data.name, null));
        // The fan line is the prefix, " : " and the count, so subscribe 1500 shows "粉丝 : 1500",
        // with the search key highlighted.
        viewHolder.anchor.mTvIdFans.setText(getRichText(String.valueOf(data.subscribe), "粉丝"));

        view.findViewById(R.id.layout_search_result_anchor_info).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (data.liveOn == 2) {
                    presenter.goToUserInfo(data.uid);
                } else if (data.liveOn == 0 || data.liveOn == 1) {
                    presenter.goToAnchorInfo(data.uid);
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        // liveOn 1 is checked before siteLiveOn, so an anchor live in both ways gets the channel
        // button and not the mobile one.
        if (data.liveOn == 1) {
            viewHolder.anchor.ivLiving.setVisibility(View.VISIBLE);
            viewHolder.anchor.mTvIdFans.setVisibility(View.VISIBLE);
            viewHolder.anchor.ivLiving.setOnClickListener(new OnClickListener() {
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        presenter.goToChannel(data.sid, data.ssid, String.valueOf(data.tpl),
                                data.liveType, data.speedTpl, data.sizeRatio);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        } else if (data.siteLiveOn == 1){ //手机直播的主播
            viewHolder.anchor.ivLiving.setVisibility(View.VISIBLE);
            viewHolder.anchor.mTvIdFans.setVisibility(View.VISIBLE);
            viewHolder.anchor.ivLiving.setOnClickListener(new OnClickListener() {
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        presenter.goToMobileLive(data.uid, data.sid, data.ssid, data.isFromRecommend, "");
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        } else {
            viewHolder.anchor.ivLiving.setVisibility(View.GONE);
            // Both branches show mTvIdFans, so the fan line is visible for every anchor.
            if (data.liveOn == 0) {
                viewHolder.anchor.mTvIdFans.setVisibility(View.VISIBLE);
            } else {
                viewHolder.anchor.mTvIdFans.setVisibility(View.VISIBLE);
            }
        }
        // Mix-tab rows show anchorLine and hide line, other rows the reverse, so exactly one
        // divider is visible.
        if (data.isFromMixTab) {
            viewHolder.anchor.anchorLine.setVisibility(View.VISIBLE);
            viewHolder.anchor.line.setVisibility(View.GONE);
        } else {
            viewHolder.anchor.anchorLine.setVisibility(View.GONE);
            viewHolder.anchor.line.setVisibility(View.VISIBLE);
        }

        // The portrait comes from customLogo and logoIdx through FaceHelperFactory, with
        // default_portrait as the fallback.
        FaceHelperFactory.loadFace(data.customLogo, data.logoIdx, viewHolder.anchor.imageView, R.drawable.default_portrait);
        return view;
    }

    /**
     * Row for a user found by YY id, with name, highlighted ID, living button and portrait.
     */
    protected View getYYIDView(View convertView, ViewGroup parent, final SearchResultModelYYID data) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_yyid, parent, false);
            viewHolder.yyid.imageView = (CircleImageView) view.findViewById(R.id.iv_search_result_anchor);
            viewHolder.yyid.mTvName = (TextView) view.findViewById(R.id.tv_search_result_anchor_name);
            viewHolder.yyid.mTvId = (TextView) view.findViewById(R.id.tv_search_result_anchor_id);
            viewHolder.yyid.ivLiving = (ImageView) view.findViewById(R.id.iv_search_result_anchor_living);
            viewHolder.yyid.anchorLine = view.findViewById(R.id.anchor_line);
            viewHolder.yyid.line = view.findViewById(R.id.line);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.yyid.mTvName.setText(getRichText(data.name, null));
        viewHolder.yyid.mTvId.setVisibility(View.VISIBLE);
        // Shown as "ID : yyid" and highlighted with the search key, so an exact id match stands
        // out.
        viewHolder.yyid.mTvId.setText(getRichText(String.valueOf(data.yyid), "ID"));

        view.findViewById(R.id.layout_search_result_anchor_info).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (data.liveOn == 2) {
                    presenter.goToUserInfo(data.uid);
                } else if (data.liveOn == 0 || data.liveOn == 1) {
                    presenter.goToAnchorInfo(data.uid);
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        // Only liveOn 1 shows the living button, which opens the channel by entLiveSid and
        // entLiveSsid; this row has no mobile-live branch.
        if (data.liveOn == 1) {
            viewHolder.yyid.ivLiving.setVisibility(View.VISIBLE);
            viewHolder.yyid.ivLiving.setOnClickListener(new OnClickListener() {
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v, null);
                    Log.d("ViewPlugin", "onclick sate!");
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        presenter.goToChannel(data.entLiveSid, data.entLiveSsid, String.valueOf(data.tpl),
                                data.liveType, data.speedTpl, data.sizeRatio);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        } else {
            viewHolder.yyid.ivLiving.setVisibility(View.GONE);
        }
        if (data.isFromMixTab) {
            viewHolder.yyid.anchorLine.setVisibility(View.VISIBLE);
            viewHolder.yyid.line.setVisibility(View.GONE);
        } else {
            viewHolder.yyid.anchorLine.setVisibility(View.GONE);
            viewHolder.yyid.line.setVisibility(View.VISIBLE);
        }
        // The head image is loaded by URL, unlike the anchor row, which goes through
        // FaceHelperFactory.
        ImageLoader.loadImage(viewHolder.yyid.imageView, data.headurl, R.drawable.default_portrait);
        return view;
    }

    /**
     * One holder per row view, carrying all ten view groups, while each builder fills only its own
     * group and the rest keep null view fields. Casting the tag back to ViewHolder relies on the
     * view having been inflated by a builder of this adapter.
     */
    public class ViewHolder {

        Title title;
        Anchor anchor;
        Mix mix;
        Channel channel;
        Topic topic;
        Empty empty;
        KeyHolder keyHolder;
        AnchorTag anchorTag;
        TagHolder tagHolder;
        YYID yyid;

        /**
         * Every group is allocated up front, so a builder can assign into its group without first
         * checking whether the group exists.
         */
        public ViewHolder() {
            this.title = new Title();
            this.anchor = new Anchor();
            this.mix = new Mix();
            this.channel = new Channel();
            this.topic = new Topic();
            this.empty = new Empty();
            this.keyHolder = new KeyHolder();
            this.anchorTag = new AnchorTag();
            this.tagHolder = new TagHolder();
            this.yyid = new YYID();
        }

        /**
         * click is the tap area and more the arrow, both shown or wired only when the header's
         * isShowMore is set.
         */
        public class Title {
            TextView mTvTitle;
            View click;
            View more;
        }

        /**
         * ivLiving opens the live room when tapped; anchorLine and line are alternative dividers,
         * one shown per row.
         */
        public class Anchor {
            CircleImageView imageView;
            RecycleImageView mImageView;
            TextView mTvName;
            TextView mTvIdFans;
            View ivLiving;
            View anchorLine;
            View line;
        }

        /**
         * Filled by the living, channel-live and mobile builders; tv5 carries the tag text shown
         * for mix-tab rows.
         */
        public class Mix {
            RecycleImageView ivIcon;
            RecycleImageView ivThumb;
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            ImageView liveIcon;
            ImageView recordIcon;
        }

        /**
         * Used only by getChannelView, which hides tv3 on every bind.
         */
        public class Channel {
            RecycleImageView ivIcon;
            TextView tv1;
            TextView tv2;
            TextView tv3;
        }

        public class Topic {
            TextView mTvTitle;
        }

        public class Empty {
            TextView mTvTitle;
        }

        /**
         * tvKey is assigned on every bind of the correction row rather than only at inflation.
         */
        public class KeyHolder {
            TextView tvKey;
        }

        public class AnchorTag {
            CircleImageView headIcon;
            TextView tagDecrip;
        }

        /**
         * Used by the game-tag row: tv1 holds the highlighted phrase and tv2 the fixed category
         * text.
         */
        public class TagHolder {
            RecycleImageView ivIcon;
            TextView tv1;
            TextView tv2;
        }

        /**
         * Like Anchor but with an ID line instead of a fan line and no auth badge.
         */
        public class YYID {
            CircleImageView imageView;
            TextView mTvName;
            ImageView ivLiving;
            TextView mTvId;
            View anchorLine;
            View line;
        }
    }

    /**
     * ClickableSpan that forwards taps to an ordinary View.OnClickListener, so span taps can share
     * the same listener code as the view clicks.
     */
    public class InternalURLSpan extends ClickableSpan {
        OnClickListener mListener;

        public InternalURLSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // mListener is never checked, so the span has to be created with a non-null listener.
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and the underline; clearing the underline afterwards
            // keeps the color but drops the underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}

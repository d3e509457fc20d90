/*
 * Shows a search result's anchors as a horizontal strip. Binding takes the model's docsItems, pads
 * a list of exactly ten with two blank anchor models, and hands it to a new AnchorStarAdapter,
 * which draws rows 10 and 11 as special views. A tap on a real anchor enters its channel when
 * liveOn or siteLiveOn is 1 and otherwise opens the anchor info page. Every handled tap then
 * reports event 50303, with a label chosen from the search type and the starAnchor flag.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.appbase.ui.widget.horizontallist.AdapterView;
import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.FP;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelAnchor;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;

import java.util.List;

@HomeContentType(a = 10001, b = R.layout.layout_living_side_slip_hlist_view, d = BaseSearchResultModel.class)
public class AnchorSlipViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    HListView anchorStarList;
    AnchorStarAdapter mAdapter;

    /**
     * One listener serves every bind. It reads mAdapter when the click happens, so it always looks
     * up rows in the adapter from the latest bind.
     */
    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows 10 and 11 are blank SearchResultModelAnchor placeholders. A click on them is
            // ignored here.
            SearchResultModelAnchor actualModel = mAdapter.getItem(position);
            // Both conditions must hold, so a row at index 10 or later is still handled when its
            // uid is nonzero.
            if (position >= 10 && actualModel.uid == 0) {
                return;
            }
            if(actualModel.liveOn==1) {
                getMultiLinePresenter().goToChannel(actualModel.sid, actualModel.ssid, String.valueOf(actualModel.tpl), actualModel.liveType, actualModel.speedTpl, actualModel.sizeRatio);
            }else if(actualModel.siteLiveOn==1){
                getMultiLinePresenter().goToChannel(actualModel.sid, actualModel.ssid, String.valueOf(actualModel.tpl), actualModel.liveType, actualModel.speedTpl, actualModel.sizeRatio);
            }else {
                getMultiLinePresenter().goToAnchorInfo(actualModel.uid);
            }
            // Example: search type -1 with starAnchor "1" gives label "0002"; search type -1 with
            // any other starAnchor gives "0003"; any other search type gives "0005".
            if(getMultiLinePresenter().getSearchType()==-1&&"1".equals(actualModel.starAnchor)){
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("50303")
                        .label("0002")
                        .put("key1", SearchModel.INSTANCE.pageFrom));
            }else {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("50303")
                        .label(getMultiLinePresenter().getSearchType()==-1?"0003":"0005")
                        .put("key1", SearchModel.INSTANCE.pageFrom));
            }
        }
    };

    public AnchorSlipViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        anchorStarList = (HListView) itemView;
        // A transparent selector drawable keeps pressed items from showing a selector highlight.
        anchorStarList.setSelector(RuntimeContext.sApplicationContext.getResources().getDrawable(R.drawable.transparent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel resultModel) {
        // docsItems must hold SearchResultModelAnchor instances, because the adapter's getItem
        // casts each row to that type.
        SearchResultModelAnchor anchorModel = (SearchResultModelAnchor) resultModel;
        List<BaseSearchResultModel> data = anchorModel.docsItems;
        mAdapter = new AnchorStarAdapter(getMultiLinePresenter());
        // The two blanks go into the model's own list. Binding the same model again finds 12 items
        // and adds nothing more, so the padding happens only once per model.
        if (FP.size(data) == 10) {
            // placeholders for the "more" and "last" items at positions 10 and 11
            data.add(new SearchResultModelAnchor());
            data.add(new SearchResultModelAnchor());
        }
        mAdapter.setData(data);
        anchorStarList.setAdapter(mAdapter);
        anchorStarList.setOnItemClickListener(mListener);
        mAdapter.notifyDataSetChanged();
    }
}

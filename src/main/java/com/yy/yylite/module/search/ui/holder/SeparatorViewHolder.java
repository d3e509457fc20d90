/*
 * A divider row between search-result sections. It has no bound data, and everything it shows
 * comes from its layout.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

@HomeContentType(a = -10000, b = R.layout.item_search_result_title_seperator, d = BaseSearchResultModel.class)
public class SeparatorViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    public SeparatorViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
    }

    /**
     * Left empty on purpose: the separator does not depend on the item.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
    }
}

/*
 * A footer row for search results that shows only its layout. It binds no data.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

@HomeContentType(a = -10020, b = R.layout.item_search_result_footer, d = BaseSearchResultModel.class)
public class NoMoreViewHolder extends BaseViewHolder<BaseSearchResultModel> {


    public NoMoreViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
    }

    /**
     * Left empty: the footer layout is static, so there is nothing to update per item.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
    }
}

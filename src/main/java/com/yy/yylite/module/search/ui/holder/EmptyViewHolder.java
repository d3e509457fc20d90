/*
 * Shows the no-results message, with the current search key in the primary color between fixed
 * black text.
 */
package com.yy.yylite.module.search.ui.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

@HomeContentType(a = -10010, b = R.layout.item_search_result_header_none, d = BaseSearchResultModel.class)
public class EmptyViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    TextView mTvTitle;

    public EmptyViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        mTvTitle = itemView.findViewById(R.id.tv_search_result_none);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        String searchKey = getMultiLinePresenter().getSearchKey();

        // Keys longer than 8 characters go through getTextPolished with a limit of 8 and a "..."
        // suffix. Shorter keys are shown as they are.
        if (getMultiLinePresenter().getSearchKey() != null && getMultiLinePresenter().getSearchKey().length() > 8) {
            searchKey = StringUtils.getTextPolished(getMultiLinePresenter().getSearchKey(), 8, "...");
        }

        // The key is HTML-escaped, so characters such as < or & show as text rather than markup. A
        // null key is formatted as "null".
        mTvTitle.setText(Html.fromHtml(String.format("<font color='#000000'>对不起，没有找到“</font>" +
                "<font color='" + PrimaryColorUtil.INSTANCE.getPrimaryColorStr() + "'>%s</font>" +
                "<font color='#000000'>”</font>", searchKey == null ? null : TextUtils.htmlEncode(searchKey))));
    }
}

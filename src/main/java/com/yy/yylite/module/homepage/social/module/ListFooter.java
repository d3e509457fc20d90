/*
 * Supplies the fixed footer row for the nearby list: it inflates the footer layout, keeps the view
 * in a holder, and binds nothing, so every footer looks the same whatever data is passed.
 */
package com.yy.yylite.module.homepage.social.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.yylite.R;
import com.yy.yylite.module.homepage.social.IListTypeView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.ItemTypeData;

/**
 * 类说明：ListView的footer
 */
public class ListFooter implements IListTypeView {

    @Override
    public View inflateView(Context ctx, ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.item_near_by_live_footer, parent, false);
    }

    @Override
    public IViewHolder initViewHolder(Context context, View convertView, Object... params) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.view = convertView;
        return viewHolder;
    }

    /**
     * Ignores data and params, so the footer never changes after inflation.
     */
    @Override
    public void bindViewHolder(Context context, IViewHolder holder, ItemTypeData data, Object... params) {
    }

    private static class ViewHolder implements IViewHolder {
        View view;
    }

}

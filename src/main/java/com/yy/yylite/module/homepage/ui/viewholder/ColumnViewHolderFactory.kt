/*
 * Creates ColumnViewHolder rows by inflating the column item layout against the parent, leaving
 * attachment to the list itself.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

/**
 * @Description: 推荐页 分类节点栏目抽出
 */
class ColumnViewHolderFactory : IItemViewHolderFactory<ColumnViewHolder>{
    override fun createViewHolder(viewGroup: ViewGroup): ColumnViewHolder {
        return ColumnViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_column, viewGroup, false))
    }
}

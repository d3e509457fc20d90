/*
 * Inflates the lite video item layout into a LiteVideoViewHolder, with or without a callback, and
 * initializes the holder before returning it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

class ShortVideoFactory : IItemWithCallbackViewHolderFactory<LiteVideoViewHolder> {
    override fun createViewHolder(group: ViewGroup): LiteVideoViewHolder {
        return createLiteVideoViewHolder(group)
    }

    override fun createViewHolder(group: ViewGroup, callback: IViewHolderCallback?): LiteVideoViewHolder {
        return createLiteVideoViewHolderWithCallback(group, callback)
    }
    /**
     * Same as the callback variant with a null callback, so every holder built here goes through
     * one inflate-and-initialize path.
     */
    fun createLiteVideoViewHolder(viewGroup: ViewGroup): LiteVideoViewHolder {
        return createLiteVideoViewHolderWithCallback(viewGroup, null)
    }

    fun createLiteVideoViewHolderWithCallback(viewGroup: ViewGroup, callback: IViewHolderCallback?): LiteVideoViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_lite_video, viewGroup,false)
        val holder = LiteVideoViewHolder(view, callback);
        holder.initialize();
        return holder
    }
}

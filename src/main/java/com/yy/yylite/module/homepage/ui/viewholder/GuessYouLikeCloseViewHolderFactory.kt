/*
 * Inflates the close-tip layout for GuessYouLikeCloseViewHolder. Unlike the other factories, it
 * takes a nullable parent and passes it to both the context lookup and inflate.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

class GuessYouLikeCloseViewHolderFactory : IItemViewHolderFactory<GuessYouLikeCloseViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup?): GuessYouLikeCloseViewHolder {
        val view = LayoutInflater.from(viewGroup?.context).inflate(
                R.layout.item_recommend_close_view, viewGroup, false)
        return GuessYouLikeCloseViewHolder(view)
    }
}

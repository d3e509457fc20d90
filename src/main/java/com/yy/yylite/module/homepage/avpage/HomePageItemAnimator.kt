/*
 * Item animator for home page lists. Moving items are raised above their neighbours, additions are
 * not animated, and moves last 500 ms.
 */
package com.yy.yylite.module.homepage.avpage

import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class HomePageItemAnimator : DefaultItemAnimator() {

    @RequiresApi(19)
    override fun onMoveStarting(item: RecyclerView.ViewHolder?) {
        super.onMoveStarting(item)
        // Lifts the moving item so it draws over the rows it passes; onMoveFinished puts it back
        // to 0.
        ViewCompat.setTranslationZ(item?.itemView!!, 1f)
    }

    override fun onMoveFinished(item: RecyclerView.ViewHolder?) {
        super.onMoveFinished(item)
        ViewCompat.setTranslationZ(item?.itemView!!, 0f)
    }

    /**
     * Returning false tells RecyclerView that no add animation was scheduled, so new items appear
     * without a fade-in.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun getMoveDuration(): Long {
        return 500
    }
}

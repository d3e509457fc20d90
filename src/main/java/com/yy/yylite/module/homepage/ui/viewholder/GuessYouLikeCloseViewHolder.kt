/*
 * Row showing a tip whose quoted word is a tappable link that calls the guess-you-like strategy's
 * recover handler. Its exposure adds a placeholder report on top of the base exposure handling.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.yy.appbase.live.data.LineData
import com.yy.base.utils.ResourceUtils
import com.yy.yylite.R
import com.yy.yylite.asyncvideo.infopanel2.recommend.RecommendStatistics
import com.yy.yylite.asyncvideo.infopanel2.recommend.UnderlineClickableSpan
import com.yy.yylite.module.homepage.recommend.GuessYouLikeStrategyManager

class GuessYouLikeCloseViewHolder(view: View) : ExposureViewHolder(view) {

    override fun initView(parentView: View) {
    }

    override fun getType(): Int {
        return -301
    }

    /**
     * The first quote is at index 2, so pos is 3 and both spans cover 3 to 6, the three characters
     * inside the quotes. Editing the text needs this range rechecked.
     */
    override fun bindViewHolder(lineData: LineData?) {
        val tipText = "点击\"看一看\"打开世界"
        val tipSpnText = SpannableString(tipText)
        val pos = tipText.indexOfFirst { it == '"' } + 1
        tipSpnText.setSpan(UnderlineClickableSpan({
            GuessYouLikeStrategyManager.strategy.onRecoverBtnClicked()
        }, false), pos, pos + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipSpnText.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.primary_color)), pos, pos + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        itemView.findViewById<TextView>(R.id.mOpenTipTv).apply {
            // The clickable span receives taps only with a LinkMovementMethod set.
            movementMethod = LinkMovementMethod()
            setText(tipSpnText)
        }
    }

    override fun onExposure(position: Int) {
        // The base call logs and runs doExposure only if data has been bound, while the
        // placeholder report is sent every time.
        super.onExposure(position)
        RecommendStatistics.reportExposurePlaceHolder("speed_subscribedidx")
    }
}

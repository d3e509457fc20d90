/*
 * Toggles gift effects from their button, where selected means effects are off: it sets the gift
 * view's visibility before branching, a toast names the new state, and the presenter hears only of
 * closing.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.live.base.utils.ToastHelper
import com.yy.yylite.asyncvideo.R

/**
 * 礼物特效按钮点击监听
 */
internal class GiftEffectClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val btnGiftEffect = panel.findViewById<YYImageView>(R.id.mBtnGiftEffect)
        btnGiftEffect.isSelected = !btnGiftEffect.isSelected
        Logger.instance.logWithTag("VideoPanel") {
            "gift effect switch: ${!btnGiftEffect.isSelected}"
        }
        // A null gift view is skipped, but the toast and the presenter call still run.
        VideoPanel.getGiftViewNullable(panel)?.visibility = if (btnGiftEffect.isSelected) View.GONE else View.VISIBLE
        if (btnGiftEffect.isSelected) {
            ToastHelper.showToast(R.string.gift_effect_is_closed)
            panel.mVideoPanelPresenter.onGiftEffectClosed()
        } else {
            ToastHelper.showToast(R.string.gift_effect_is_open)
        }
    }
}

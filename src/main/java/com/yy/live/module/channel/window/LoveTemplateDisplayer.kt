/*
 * Concrete displayer whose every override is empty, so showing, hiding, clearing the screen and
 * the PK hooks do nothing. The animation-end callbacks from AbstractDisplayer are empty too. The
 * exception-state hooks are inherited, so they still update the shared flags.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import com.yy.live.base.ChannelDisplayTemplate

class LoveTemplateDisplayer(context: Context, container: RelativeLayout) : LiveChannelAbstractDisplayer(context, container) {

    override fun refreshContentAndShow() {

    }

    override fun onTopBarShowAniEnd() {

    }

    override fun onTopBarHideAniEnd() {

    }

    override fun onBottomBarShowAniEnd() {

    }

    override fun onBottomBarHideAniEnd() {

    }

    override fun showViews(template: ChannelDisplayTemplate) {

    }

    override fun hideViews() {

    }

    override fun clearScreen() {

    }


    override fun clearScreenUndo() {

    }

    override fun onVideoClick() {

    }


    /**
     * Returns false for every coordinate, so this displayer never claims a touch.
     */
    override fun canProcessTouchArea(x: Float, y: Float): Boolean {
        return false
    }

    override fun addPkBar() {

    }

    override fun removePkBar() {

    }

    override fun addTeamPkContainer(fragmentManager: FragmentManager) {

    }

    override fun removeTeamPkContainer(fragmentManager: FragmentManager) {

    }

    override fun updateTeamPkContainer() {

    }
}

/*
 * Owns the contribution-ranking view, built lazily on first request and then reused. It forwards
 * room lifecycle events to that view: hide when the room view closes, show when the model begins.
 */
package com.yy.live.module.richtop

import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.live.core.LiveContentWindowController
import com.yy.live.module.richtop.view.RichTopComponent

@FlowModeType(modelID = 11, modelInitType = 2, priority = 5)
class RichTopController(baseEnv: BaseEnv) : LiveContentWindowController(baseEnv) {

   private var mRichTopComponent: RichTopComponent? = null

   fun getRichTopComponent(): RichTopComponent {
      if (mRichTopComponent == null) {
         mRichTopComponent = RichTopComponent(mContext, getEnvironment(), false);
      }
      return mRichTopComponent!!
   }

   override fun onChannelViewExited() {
      super.onChannelViewExited()
      mRichTopComponent?.onChannelViewHide()

   }

   override fun modelBegin() {
      super.modelBegin()
      // onShow runs only after the channel join has succeeded and the room view is visible;
      // otherwise nothing is shown yet.
      if (isJoinChannelSuccess && isChanneViewShown) {
         mRichTopComponent?.onShow()
      }

   }
}

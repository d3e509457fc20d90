/*
 * A bottom sheet with two tabs: the left holds the contribution-ranking view and the right the
 * noble view, each taken from its own controller. showPanel must run before the view is created,
 * because onCreateView reads both controllers with !!. The controllers live as long as the panel,
 * so their views are reused on each opening and must first be detached from any earlier parent.
 * The chosen tab is kept in nowSelectTAB and restored on resume.
 */
package com.yy.live.module.richtop

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.ActivityParserUtils
import androidx.viewpager.widget.ViewPager
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.lite.plugin.live.R
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.base.widget.tabView.TwoTabView
import com.yy.live.module.noble.NobleController
import com.yy.live.module.noble.view.NobleComponent
import com.yy.live.module.richtop.view.RichTopComponent
import com.yy.live.msg.LiveMsgDef

const val TAG = "RichTopNobelPanel"

class RichTopNobelPanel : AbstractPanel() {
   private var twoTabView: TwoTabView? = null
   private var mRichTopController: RichTopController?= null
   private var mNobleController: NobleController? = null
   private var mDialogManager: DialogManager? = null
   /**
    * Outlives view recreation within the same panel, so reopening the sheet shows the last tab
    * clicked.
    */
   private var nowSelectTAB = TwoTabView.TAB.LEFT

   fun showPanel(baseEnv: BaseEnv) {
      if (mRichTopController == null) {
         mRichTopController = RichTopController(baseEnv)
      }
      if (mNobleController == null) {
         mNobleController = NobleController(baseEnv)
      }
      // Registers for the end-of-live recommend notification before the panel is shown.
      NotificationCenter.getInstance().addObserver(LiveMsgDef.LIVE_END_RECOMMEND_SHOW, this);
      showNow()
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      val layout = FrameLayout(context)
      val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      layout.setBackgroundResource(R.drawable.live_bg_rich_top_panel)
      layout.layoutParams = params

      twoTabView = TwoTabView(context);
      val richTopComponent: RichTopComponent = mRichTopController!!.getRichTopComponent()
      if (richTopComponent.layoutParams !is ViewPager.LayoutParams) {
         //默认第一个是使用ViewPager处理
         richTopComponent.setLayoutParams(ViewPager.LayoutParams())
      }
      // An Android view can have only one parent. The reused component may still belong to the
      // layout of an earlier opening, so it is detached before being handed to the tab view.
      if (richTopComponent.parent is ViewGroup) {
         (richTopComponent.parent as ViewGroup).removeView(richTopComponent)
      }
      twoTabView?.setLeftContentView("7天贡献榜", richTopComponent);
      val nobleComponent: NobleComponent = mNobleController!!.getNobleComponent()
      if (nobleComponent.parent is ViewGroup) {
         (nobleComponent.parent as ViewGroup).removeView(nobleComponent)
      }
      twoTabView?.setRightContentView("贵族", nobleComponent);
      twoTabView?.setTabClickedListener(object : TwoTabView.ITabClickedListener {
         override fun onClicked(view: View, tab: TwoTabView.TAB) {
            // Stored so that onResume can restore it; the statistics calls record which tab was
            // tapped.
            nowSelectTAB = tab
            if (tab == TwoTabView.TAB.LEFT) {
               LiveStaticsUtils.onClickedRichTopTab()
            } else if (tab == TwoTabView.TAB.RIGHT) {
               LiveStaticsUtils.onClickedNobleTab()
            }
         }
      })
      layout.addView(twoTabView);
      return layout
   }
   override fun initView(view: View?) {
   }

   override fun onResume() {
      super.onResume()
      // Runs on every resume, so the ranking view is told it is visible each time the sheet
      // returns to the front.
      mRichTopController?.getRichTopComponent()?.onShow()
      twoTabView?.setSelectTab(nowSelectTAB)
   }

   override fun onDestroy() {
      super.onDestroy()
      // Each panel builds its own lists; their presenters stop handling the room's broadcasts with it.
      mRichTopController?.getRichTopComponent()?.mPresenter?.onDestroy()
      mNobleController?.getNobleComponent()?.mPresenter?.onDestroy()
   }

   override fun getDefaultAnimationStyle(): Int {
      return R.style.DialogPanelStyle
   }

   override fun onDestroyView() {
      super.onDestroyView()
   }

   override fun getDefaultWidth(): Int? {
      return  ViewGroup.LayoutParams.MATCH_PARENT
   }

   override fun getDefaultHeight(): Int? {
      // The sheet is full width with a fixed height from resources, and getDefaultGrivaty anchors
      // it to the bottom.
      return ResourceUtils.getDimen(R.dimen.live_rich_top_panel_height )
   }

   fun getDialogManager(): DialogManager? {
      if (mDialogManager == null) {
         // Built on first use from the activity behind the panel's context, then reused.
         mDialogManager = DialogManager(ActivityParserUtils.getActivity(context))
      }
      return mDialogManager
   }

   override fun getDefaultGrivaty(): Int = Gravity.BOTTOM
}

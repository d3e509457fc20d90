/*
 * Dialog fragment that shows a noble upgrade prompt built from a NobleUpGradeEvent read from its
 * arguments. onCreate reads the event, and onCreateView inflates the layout. initView binds the
 * views and, only when the event is present and flagged as a noble upgrade dialog, fills them
 * through setNobleUpDialogType, updateNoble and setUpGrade. The upgrade button asks the attached
 * presenter to open the noble web page and then closes the dialog. The close icon just dismisses
 * it.
 */
package com.yy.live.module.noble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.base.image.RecycleImageView
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.lite.bizapiwrapper.appbase.navigation.getNobleUpgradeEvent
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent
import com.yy.lite.plugin.live.R
import com.yy.live.module.noble.model.EntIdentityIconSet
import com.yy.live.module.noble.util.NobleUtil
import com.yy.yylite.annotation.PresenterAttach

/**
 * Description：贵族礼物升级弹窗View(礼物升级弹窗、贵族升级弹窗)
 */
@PresenterAttach(presenterClass = NobleUpgradeDialogPresenter::class)
class NobleUpgradeDialog : BaseDialogFragment<INobleUpdatePopupPresenter, INobleUpdatePopupWindow>(), INobleUpdatePopupWindow {

    private lateinit var updateNobleTitle: YYImageView
    private lateinit var updateNobleContext: YYTextView
    private lateinit var updateNobleSubConetext: YYTextView
    private lateinit var updateNobleClose: RecycleImageView
    private lateinit var updateNobleOld: YYImageView
    private lateinit var updateNobleNew: YYImageView
    private lateinit var updateNobleTo: YYImageView
    private lateinit var updateBtn: YYButton
    private lateinit var nobleCenter: YYImageView
    /**
     * Stays null when there are no arguments; initView then binds the views but fills nothing.
     */
    private var mNobleUpGradeEvent: NobleUpGradeEvent? = null
    private lateinit var mView: View

    /**
     * lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nobleUpgradeEventTab = arguments?.let { it.getNobleUpgradeEvent() }
        mNobleUpGradeEvent = nobleUpgradeEventTab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // live_noble_update_dialog: Dialog的布局文件
        mView = inflater.inflate(R.layout.live_noble_update_dialog, container, false)
        return mView
    }

    override fun initView() {
        // The lateinit views are assigned only here, and the fill code below relies on these
        // bindings having run.
        if (view != null) {
            updateNobleTitle = view!!.findViewById(R.id.noble_update_title) as YYImageView
            updateNobleContext = view!!.findViewById(R.id.noble_update_content) as YYTextView
            updateNobleSubConetext = view!!.findViewById(R.id.noble_update_sub_content) as YYTextView
            updateNobleOld = view!!.findViewById(R.id.noble_old) as YYImageView
            updateNobleNew = view!!.findViewById(R.id.noble_new) as YYImageView
            updateNobleTo = view!!.findViewById(R.id.noble_to) as YYImageView
            updateBtn = view!!.findViewById(R.id.noble_update_btn) as YYButton
            nobleCenter = view!!.findViewById(R.id.noble_center) as YYImageView
            updateNobleClose = view!!.findViewById(R.id.noble_update_close) as RecycleImageView
            updateNobleClose.setOnClickListener {
                dismiss()
            }
        }

        // Filling happens only when the event exists and its isNobleUpDialog equals true; a null
        // or false flag leaves the layout as inflated.
        if (mNobleUpGradeEvent != null && (mNobleUpGradeEvent == null || mNobleUpGradeEvent!!.isNobleUpDialog == true)) {
            setNobleUpDialogType(true)
            // Missing fields fall back to 0, and an old type of 0 hides the old icon and arrow in
            // setUpGrade.
            val oldType = mNobleUpGradeEvent?.oldType?:0
            val oldLevel = mNobleUpGradeEvent?.oldLevel?:0
            val newType = mNobleUpGradeEvent?.newType?:0
            val newLevel = mNobleUpGradeEvent?.newLevel?:0
            updateNoble(oldType, oldLevel, newType, newLevel)
        }
    }

    /**
     * is upgrade dialog or upgrade result dialog
     */
    private fun setNobleUpDialogType(isUpType: Boolean) {
        // true shows the old icon, the arrow and the new icon and hides the center image; false
        // does the reverse. setUpGrade may then hide the old icon and arrow again.
        if (isUpType) {
            updateNobleOld.visibility = View.VISIBLE
            updateNobleNew.visibility = View.VISIBLE
            updateNobleTo.visibility = View.VISIBLE
            nobleCenter.visibility = View.GONE
        } else {
            updateNobleOld.visibility = View.GONE
            updateNobleNew.visibility = View.GONE
            updateNobleTo.visibility = View.GONE
            nobleCenter.visibility = View.VISIBLE
        }
    }

    /**
     * 贵族升级弹窗
     * @param oldType 旧的贵族等级Type
     * @param oldLevel 旧的贵族等级Level(暂未用？)
     * @param newType 新的贵族等级Type
     * @param newLevel 新的贵族等级Level(暂未用？)
     */
    private fun updateNoble(oldType: Int, oldLevel: Int, newType: Int, newLevel: Int) {

        // Only the two types drive the display; the levels are not used here.
        setUpGrade(oldType, newType)

        updateBtn.setOnClickListener {
            // Opens the noble web page through the presenter before closing.
            presenter.showNobleWebView()
            dismiss()
        }
    }

    /**
     * 礼物升级弹窗
     * @param oldType 旧的贵族等级Type
     * @param newType 新的贵族等级Type
     */
    private fun setUpGrade(oldType: Int, newType: Int) {
        updateNobleTitle.setImageResource(R.drawable.live_pop_noble_congratulate_bg1)
        // Type 2 gets a "chance to be promoted" text with a "view my noble" button; a type above
        // 2, e.g. 3, gets a "can be promoted" text with a "go upgrade" button; 0 or 1 keeps the
        // layout's text.
        if (newType == 2) {
            updateNobleContext.text = "您有机会晋升" + NobleUtil.getIdentityStr(newType) + "了"
            updateBtn.text = "查看我的贵族"
        } else if (newType > 2) {
            updateNobleContext.text = "可以晋升" + NobleUtil.getIdentityStr(newType)
            updateBtn.text = "去升级"
        }

        updateNobleContext.setTextColor(context!!.resources.getColor(R.color.noble_context))
        // The secondary text is never shown in this prompt.
        updateNobleSubConetext.visibility = View.GONE
        // Old type 0 means there is no previous level to show: 0 to 3 shows only the new icon,
        // while 2 to 3 shows the old icon, the arrow and the new icon.
        if (oldType != 0) {
            updateNobleOld.visibility = View.VISIBLE
            updateNobleOld.setImageResource(EntIdentityIconSet.getIconResId(oldType, 120))
            updateNobleTo.visibility = View.VISIBLE
        } else {
            updateNobleOld.visibility = View.GONE
            updateNobleTo.visibility = View.GONE

        }
        updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newType, 120))
        updateBtn.setBackgroundResource(R.drawable.live_pop_noble_congratulate_btn)
        updateNobleTo.setImageResource(R.drawable.live_pop_noble_congratulate_right)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

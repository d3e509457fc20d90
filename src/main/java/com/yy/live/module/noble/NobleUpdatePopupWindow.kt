/*
 * Shows the noble upgrade popup as a transparent, animated window filled from a NobleUpGradeEvent
 * read out of the window bundle. restoreState stores the event, createContentView inflates the
 * layout into rootView, and bindViews looks up the child views from rootView and fills them from
 * the event. Because rootView is lateinit, bindViews fails if it runs before createContentView.
 * The update button calls the presenter's openNobleUserPage and then dismisses the window.
 */
package com.yy.live.module.noble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.yy.appbase.bundle.BundleArgs
import com.yy.base.image.RecycleImageView
import com.yy.base.memoryrecycle.views.YYButton
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.live.R
import com.yy.live.module.noble.util.NobleUtil
import com.yy.live.module.noble.model.EntIdentityIconSet
import com.yy.yylite.annotation.PresenterAttach

@PresenterAttach(presenter = NobleUpdatePopupPresenter::class)
class NobleUpdatePopupWindow(context: Context) : SimpleWindow<NobleUpdatePopupContract, Any>(context, false, WindowInfo().setOrientation(0)) {
    private lateinit var rootView: View

    private lateinit var titleImage: YYImageView
    private lateinit var contentText: YYTextView// 内容
    private lateinit var subContentText: YYTextView

    private lateinit var oldNobleImage: YYImageView // 旧贵族
    private lateinit var newNobleImage: YYImageView // 新贵族
    private lateinit var toNobleImage: YYImageView // 贵族箭头

    private lateinit var updateButton: YYButton
    private lateinit var closeButton: RecycleImageView
    private lateinit var centerImage: YYImageView

    /**
     * Stays null when restoreState gets a null bundle; bindViews then only looks up views and
     * wires the close button, so the layout's defaults stay on screen.
     */
    private var gradeEvent: NobleUpGradeEvent? = null

    override fun restoreState(bundle: Bundle?) {
        // The event is stored before super.restoreState runs, so it is already set for anything
        // the base class does during restore.
        gradeEvent = bundle?.let { BundleArgs.readArgument(it) }
        super.restoreState(bundle)
    }

    override fun createContentView(): View? {
        // Inflated with no parent, and this view is what the window gets back as its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.noble_update_dialog, null, false)

        // 拦截根布局的点击
        rootView.setOnClickListener(NoOpClickListener)

        setAndroidWindowAnimation(R.style.slide_shake_animation)
        // 透明背景
        setBackgroundResource(R.color.transparent)
        return rootView

    }

    override fun bindViews() {
        titleImage = rootView.findViewById(R.id.noble_update_title)
        contentText = rootView.findViewById(R.id.noble_update_content)
        subContentText = rootView.findViewById(R.id.noble_update_sub_content)
        oldNobleImage = rootView.findViewById(R.id.noble_old)
        newNobleImage = rootView.findViewById(R.id.noble_new)
        toNobleImage = rootView.findViewById(R.id.noble_to)
        updateButton = rootView.findViewById(R.id.noble_update_btn)
        centerImage = rootView.findViewById(R.id.noble_center)
        // setNoAnimation(true) is called before dismiss, so the flag is already set when the
        // dismissal starts.
        closeButton = rootView.findViewById<RecycleImageView>(R.id.noble_update_close).apply {
            setOnClickListener {
                setNoAnimation(true)
                dismiss()
            }
        }
        gradeEvent?.let { event ->
            if (event.isNobleUpDialog) {
                // Shows the old, new and arrow icons and hides the centre image; the oldType check
                // below may hide the old icon and arrow again, so this call must stay before it.
                setNobleUpDialogType(true)
                val oldType = event.oldType
                val oldLevel = event.oldLevel
                val newType = event.newType
                val newLevel = event.newLevel

                titleImage.setImageResource(R.drawable.pop_noble_congratulate_bg1)
                // There is no else branch: newType 2 gets the chance-to-promote text and a
                // view-my-noble button, newType 3 or more gets can-promote and a go-upgrade
                // button, and newType below 2 leaves both texts as inflated.
                when {
                    newType == 2 -> {
                        contentText.text = "您有机会晋升" + NobleUtil.getIdentityStr(newType) + "了"
                        updateButton.text = "查看我的贵族"
                    }
                    newType > 2 -> {
                        contentText.text = "可以晋升" + NobleUtil.getIdentityStr(newType)
                        updateButton.text = "去升级"
                    }
                }
                contentText.setTextColor(resources.getColor(R.color.noble_context))
                subContentText.visibility = View.GONE
                // oldType 0 hides the old icon and the arrow, so only the new icon shows; any
                // other value shows all three.
                if (oldType != 0) {
                    oldNobleImage.visibility = View.VISIBLE
                    oldNobleImage.setImageResource(EntIdentityIconSet.getIconResId(oldType, 120))
                    toNobleImage.visibility = View.VISIBLE
                } else {
                    oldNobleImage.visibility = View.GONE
                    toNobleImage.visibility = View.GONE
                }
                newNobleImage.setImageResource(EntIdentityIconSet.getIconResId(newType, 120))
                updateButton.setBackgroundResource(R.drawable.pop_noble_congratulate_btn)
                toNobleImage.setImageResource(R.drawable.pop_noble_congratulate_right)
                // Whatever the button text says, a click opens the noble user page and then
                // dismisses with no-animation set.
                updateButton.setOnClickListener {
                    presenter.openNobleUserPage()
                    setNoAnimation(true)
                    dismiss()
                }
            }
        }
    }

    /**
     * Switches between the three-icon upgrade row and the single centre image; in this class it is
     * only called with true.
     */
    private fun setNobleUpDialogType(isNobleUpDlg: Boolean) {
        if (isNobleUpDlg) {
            oldNobleImage.visibility = View.VISIBLE
            newNobleImage.visibility = View.VISIBLE
            toNobleImage.visibility = View.VISIBLE
            centerImage.visibility = View.GONE
        } else {
            oldNobleImage.visibility = View.GONE
            newNobleImage.visibility = View.GONE
            toNobleImage.visibility = View.GONE
            centerImage.visibility = View.VISIBLE
        }
    }

    /**
     * Stateless listener for the root view; setting any click listener makes the root clickable,
     * so taps on it are consumed and do nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            //什么都不用做
        }
    }
}

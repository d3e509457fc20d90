/*
 * Builds a permission prompt view once, when the object is constructed, and attaches that view to
 * a framework-supplied Dialog in init. Its confirm and close buttons dismiss the attached dialog
 * and report to the presenter, and each button ignores taps that come too fast. setCancelable only
 * counts if it is called before init. Button clicks can only dismiss once init has stored the
 * Dialog. setContentViewWithPermissionState picks which permission rows are visible.
 */
package com.yy.yylite.app.permission.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.yylite.R

import satellite.yy.com.Satellite

open class PermissionDialog(protected var mContext: Context, private var mIPermissionPresenter: IPermissionPresenter) : BaseDialog {

    override fun getId(): Int {
        return 0
    }

    /**
     * Stays null until init runs, so a button tap before then only notifies the presenter.
     */
    private var mDialog: Dialog? = null

    /**
     * Read only inside init. The default false blocks both the back key and outside-touch cancel.
     */
    private var mCancelable = false

    fun getContext(): Context {
        return mContext
    }

    /**
     * Built during the base constructor, which calls the open onInflateView before any subclass
     * property initializers have run.
     */
    private var mView: View = generatePermissionView()

    fun getContentView(): View {
        return mView
    }

    override fun init(dialog: Dialog?) {
        mDialog = dialog
        dialog?.setCanceledOnTouchOutside(mCancelable)
        dialog?.setCancelable(mCancelable)

        (mView.parent as? ViewGroup)?.removeView(mView)
        dialog?.window?.setContentView(mView)
        // A cancel reports to the presenter as a close, the same as the close button does.
        dialog?.setOnCancelListener {
            mIPermissionPresenter.onClose(this)
        }

        dialog?.let {
            setDialogSize(it)
        }
    }

    /**
     * State 0 shows each row whose rationale check returns true. State 1 shows only storage and
     * state 2 shows only phone state. Any other value leaves visibility unchanged.
     */
    fun setContentViewWithPermissionState(state: Int) {
        when (state) {
            0 -> {
                mView.findViewById<View>(R.id.mPhoneStatePermissionLayout)?.visibility =
                  if(shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) View.VISIBLE else View.GONE
                mView.findViewById<View>(R.id.mStoragePermissionLayout)?.visibility =
                  if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) View.VISIBLE else View.GONE
            }
            1 -> {
                mView.findViewById<View>(R.id.mPhoneStatePermissionLayout)?.visibility = View.GONE
                mView.findViewById<View>(R.id.mStoragePermissionLayout)?.visibility = View.VISIBLE
            }
            2 -> {
                mView.findViewById<View>(R.id.mPhoneStatePermissionLayout)?.visibility = View.VISIBLE
                mView.findViewById<View>(R.id.mStoragePermissionLayout)?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true until the PERMISSION_HAS_SHOWN preference is set, so in state 0 both rows start
     * out visible. After that it asks ActivityCompat, and mContext must then be an Activity or the
     * cast throws.
     */
    protected open fun shouldShowRequestPermissionRationale(permission : String) : Boolean {
        if (SharedPreferencesUtils.getDefaultPrf().getBoolean("PERMISSION_HAS_SHOWN", false)) {
            return ActivityCompat.shouldShowRequestPermissionRationale(mContext as Activity, permission)
        }
        return true
    }

    /**
     * Sets the dialog width to 70% of the screen width; for example, 1080 px wide gives 756.
     */
    private fun setDialogSize(dg: Dialog) {
        dg.window!!.run{
            attributes = attributes.apply {
                width = (ScreenUtils.getInstance().widthPixels * 0.7).toInt()
            }
        }
    }

    open fun onInflateView() : View {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_necessary, null)
    }

    fun setCancelable(cancelable: Boolean) {
        mCancelable = cancelable
    }

    /**
     * Each button's listener keeps its own lastClickTime. A tap within 250 ms of the previous tap
     * on the same button is ignored. The time updates even on an ignored tap, so steady rapid
     * tapping stays suppressed.
     */
    private fun generatePermissionView () : View {
        val view = onInflateView()
        view.findViewById<View>(R.id.mBtnOk)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime : Long = 0
            override fun onClick(v : View) {
               Satellite.trackView(v, null)
               Log.d("ViewPlugin","onclick sate!")
               if (System.currentTimeMillis() - lastClickTime < 250) {
                   Log.d("ViewPlugin","click abort!")
               } else {
                   // The dialog is dismissed before onConfirm, so the presenter sees it already
                   // closed.
                   mDialog?.dismiss()
                   mIPermissionPresenter.onConfirm(this@PermissionDialog)
               }
               lastClickTime = System.currentTimeMillis()
            }
        })
        view.findViewById<View>(R.id.mIvClose)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime : Long = 0
            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else {
                    // Calling dismiss does not fire the cancel listener, so onClose is sent only
                    // once here.
                    mDialog?.dismiss()
                    mIPermissionPresenter.onClose(this@PermissionDialog)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        return view
    }
}

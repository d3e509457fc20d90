/*
 * Builds a confirm dialog from an optional title, message and confirm-button text, plus callbacks
 * for confirm, close and cancel. When the dialog framework calls init, the window gets the confirm
 * layout and each text view is filled or hidden. The confirm and close views each get a listener
 * that tracks the click and drops repeats within 250 ms before calling its callback. Cancelling
 * the dialog calls onCancel.
 */
package com.yy.yylite.appbase.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yy.appbase.R
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import satellite.yy.com.Satellite

class ConfirmDialog2(private val mTitle:String? = null,private val mMessage:String? = null,private val mConfirmText: String? = null,
                     private val onConfirmClick:()->Unit,private val onCloseClick:()->Unit,private val onCancel:()->Unit):BaseDialog {
    /**
     * Adapts an OkCancelDialogListener: confirm calls onOk, while the close button and a cancel
     * both call onCancel, and a null listener makes every callback do nothing.
     */
    constructor(title: String?, message: String?, positive: String? , onOkCancelDialogListener: OkCancelDialogListener?) : this(title, message, positive,{onOkCancelDialogListener?.onOk()},{onOkCancelDialogListener?.onCancel()},{onOkCancelDialogListener?.onCancel()})

    override fun getId(): Int {
        return 0;
    }


    override fun init(dialog: Dialog) {
        dialog.apply {
            setCancelable(true)
            // The back key still cancels and reaches onCancel below, but a tap outside does not.
            setCanceledOnTouchOutside(false)
            // Without a window, no layout, text or click listener is set, and only the cancel
            // listener is attached.
            window?.let { it ->
                it.setContentView(R.layout.layout_confirm_dialog)
                bindTextView(it, R.id.mConfirmDialogTitle, mTitle)
                bindTextView(it, R.id.mConfirmDialogMessage, mMessage)
                bindTextView(it, R.id.mConfirmDialogConfirm, mConfirmText)
                it.findViewById<View>(R.id.mConfirmDialogConfirm).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(view: View?) {
                        Satellite.trackView(view, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        // ignore repeated clicks within 250 ms
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            onConfirmClick.invoke()
                        }
                        // The time is updated even after an ignored click, so a run of taps less
                        // than 250 ms apart keeps being dropped; for example, taps at 0, 200 and
                        // 400 ms fire only the first.
                        lastClickTime = System.currentTimeMillis()
                    }
                })
                it.findViewById<View>(R.id.mConfirmDialogClose).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L

                    override fun onClick(view: View?) {
                        Satellite.trackView(view, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        // ignore repeated clicks within 250 ms
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            onCloseClick.invoke()
                        }
                        lastClickTime = System.currentTimeMillis()
                    }
                })
            }
            setOnCancelListener(object:DialogInterface.OnCancelListener{
                override fun onCancel(dialog: DialogInterface?) {
                    onCancel.invoke()
                }
            })
        }
    }

    private fun bindTextView(window: Window,viewId: Int, content: String?){
        val view = window.findViewById<TextView>(viewId)
        // Null or empty text hides the view with GONE; an empty confirm text hides the confirm
        // button, but its click listener is still attached.
        if(content?.isNotEmpty() == true){
            view.text = content
        }else{
            view.visibility = View.GONE
        }
    }
}

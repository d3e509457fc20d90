/*
 * A dialog fragment whose whole content is an SCLoadingView. onCreateDialog adjusts the dialog
 * built by the superclass before returning it, and onCreateView supplies the view.
 */
package com.yy.appbase.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.bizapiwrapper.appbase.ui.widget.SCLoadingView

class LoadingDialog : AbstractDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // isCancelable is the fragment's own flag, separate from the dialog's outside-touch
        // setting on the line above.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return SCLoadingView(inflater.context)
    }
}

/*
 * Permission dialog that uses a different layout and keeps a handle to the inflated view, so
 * setting message writes the text into its message_content view.
 */
package com.yy.yylite.app.permission.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.yy.yylite.R

open class PermissionMessageDialog(context:Context, iPermissionPresenter: IPermissionPresenter) : PermissionDialog(context, iPermissionPresenter) {

    /**
     * Set from onInflateView during the base constructor. It has no initializer, so subclass
     * initialization does not overwrite it.
     */
    private lateinit var mContentView: View
    /**
     * Setting this updates the view first and then stores the value. The initializer only sets the
     * backing field.
     */
    var message: String = ""
        get() = field
        set(value) {
            mContentView.findViewById<TextView>(R.id.message_content)?.text = value
            field = value
        }

    override fun onInflateView(): View {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission_wechat_like, null)
        return mContentView
    }
}

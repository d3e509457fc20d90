/*
 * Copy-button listener whose copied text is the pasteboard field of the share extension it was
 * built with.
 */
package com.yy.yylite.module.task

import android.view.View

import com.yy.base.share.BaseCopyClickListener

class ShareRequestCopyClickListener(private val extension: TaskManager.ShareInfoExtension) : BaseCopyClickListener() {

	override fun makeCopyText(): String? {
		return extension.pasteboard
	}

	override fun onClick(v: View?) {
		super.onClick(v)
	}
}

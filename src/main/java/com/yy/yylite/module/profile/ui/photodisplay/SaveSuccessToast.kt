/*
 * Runnable that shows a long toast naming the photo save directory; savePhoto posts it to the main
 * thread.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import android.widget.Toast
import android.widget.ToastCompat
import com.yy.base.env.RuntimeContext

internal class SaveSuccessToast(private val savedPath: String?) : Runnable {
    override fun run() {
        ToastCompat.makeText(RuntimeContext.sApplicationContext, "图片保存至${savedPath!!}", Toast.LENGTH_LONG).show()
    }

}

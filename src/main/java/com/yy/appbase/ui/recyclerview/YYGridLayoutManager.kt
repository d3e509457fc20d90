/*
 * Wraps GridLayoutManager so an IndexOutOfBoundsException thrown while laying out children is
 * caught, logged and uploaded as a Java crash report rather than escaping the layout pass. Each
 * constructor forwards to the matching GridLayoutManager constructor and stores a caller-given
 * name that tags the log line and the report.
 */
package com.yy.appbase.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.logger.KLog
import com.yy.sdk.crashreport.AnrUploader
import com.yy.sdk.crashreport.CrashInfo

class YYGridLayoutManager : GridLayoutManager {

    /**
     * Each constructor must set mClazzName, since it is lateinit and read when an exception is
     * caught.
     */
    constructor(clazzName : String, context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        mClazzName = clazzName
        KLog.i("YYGridLayoutManager") {"constructor $mClazzName"}
    }

    constructor(clazzName : String, context: Context?, spanCount: Int) : super(context, spanCount) {
        mClazzName = clazzName
        KLog.i("YYGridLayoutManager") {"constructor $mClazzName"}
    }

    constructor(clazzName : String, context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean)
            : super(context, spanCount, orientation, reverseLayout) {
        mClazzName = clazzName
        KLog.i("YYGridLayoutManager") {"constructor $mClazzName"}
    }

    private lateinit var mClazzName : String

    /**
     * Other exception types still propagate; after a catch the method returns without retrying
     * layout.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e : IndexOutOfBoundsException) {
            KLog.i("YYLinearLayoutManager") {"Exception:$e in class$mClazzName,cause by setData() and notifDataSetChange() invoke no inconsistency"}
            reportCrash(e)
        }
    }

    /**
     * The report carries e.toString(), the exception class and message, not its stack frames.
     */
    private fun reportCrash(e : IndexOutOfBoundsException) {
        AnrUploader.upload(
            CrashInfo.generateCrashInfo(CrashInfo.CrashType.CrashTypeJava,//崩溃类型
                e.toString()),//崩溃堆栈
            "$mClazzName : $e",//类名称，以及异常
            object :AnrUploader.UploadCallback{
                // Empty, so upload failures go unnoticed.
                override fun onResult(url: String?, success: Boolean, statusCode: Int, result: String?) {
                    // upload result is not used
                }
            })
    }
}

/*
 * Extends LinearLayoutManager so that an IndexOutOfBoundsException raised during child layout is
 * logged and sent as a Java crash report instead of propagating. Each of the three constructors
 * passes its arguments to the corresponding LinearLayoutManager constructor and saves a
 * caller-supplied name, which labels the log entry and the uploaded report.
 */
package com.yy.appbase.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.logger.KLog
import com.yy.sdk.crashreport.AnrUploader
import com.yy.sdk.crashreport.CrashInfo

class YYLinearLayoutManager : LinearLayoutManager {

    constructor(clazzName: String, context: Context) : super(context) {
        mClazzName = clazzName
        KLog.i("YYLinearLayoutManager") {"constructor $mClazzName"}
    }

    constructor(clazzName: String, context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout) {
        mClazzName = clazzName
        KLog.i("YYLinearLayoutManager") {"constructor $mClazzName"}
    }

    constructor(clazzName: String, context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        mClazzName = clazzName
        KLog.i("YYLinearLayoutManager") {"constructor $mClazzName"}
    }

    /**
     * Assigned in every constructor before onLayoutChildren can read it in its catch block.
     */
    private lateinit var mClazzName: String

    /**
     * Only IndexOutOfBoundsException is swallowed; the interrupted layout pass is not repeated.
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
     * Sends e.toString() as the crash text, so no stack frames go with it, and labels the report
     * with mClazzName.
     */
    private fun reportCrash(e : IndexOutOfBoundsException) {
        AnrUploader.upload(
            CrashInfo.generateCrashInfo(CrashInfo.CrashType.CrashTypeJava,//崩溃类型
                e.toString()),//崩溃堆栈
            "$mClazzName : $e",//类名称，以及异常
            object : AnrUploader.UploadCallback{
                override fun onResult(url: String?, success: Boolean, statusCode: Int, result: String?) {
                    // upload result is not used
                }
            })
    }
}

package com.yy.yylite.app.permission

import android.util.SparseArray
import com.yy.base.logger.KLog

/**
 * description：权限申请请求码与数据的注册表
 */
object PermissionCodeRegistry {
    private const val TAG = "PermissionCode"

    private val codeMap = SparseArray<PermissionData>()

    fun getData(code:Int):PermissionData?{
        return codeMap.get(code)
    }

    /**
     * 记录未注册该码
     */
    fun reportUnregistered(code:Int) {
        KLog.i(TAG){"not to register this code=$code , map=$codeMap"}
    }

    /**
     * 注册该码
     */
    fun register(code: Int,data: PermissionData) {
        KLog.i(TAG){"registerCode:: code=$code , data=$data"}
        // A second register with the same code replaces the earlier data.
        codeMap.put(code,data)
    }

    /**
     * 该码已注册时记录移除日志
     */
    fun unregister(code: Int) {
        // The entry is removed from the map, so getData no longer returns it afterwards. A log
        // line is written.
        codeMap.get(code)?.run{
            KLog.i(TAG) {"remove the request code=$code"}
            codeMap.remove(code)
        }
    }
}

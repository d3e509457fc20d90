/*
 * Gives the app one entry point for stored accounts. Saves and deletes are handed to
 * CoroutinesTask, while reads run on the calling thread. The DAO is built lazily on first use by
 * wrapping whatever CoreDatabase returns in NullSafeAccountInfoDao. A missing database therefore
 * turns writes into no-ops and reads into an empty list. The wrapper converts records with the
 * shared converters before passing them to Room and after reading them back.
 */
package com.yy.yylite.database.auth

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.yylite.database.CoreDatabase

class MyAccountInfoRepository {
    private val TAG = "AuthRoomOperation"

    /**
     * Typed nullable but always holds the wrapper, so the ?. calls below never skip; null handling
     * lives inside the wrapper.
     */
    private val mDao: AccountInfoDao? by lazy {
        NullSafeAccountInfoDao(CoreDatabase.getDatabase(RuntimeContext.sApplicationContext)?.getAccountDao())
    }

    /**
     * 保存登录账号信息
     */
    fun saveMyAccountInfo(accountInfo: MyAccountInfo) {
        KLog.i(TAG) { "saveMyAccountInfo:${accountInfo.userId}" }
        // Failures are only logged, and the empty onResponse gives the caller no result or
        // completion signal.
        CoroutinesTask({
            mDao?.insertMyAccountInfo(accountInfo)
        }).onError {
            KLog.e(TAG) { "createMyAccountInfo fail --- ${it?.message}" }
        }.onResponse {
        }.run()
    }

    /**
     * 删除登录账号信息
     */
    fun deleteMyAccountInfo(accountInfo: MyAccountInfo) {
        KLog.i(TAG) { "deleteMyAccountInfo:${accountInfo.userId}" }
        CoroutinesTask({
            mDao?.deleteMyAccountInfo(accountInfo)
        }).onError {
            KLog.e(TAG) { "deleteMyAccountInfo fail --- ${it?.message}" }
        }.onResponse {
        }.run()
    }

    /**
     * 获取登录账号信息
     */
    fun getMyAccountInfoList() = mDao?.getMyAccountInfoList()

    /**
     * 通过 [CoreDatabase.getDatabase] 获取的数据库对象可能为空,
     * 使用空壳对象填充, 防止空指针问题发生; 读写时对账号信息进行加解密转换
     */
    class NullSafeAccountInfoDao(private val dao: AccountInfoDao?) : AccountInfoDao {

        override fun getMyAccountInfoList(): List<MyAccountInfo> {
            // With no database this is an empty list, which the converter returns as a new empty
            // list.
            val list = dao?.getMyAccountInfoList() ?: kotlin.collections.emptyList()
            return convertListAfterRead(list)
        }

        override fun insertMyAccountInfo(vararg accountInfos: MyAccountInfo) {
            dao?.apply {
                insertMyAccountInfo(*convertArrayToSave(accountInfos))
            }
        }

        override fun updateMyAccountInfo(vararg accountInfos: MyAccountInfo) {
            dao?.apply {
                updateMyAccountInfo(*convertArrayToSave(accountInfos))
            }
        }

        override fun deleteMyAccountInfo(vararg accountInfos: MyAccountInfo) {
            dao?.apply {
                // Records are converted before delete as well, so Room receives the same stored
                // form that insert wrote.
                deleteMyAccountInfo(*convertArrayToSave(accountInfos))
            }
        }
    }
}

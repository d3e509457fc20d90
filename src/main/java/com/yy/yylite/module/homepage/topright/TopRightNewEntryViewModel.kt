/*
 * Loads the top-right entry configuration once per process from the configured URL with common
 * parameters. It parses the response into chains of TopRightEntryData and publishes the starting
 * entries through a read-only LiveData. Each shown entry's jumps become a chain linked through
 * next that ends at the entry itself, so consumers see only the first step. Observers registered
 * later still get the last published list, because the LiveData holds it.
 */
package com.yy.yylite.module.homepage.topright

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil

import java.util.LinkedList

import okhttp3.Call

import org.json.JSONObject

object TopRightNewEntryViewModel {
    private const val TAG = "TopRightNewEntryViewModel"

    /**
     * Written only after a response with code 0; failures keep the previous value.
     */
    private val mutableShowEntriesLiveData = MutableLiveData<List<TopRightEntryData>>()

    val showEntriesLiveData: LiveData<List<TopRightEntryData>>
        get() = mutableShowEntriesLiveData

    /**
     * Set before the request is sent, so a failed or unparsable response is not retried by later
     * calls in this process.
     */
    private var hasRequested = false

    fun requestNewEntryList() {
        if (hasRequested) {
            KLog.i(TAG) {
                " [requestNewEntryList] hadRequest, so return"
            }
            return
        }

        hasRequested = true

        OkHttpUtils.getDefault().get().url(UrlSettings.TOP_RIGHT_NEW_ENTRY).params(CommonParamUtil.fillCommonParam()).build().execute(object: StringCallback() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                KLog.e(TAG, e) {
                    "onError requestNewEntryList call: $call, id: $id"
                }
            }

            override fun onResponse(response: String?, id: Int) {
                KLog.i(TAG) {
                    "onResponse requestNewEntryList: $response"
                }

                if (response == null) {
                    return
                }

                try {
                    val jsonObj = JSONObject(response)
                    // A non-zero code leaves the LiveData unchanged; a zero code with no data
                    // array publishes an empty list.
                    if (jsonObj.optInt("code") == 0) {
                        val showEntries = mutableListOf<TopRightEntryData>()
                        val jsonArray = jsonObj.optJSONArray("data")
                        if (jsonArray != null) {
                            for (i in 0 until jsonArray.length()) {
                                // Array members that are not objects are skipped.
                                val entryObj = jsonArray.get(i) as? JSONObject
                                if (entryObj != null) {
                                    // show = 0 的不要
                                    if (entryObj.optInt("show") == 1) {
                                        val reversedJumps = mutableListOf<TopRightEntryData>()
                                        // Example: jumps [A, B, C], all with status 1, come back
                                        // as [C, B, A], linked C to B to A. A then gets this
                                        // top-level entry as next, and C is the entry shown.
                                        val lastEntry = entryObj.getTopRightEntryData()
                                        val jumps = entryObj.getJumpsReversed()
                                        if (jumps.isNullOrEmpty()) {
                                            showEntries.add(lastEntry)
                                        } else {
                                            jumps.last().next = lastEntry
                                            reversedJumps.addAll(jumps)

                                            val startEntry = jumps.first()
                                            showEntries.add(startEntry)
                                        }
                                    }
                                }
                            }
                        }
                        mutableShowEntriesLiveData.value = showEntries
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, e) {
                        "onResponse exception"
                    }
                }
            }
        })
    }

    /**
     * 获取跳转路径的数据，从后往前按顺序存放
     */
    fun JSONObject.getJumpsReversed(): LinkedList<TopRightEntryData>? {
        val jsonList = optJSONArray("jumps")
        // Returns null when there is no jumps array and an empty list when no jump has status 1;
        // the caller treats both cases as having no jumps.
        val result = if (jsonList != null) LinkedList<TopRightEntryData>() else null
        var tempEntry: TopRightEntryData? = null
        // 从后往前编辑，以便赋值 next
        for (i in (jsonList?.length()?:0) - 1 downTo 0) {
            val jumpObj = jsonList?.get(i) as? JSONObject
            if (jumpObj != null) {
                // 只处理 status == 1 的
                if (jumpObj.optInt("status") == 1) {
                    val entry = jumpObj.getTopRightEntryData()
                    // Links the entry added just before, which comes later in JSON order, to this
                    // one, so each entry's next points to its predecessor in the array.
                    tempEntry?.next = entry
                    result?.add(entry)
                    tempEntry = entry
                }
            }
        }

        return result
    }

    fun JSONObject.getTopRightEntryData(): TopRightEntryData {
        val type = optInt("type")
        val uri = optString("uri")
        val pic = optString("pic")
        // Missing fields fall back to the org.json defaults; needLogin is true only when login is
        // exactly 1.
        val needLogin = optInt("login") == 1
        return TopRightEntryData(type, uri, pic, needLogin)
    }
}

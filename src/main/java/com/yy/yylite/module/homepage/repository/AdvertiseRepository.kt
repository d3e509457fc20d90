/*
 * Keeps an in-memory map from ad id to exposure data, loaded once from the default shared
 * preferences when the object first initializes. Callers change entries through updateAdSP, which
 * marks the map dirty, and saveAdSp writes the whole map back as a single JSON string only when
 * that flag is set, then clears it.
 */
package com.yy.yylite.module.homepage.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils

/**
 * 广告曝光数据的本地存储
 */
object AdvertiseRepository {

    private val TAG = "AdvertiseRepository"
    private val ADVERTISE_KEY = "ADVERTISE_KEY_1"
    /**
     * Dirty flag: set by updateAdSP and cleared by saveAdSp after it queues the write.
     */
    private var updateSp : Boolean = false
    var mapOfAdvertise : MutableMap<Int,AdvertiseExposureData>

    init {
        mapOfAdvertise = LinkedHashMap()
        readAdSP()
    }


    //存到磁盘
    fun saveAdSp() {
        KLog.i(TAG) { "saveAdSp  updateSp$updateSp" }
        // Skips the disk write when nothing changed since the last save.
        if (updateSp){
            val gson = Gson()
            val type = object : TypeToken<MutableMap<Int,AdvertiseExposureData>>() {

            }.type
            val json = gson.toJson(mapOfAdvertise, type)
            SharedPreferencesUtils.getDefaultPrf().edit().putString(ADVERTISE_KEY, json).apply()
            KLog.i(TAG) { "saveAdSp:json:$json mapOfAdvertise:$mapOfAdvertise" }
            updateSp = false
        }
    }
    //从磁盘读取
    private fun readAdSP() {
        KLog.i(TAG) { "readAdSP" }
        val gson = Gson()
        val json = SharedPreferencesUtils.getDefaultPrf().getString(ADVERTISE_KEY, "")
        // An empty string means nothing was saved yet, so the empty LinkedHashMap from init stays
        // in use.
        if (json.isNotEmpty()){
            val type = object : TypeToken<MutableMap<Int,AdvertiseExposureData>>() {

            }.type
            mapOfAdvertise = gson.fromJson(json,type)
        }
        KLog.i(TAG) { "readAdSP:json:$json mapOfAdvertise:$mapOfAdvertise" }
    }

   fun updateAdSP(adId : Int,data : AdvertiseExposureData){
       updateSp = true
       mapOfAdvertise.put(adId,data)
   }
}

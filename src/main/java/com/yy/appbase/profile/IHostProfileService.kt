/*
 * Adds three update calls to the profile service: a Long value by key, a set of stats and a uid.
 */
package com.yy.appbase.profile

import com.yy.appbase.service.IProfileService

interface IHostProfileService : IProfileService {
    fun updateProfileString(key: String, value: Long)
    fun updateProfileStats(gameId: String, online: Int, totalFans: Int, publicFans: Int, privateFans: Int, favorite: Long)
    fun updateProfileId(uid: Long)
}

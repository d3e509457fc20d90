/*
 * Models a banner response in which the outer object's data list holds banner entries of this same
 * type.
 */
package com.yy.yylite.module.my.model

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.DontProguardClass
import java.util.ArrayList

@DontProguardClass
data class UserBannerModel(var id: Int = 0,
                           var imageUrl: String = "",
                           var link: String = "",
                           var data: MutableList<UserBannerModel> = ArrayList()) : AbsModel() {

    /**
     * True when at least one entry exists; the entries' own lists are not checked.
     */
    fun hasData() : Boolean {
        return data.isNotEmpty()
    }
}

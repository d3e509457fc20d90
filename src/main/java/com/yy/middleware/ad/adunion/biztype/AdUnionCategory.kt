/*
 * Lists the three ad union categories, each with a numeric id and a description.
 */
package com.yy.middleware.ad.adunion.biztype

enum class AdUnionCategory(val id:Int, val desc: String) {
    GDT(1, "广点通"),
    TT(2, "头条穿山甲"),
    ADM(3, "艾迪墨博")
    ;

    override fun toString(): String {
        return "AdUnionCategory(id=$id, desc='$desc')"
    }
}

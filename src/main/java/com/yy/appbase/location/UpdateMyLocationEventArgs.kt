package com.yy.appbase.location

/*
 * 地址信息
 * */
data class UpdateMyLocationEventArgs(
    val country: String,
    val province: String,
    val city: String,

    val district: String,
    val lng: Double,
    val lag: Double
)

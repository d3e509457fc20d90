/*
 * Bundle keys under which the picker window stores the chosen province and city, each as a name
 * string and an integer id.
 */
@file:JvmName("SelectProvinceCityPresenterKt")

package com.yy.yylite.module.profile.ui

const val KEY_SELECTED_PROVINCE_STR = "selected_province_str"
const val KEY_SELECTED_PROVINCE_INT = "selected_province_int"
const val KEY_SELECTED_CITY_STR = "selected_city_str"
const val KEY_SELECTED_CITY_INT = "selected_city_int"

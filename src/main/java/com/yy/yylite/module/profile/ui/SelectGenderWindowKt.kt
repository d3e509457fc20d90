/*
 * Bundle keys and the gender codes (male 0, female 1) that the gender window compares and reports.
 */
@file:JvmName("SelectGenderWindowKt")

package com.yy.yylite.module.profile.ui

const val RESULT_SELECT_GENDER = "result_select_gender"
const val UID = "uid"
const val KEY_SET_CURRENT_GENDER = "key_set_current_gender"

const val SELECT_MALE = 0
const val SELECT_FEMALE = 1

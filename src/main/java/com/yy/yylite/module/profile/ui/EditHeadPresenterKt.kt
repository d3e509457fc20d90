package com.yy.yylite.module.profile.ui

//用户信息
const val KEY_USER_INFO = "user_info"

package com.melrania.face.venus

/**
 * 处理脸部数据出现异常
 */
class HandleFaceException(throwable: Throwable) : Throwable(" 处理脸部数据出错 ", throwable)

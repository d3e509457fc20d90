package com.melrania.face.venus

/**
 * 摄像头打开失败
 */
class CameraOpenException(throwable: Throwable) : Throwable(" 相机打开出错 ", throwable)

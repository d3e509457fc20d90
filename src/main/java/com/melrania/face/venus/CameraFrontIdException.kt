package com.melrania.face.venus

/**
 * 前置摄像头 id 错误
 */
class CameraFrontIdException : Throwable(" 没有前置摄像头 ")

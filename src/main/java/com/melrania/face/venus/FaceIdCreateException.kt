package com.melrania.face.venus

/**
 * FaceId创建失败
 */
class FaceIdCreateException : Throwable(" FaceId创建失败 ")

/*
 * Mutable holder for one frame's face-detection output: a status code, the face count, raw point,
 * score and rect arrays, plus quality scores and action flags.
 */
package com.yy.appbase.venus

/**
 * The default code is 0, the same value as VenusCode.CODE_SUCCESS. The default faceCount is -1, so
 * an untouched instance differs from a frame reporting zero faces. The generated equals compares
 * FloatArray fields by reference, so copies with equal array contents are unequal.
 */
data class VNFaceFrameData(
    var code : Int = 0,
    var faceCount : Int = -1,
    var facePoints : FloatArray? = null,
    var faceScores : FloatArray? = null,
    var faceRect : FloatArray? = null,
    var faceLandmarksNum : Int = 0,
    // 当前帧人脸质量分数
    var scores : Float = 0.0f,
    // 闭左眼
    var closeLeftEye : Boolean = false,
    // 闭右眼
    var closeRightEye : Boolean = false,
    // 眨左眼
    var blinkLeftEye : Boolean = false,
    // 眨右眼
    var blinkRightEye : Boolean = false,
    // 张嘴
    var openMouth : Boolean = false,
    // 摇头
    var shakeHead : Boolean = false,
    // 点头
    var nodHead : Boolean = false,
    // 开合嘴
    var openCloseMouth : Boolean = false,
    // 微笑置信度
    var smileScore : Float = 0.0f,
    // 推测人脸偏航角
    var faceYaw : Float = 0.0f
)

/*
 * Callback contract that receives face-detection results packed into VNFaceFrameData.
 */
package com.yy.appbase.venus

interface IVenusFaceHandler {
    fun handleFaceResult(data : VNFaceFrameData)
}

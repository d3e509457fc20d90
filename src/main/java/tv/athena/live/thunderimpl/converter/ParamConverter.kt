/*
 * Translates this library's parameter objects into the Thunder SDK's own types, with one companion
 * function for each pair of types. Every function returns null for null input and otherwise builds
 * a new SDK object from copied fields; enums are matched by ordinal position.
 * toMultiVideoViewParam assembles the multi-view layout and hands each position to the private
 * toViewCoordinate.
 */
package tv.athena.live.thunderimpl.converter

import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderMultiVideoViewCoordinate
import com.yy.mediaframework.Constant
import com.yy.videoplayer.decoder.VideoConstant
import tv.athena.live.thunderapi.entity.MultiVideoLayout
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2
import tv.athena.live.thunderapi.entity.VideoEncoderConfig
import tv.athena.live.thunderapi.entity.VideoPosition
import tv.athena.live.thunderapi.yyvideolib.AthConstant
import tv.athena.live.thunderapi.yyvideolib.AthVideoConstant

/**
 * 将thunderapi参数转换为Thunder SDK类型
 */
class ParamConverter {
    companion object {
        @JvmField
        val INSTANCE = this

        fun toEncoderConfiguration(config: VideoEncoderConfig?): ThunderVideoEncoderConfiguration? {
            config ?: return null
            // Only width and height are carried into the SDK configuration.
            return ThunderVideoEncoderConfiguration(config.width, config.height)
        }

        fun toVideoCanvas(canvas: ThunderVideoCanvas2?): ThunderVideoCanvas? {
            canvas ?: return null
            return ThunderVideoCanvas(canvas.view, canvas.renderMode, canvas.uid, canvas.mirrorMode)
        }

        fun toMultiVideoViewParam(layout: MultiVideoLayout?): ThunderMultiVideoViewParam? {
            layout ?: return null
            val param = ThunderMultiVideoViewParam()

            param.mBgBitmap = layout.bgBitmap
            param.mView = layout.view
            param.mViewId = layout.viewId
            // A missing background position leaves mBgViewPosition null.
            param.mBgViewPosition = layout.bgViewPosition?.let { toViewCoordinate(it) }

            // With a null or empty list, mVideoViewPositions is not assigned and keeps whatever
            // value the SDK object starts with.
            if (!layout.videoViewPositions.isNullOrEmpty()) {
                param.mVideoViewPositions = ArrayList(layout.videoViewPositions!!.size)
                layout.videoViewPositions?.forEach {
                    // A null entry in the source list is added as a null coordinate, so list
                    // positions stay aligned.
                    param.mVideoViewPositions.add(toViewCoordinate(it))
                }
            }
            return param
        }

        /**
         * 按ordinal映射，越界时返回null
         */
        fun toMultiLianmaiMode(mode: AthConstant.MultiLianmaiMode?): Constant.MultiLianmaiMode? {
            mode ?: return null
            // Depends on both enums declaring matching constants in the same order; with three SDK
            // modes, for example, ordinal 2 maps to the third mode and ordinal 3 returns null.
            return mode.ordinal.takeIf { it in 0 until Constant.MultiLianmaiMode.values().size }
                    ?.let { Constant.MultiLianmaiMode.values()[it] }
        }


        /**
         * 按ordinal映射，越界时返回null
         */
        fun toViewType(type: AthVideoConstant.ViewType?): VideoConstant.ViewType? {
            type ?: return null
            return type.ordinal.takeIf { it in 0 until VideoConstant.ViewType.values().size }?.let {
                VideoConstant.ViewType.values()[it]
            }
        }

        private fun toViewCoordinate(position: VideoPosition?): ThunderMultiVideoViewCoordinate? {
            position ?: return null
            return ThunderMultiVideoViewCoordinate().apply {
                mHeight = position.height
                mWidth = position.width
                mIndex = position.index
                mX = position.x
                mY = position.y
            }
        }
    }
}

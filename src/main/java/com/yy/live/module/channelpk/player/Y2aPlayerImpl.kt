/*
 * Plays .a2m animations through a Y2APlayer view placed in a host ViewGroup. A path matches when
 * it is an .a2m file or a directory holding exactly one .a2m file, and onFindPlayPath resolves it
 * to that file. onPlay registers a listener and then loads the file. A successful load starts play
 * with the requested loop count, and the listener keeps the playing flag current. Load errors,
 * play errors, stops and destruction all report onFinished.
 */
package com.yy.live.module.channelpk.player

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.y2aplayerandroid.Y2APlayer
import com.yy.y2aplayerandroid.Y2APlayerListener

import java.io.File

class Y2aPlayerImpl(private val context: Context) : ICommonPlayer {
    private val TAG = "Y2aPlayerImpl"
    private val FILE_TYPE = ".a2m"


    override fun isPlaying(): Boolean {
        return mIsPlaying
    }

    override fun onAttach(parent: ViewGroup) {
        this.mParent = parent
        if (mPlayerInner == null) {
            mPlayerInner = Y2APlayer(this.context)
            parent.addView(mPlayerInner, -1, -1)
        }
    }

    override fun onDetach() {
        mParent?.removeView(mPlayerInner)
        mPlayerInner?.stop()
        mPlayerInner?.close()
        mPlayerInner = null
    }

    override fun onMatching(path: PlayPath): Boolean {
        val file = File(path.local)
        // A file matches by extension alone, while a directory needs exactly one .a2m file inside
        // it.
        val absoluteFile = file.isFile && file.absolutePath.endsWith(FILE_TYPE)
        val directory = file.isDirectory && findA2mFilePath(file.absolutePath).isNotEmpty()
        return absoluteFile || directory
    }

    override fun onFindPlayPath(path: String): String {
        // Paths already ending in .a2m are returned unchanged, even if no such file exists.
        return if (path.endsWith(FILE_TYPE)) {
            path
        } else {
            findA2mFilePath(path)
        }
    }

    private fun findA2mFilePath(dir: String): String {
        var a2mPath = ""
        val folder = File(dir)
        if (folder.isDirectory && folder.exists()) {
            val a2mFileArray = folder.listFiles { _, filename -> filename.endsWith(".a2m") }
            // Zero or several matches are logged as errors and leave the result as an empty
            // string.
            if (a2mFileArray.size == 1) {
                a2mPath = a2mFileArray[0].absolutePath
            } else {
                MLog.error(TAG, "[devname][findA2mFile] a2mFileSize: ${a2mFileArray.size}")
            }
        }
        return a2mPath
    }

    override fun onPlay(path: String, extend: Map<String, String>?, onPrepare: ((View) -> Unit)?, onStarted: (() -> Unit)?, onFinished: (() -> Unit)?) {
        val loopCount = StringUtils.safeParseInt(extend?.get("loopCount"), 1)
        // Each call registers a new listener that captures this call's callbacks and loop count.
        mPlayerInner?.setListener(object : Y2APlayerListener {

            override fun onStopped() {
                MLog.info(TAG, "dev Player onStopped!")
                mIsPlaying = false
                onFinished?.invoke()
            }

            override fun onPlayed(errorCode: Int) {
                MLog.info(TAG, "onPlayed errorCode=$errorCode")
                // Only errorCode 0 counts as playing, and any other code ends the play through
                // onFinished.
                mIsPlaying = errorCode == 0
                if (errorCode == 0) {
                    onStarted?.invoke()
                } else {
                    onFinished?.invoke()
                }
            }

            override fun onLoaded(errorCode: Int) {
                MLog.info(TAG, "onLoaded errorCode=$errorCode")
                mIsPlaying = false
                if (errorCode == 0) {
                    mPlayerInner?.let {
                        onPrepare?.invoke(it)
                        // Play begins only here, after a successful load, so onPrepare always gets
                        // the loaded view first.
                        it.play(1F, loopCount)
                    }
                } else {
                    onFinished?.invoke()
                }
            }

            override fun onDestroyed() {
                mIsPlaying = false
                onFinished?.invoke()
            }

        })
        mPlayerInner?.load(path)
    }

    /**
     * Written only by the listener callbacks and read by isPlaying.
     */
    private var mIsPlaying = false
    private var mPlayerInner: Y2APlayer? = null
    private var mParent: ViewGroup? = null

    override fun onStop() {
        MLog.debug(TAG, "onStop")
        mPlayerInner?.stop()
        // Unlike onDetach, this keeps the view in its parent and keeps the reference to it.
        mPlayerInner?.close()
    }


}

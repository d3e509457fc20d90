/*
 * A FrameLayout that plays an animation from a local path, or from a URL that it downloads first.
 * It picks a player for the file through the factory and drives it through attach, path lookup and
 * play. It holds one player at a time and ignores new play requests while that player reports
 * isPlaying. stop and detach both cancel any pending download.
 */
package com.yy.live.module.channelpk.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.yy.base.logger.MLog
import com.yy.live.module.channelpk.utils.LiteDownloadHelper

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

class CommonAnimationPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  FrameLayout(context, attrs, defStyleAttr) {

  private val TAG = "CommonAnimationPlayer"

  private val playerFactory by lazy { AnimationPlayerFactory(context) }
  private var player: ICommonPlayer? = null
  private var downloadJob: Job? = null

  /**
   * Registration order matters: when more than one player matches a path, the one registered later
   * wins.
   */
  init {
    playerFactory.add(
      Mp4PlayerImpl::class.java,
      SvgaPlayerImpl::class.java,
      Y2aPlayerImpl::class.java
    )
  }

  fun play(
    path: PlayPath,
    onCreated: ((player: ICommonPlayer) -> Unit)? = null,
    onPrepare: ((view: View) -> Unit)? = null,
    onStarted: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null
  ) {
    MLog.info(TAG, "play, path:$path")
    if (player?.isPlaying() != true) {
      // The factory may return an instance already used by an earlier call, so onAttach and onPlay
      // can run again on the same object.
      player = playerFactory.createPlayer(path)
      player?.let {
        onCreated?.invoke(it)
        it.onAttach(this)
        it.onPlay(
          it.onFindPlayPath(path.local), path.extend,
          onPrepare, onStarted, onFinished
        )
      }
    }
  }

  fun play(
    url: PlayUrl,
    onCreated: ((player: ICommonPlayer) -> Unit)? = null,
    onPrepare: ((view: View) -> Unit)? = null,
    onStarted: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null
  ) {
    MLog.info(TAG, "play, url:$url")
    if(player?.isPlaying() != true){
      // Only the newest URL request survives; an older download still running is cancelled.
      downloadJob?.cancel()
      downloadJob = GlobalScope.launch(UI) {
        val file = downloadUrl(url.url, url.withOutQueue, url.isUnZip)
        if (file != null) {
          // This goes back through the path overload, which checks isPlaying again, so a player
          // that started during the download blocks this one.
          play(PlayPath(file.absolutePath, url.extend),
            onCreated, onPrepare, onStarted, onFinished)
        }
      }
    }
  }

  private suspend fun downloadUrl(url: String, withOutQueue: Boolean = true,
                                  isUnZip: Boolean = true): File? {
      // An empty URL gives null, so nothing is played and no callback fires.
      if (TextUtils.isEmpty(url)) {
          return null
      }
    return LiteDownloadHelper.downloadFile(url)
  }

  fun stop() {
    MLog.debug(TAG,"stop")
    downloadJob?.cancel()
    player?.onStop()
  }

  override fun onDetachedFromWindow() {
    MLog.debug(TAG,"onDetachedFromWindow")
    super.onDetachedFromWindow()
    downloadJob?.cancel()
    player?.onDetach()
    // Clearing the reference makes the next play pick a player through the factory again.
    player = null
  }
}

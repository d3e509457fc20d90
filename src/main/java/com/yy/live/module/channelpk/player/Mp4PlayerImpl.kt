/*
 * Plays .mp4 files in a SmallVideoPlayerV3 view that is added to the parent on first attach and
 * released and removed on detach. Status changes from that view set its visibility and fire the
 * caller's started and finished callbacks.
 */
package com.yy.live.module.channelpk.player

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.yy.base.logger.MLog
import com.yy.live.module.channelpk.player.smallplayer.PlayListener
import com.yy.live.module.channelpk.player.smallplayer.PlayStatus
import com.yy.live.module.channelpk.player.smallplayer.SmallVideoPlayerV3

class Mp4PlayerImpl(private val context: Context) : ICommonPlayer {

  private val TAG = "Mp4PlayerImpl"

  private val FILE_TYPE = ".mp4"
  private var player: SmallVideoPlayerV3? = null
  private var parentView: ViewGroup? = null

  override fun onFindPlayPath(path: String): String {
    return super.onFindPlayPath(path)
  }

  override fun isPlaying(): Boolean {
    return player?.isPlaying == true
  }

  override fun onMatching(path: PlayPath): Boolean {
    // The match is a case-sensitive suffix check, so "a.MP4" or "a.mp4?x=1" does not match.
    return path.local.endsWith(FILE_TYPE)
  }

  override fun onAttach(parent: ViewGroup) {
    parentView = parent
    // The view is built only once per instance. A later attach while it exists only updates
    // parentView.
    if (player == null) {
      SmallVideoPlayerV3(context, true).also { player = it }
      parent.addView(player!!, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
  }

  override fun onDetach() {
    super.onDetach()
    player?.release()
    parentView?.removeView(player)
    // Nulling the view lets the next onAttach build and add a fresh one.
    player = null
  }

  override fun onPlay(
    path: String, extend: Map<String, String>?, onPrepare: ((view: View) -> Unit)?,
    onStarted: (() -> Unit)?, onFinished: (() -> Unit)?
  ) {
    play(path, extend, onPrepare, onStarted, onFinished)
  }

  fun play(
    url: String, extend: Map<String, String>? = null,
    onPrepare: ((view: View) -> Unit)? = null,
    onStarted: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null
  ) {
    // Without a prior onAttach there is no view, so nothing plays and no callback fires.
    val p = player ?: return
    // Each call replaces the listener, so callbacks passed to an earlier play stop firing.
    p.setPlayListener(object : PlayListener {
      override fun onCacheProgress(cacheProgress: Int) {

      }

      override fun onPlayProgress(progress: Int, totalLength: Int) {

      }

      override fun onPlayStatusChange(playStatus: PlayStatus?) {
        MLog.info(TAG, "onPlayStatusChange playStatus=$playStatus")
        when (playStatus) {
          // Completion hides the view and stops it, but does not call onFinished directly; only
          // STOP and ERROR do.
          PlayStatus.COMPLETE_ALL -> {
            p.visibility = View.GONE
            onStop()
          }
          PlayStatus.LOADING -> {
            p.visibility = View.VISIBLE
          }
          PlayStatus.PLAYING -> {
            p.visibility = View.VISIBLE
            onStarted?.invoke()
          }
          PlayStatus.STOP -> {
            p.visibility = View.GONE
            onFinished?.invoke()
          }
          PlayStatus.ERROR -> {
            p.visibility = View.GONE
            onFinished?.invoke()
          }
          else -> {
            p.visibility = View.GONE
          }
        }
      }
    })
    p.setIsSpecialMp4WithAlpha(true)
    // The caller gets the video view before playback starts, while it may still be hidden.
    onPrepare?.invoke(p)
    p.startLocal(url, 0)
  }

  override fun onStop() {
    player?.stop()
  }
}

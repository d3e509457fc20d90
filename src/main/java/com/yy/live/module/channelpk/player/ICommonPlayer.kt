/*
 * The contract each format's player meets: onMatching selects it, onAttach and onDetach manage its
 * view, onFindPlayPath may rewrite the path before onPlay, and isPlaying blocks restarts.
 */
package com.yy.live.module.channelpk.player

import android.view.View
import android.view.ViewGroup

interface ICommonPlayer {

  fun onMatching(path: PlayPath): Boolean

  fun onAttach(parent: ViewGroup) {}

  fun onDetach() {}

  fun onFindPlayPath(path: String): String {
    return path
  }

  fun onPlay(
    path: String, extend: Map<String, String>? = null,
    onPrepare: ((view: View) -> Unit)? = null,
    onStarted: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null
  )

  fun isPlaying(): Boolean

  fun onStop()
}

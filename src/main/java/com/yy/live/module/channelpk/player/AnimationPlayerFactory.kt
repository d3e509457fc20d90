/*
 * Creates one player per registered class by reflection and keeps it. createPlayer returns that
 * stored instance rather than a new one, so repeated calls can hand back the same object.
 */
package com.yy.live.module.channelpk.player

import android.content.Context

import com.yy.base.logger.MLog

class AnimationPlayerFactory(private val context: Context) {

  private val TAG = "AnimationPlayerFactory"

  private val playerMap = mutableMapOf<Class<*>, ICommonPlayer>()

  fun <T : ICommonPlayer> add(vararg playerClz: Class<out T>) {
    playerClz.forEach { clz ->
      if (!playerMap.containsKey(clz)) {
        try {
          // The class needs a public constructor that takes only a Context. If that fails, the
          // error is logged and the class stays out of the map, so no path can select it.
          playerMap[clz] = clz.getConstructor(Context::class.java).newInstance(context) as ICommonPlayer
        } catch (e: Exception) {
          MLog.error(TAG, "add $playerClz error:$e")
        }
      }
    }
  }

  fun createPlayer(path: PlayPath): ICommonPlayer? {
    // the last registered player that accepts the path wins
    val player = playerMap.values.lastOrNull { it.onMatching(path) }
    MLog.info(TAG, "createPlayer path:$path, player:${player?.javaClass}")
    return player
  }
}

/*
 * Process-wide holder for the game SDK. initSdk stores the Application, copies the H5-play flag
 * from CmGameConfig onto the info object, then initialises the SDK with an image loader that
 * forwards every request to GameImageLoader. The config property is set only through updateConfig,
 * never by initSdk, so it stays null until that is called.
 */
package com.yy.middleware.ad.kinds.game

import android.app.Application
import android.content.Context
import android.widget.ImageView
import com.cmcm.cmgame.gamedata.a_2
import com.cmcm.cmgame.IImageLoader
import com.yy.middleware.ad.suppliers.ttnet.game.GameImageLoader
import com.yy.middleware.ad.util.log.DelegatingLogger

object GameSdk {

    var mApplication: Application? = null

    var config: CmGameConfig? = null
        private set

    /**
     * Returns null until initSdk or a direct assignment sets mApplication.
     */
    fun getApplication(): Application? = mApplication

    fun initSdk(
        app: Application, info: a_2,
        cmConfig: CmGameConfig, imageLoader: GameImageLoader
        ) {
        DelegatingLogger.debug(TAG_GAME) { " init cm game config: $cmConfig " }
        mApplication = app
        info.j(cmConfig.isNeedH5Play)
        com.cmcm.cmgame.a_2.a(app, info, object : IImageLoader {
            override fun loadImage(context: Context, url: String, view: ImageView, size: Int) {
                imageLoader.loadImage(
                    context, url,
                    view, size
                )
            }
        })
    }

    fun updateConfig(config: CmGameConfig) {
        this.config = config
    }
}

package com.yy.appbase.volume

import android.content.Context
import com.yy.appbase.live.objectpool.ILiteObj

/**
 * The live room's volume controller, the pooled counterpart of BrightnessController: it belongs to
 * the room's context. The room's pool (LiveRoomControllerPool, id 31) creates it.
 */
class VolumeController(val context: Context) : ILiteObj

/*
 * The hooks MedalModel uses to send medal queries through a controller and to get an Android
 * Context.
 */
package com.yy.live.module.task;

import android.content.Context;

import com.yy.base.yyprotocol.Uint32;
import com.yy.live.module.task.protocol.TaskProtocol;

import java.util.List;

public interface IMedalInfoController {

    void queryUserMedalInfo(List<Long> uids, TaskProtocol.MEDAL_TYPE medalType);

    void queryMedalConfig(Uint32 platform);

    Context getContext();
}

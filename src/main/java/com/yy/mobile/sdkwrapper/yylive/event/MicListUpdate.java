package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.BaseChannelInfo;
import java.util.Collections;
import java.util.List;

/**
 * Every mic change is posted wrapped in this one class.
 */
public class MicListUpdate {
    private final MicUpdate micUpdate;

    public MicListUpdate(MicUpdate micUpdate) {
        this.micUpdate = micUpdate;
    }

    public MicUpdate getMicUpdate() {
        return micUpdate;
    }
}

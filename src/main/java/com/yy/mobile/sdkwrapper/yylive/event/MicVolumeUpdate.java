package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The top user left the multi mic (volume: his last volume).
 */
public class MicVolumeUpdate extends MicUpdate {
    private final int volume;

    public MicVolumeUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, int volume) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.volume = volume;
    }

    @Override
    public int getType() {
        return 21;
    }

    public int getVolume() {
        return volume;
    }
}

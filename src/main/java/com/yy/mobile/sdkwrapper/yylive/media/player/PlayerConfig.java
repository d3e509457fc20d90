/*
 * Player settings that extend MediaStatsSource with a rate, a Byte-to-Integer tag map, a second
 * width and height, and copyFrom for taking values from another PlayerConfig.
 */
package com.yy.mobile.sdkwrapper.yylive.media.player;

import com.garvato.core.media.MediaStatsSource;

import java.util.Map;

public interface PlayerConfig extends MediaStatsSource {
    void setRate(int rate);

    int getRate();

    void setTagMap(Map<Byte, Integer> map);

    void copyFrom(PlayerConfig playerConfig);

    int getWidth2();

    int getHeight2();
}

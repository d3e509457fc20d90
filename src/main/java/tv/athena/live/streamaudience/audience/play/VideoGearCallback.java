/*
 * Lets a player read and set the current video gear index, read the set of live infos and report
 * gear info.
 */
package tv.athena.live.streamaudience.audience.play;

import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

public interface VideoGearCallback {
    void setGearIndex(int gearIndex);

    int getGearIndex();

    Set<LiveInfo> getLiveInfos();

    void setVideoGearInfo(VideoGearInfo videoGearInfo);
}

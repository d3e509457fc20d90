package tv.athena.live.streamaudience.audience;

import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * What a LivePlayer plays: the video gear, the line and the video source. A Builder starts with
 * every value "not set" (-1, AUTO_GEAR_INFO), so that only what a setter staged is copied over.
 */
class PlayerConfig {

    /** The "no gear chosen" value; compared by identity. */
    static final VideoGearInfo AUTO_GEAR_INFO = new VideoGearInfo(-1, "auto", -1, 0);

    private VideoGearInfo gearInfo;
    private int lineNum;
    private int videoSource;

    private PlayerConfig(Builder builder) {
        gearInfo = builder.gearInfo;
        lineNum = builder.lineNum;
        videoSource = builder.videoSource;
    }

    VideoGearInfo getGearInfo() {
        return gearInfo;
    }

    void setGearInfo(VideoGearInfo gearInfo) {
        this.gearInfo = gearInfo;
    }

    int getLineNum() {
        return lineNum;
    }

    void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    int getVideoSource() {
        return videoSource;
    }

    void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public String toString() {
        return "PlayerConfig{gearInfo=" + gearInfo + ", lineNum=" + lineNum + ", videoSource=" + videoSource + '}';
    }

    static class Builder {
        private VideoGearInfo gearInfo = AUTO_GEAR_INFO;
        private int lineNum = -1;
        private int videoSource = -1;

        Builder setGearInfo(VideoGearInfo gearInfo) {
            this.gearInfo = gearInfo;
            return this;
        }

        Builder setLineNum(int lineNum) {
            this.lineNum = lineNum;
            return this;
        }

        Builder setVideoSource(int videoSource) {
            this.videoSource = videoSource;
            return this;
        }

        VideoGearInfo getGearInfo() {
            return gearInfo;
        }

        int getLineNum() {
            return lineNum;
        }

        int getVideoSource() {
            return videoSource;
        }

        PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}

/*
 * Exposes a video view's current state as one of three enum values.
 */
package com.garvato.core.media;

public interface IYYVideoView {

    VideoState getVideoState();

    enum VideoState {

        Video_NULL,

        Video_Loading,

        Video_Start,
    }
}

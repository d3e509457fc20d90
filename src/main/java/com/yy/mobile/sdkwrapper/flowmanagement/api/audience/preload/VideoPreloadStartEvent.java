package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

/**
 * Posted on the main thread when AudienceVideoPreload starts preloading the channel's video.
 */
public class VideoPreloadStartEvent {
}

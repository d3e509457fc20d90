package com.yy.mobile.sdkwrapper.flowmanagement.base.factory;

import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.AudienceVideoSource;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceVideoViewSource;

/**
 * Makes the source that plays the audience's video into a container view.
 */
public final class AudienceVideoViewFactory {
    private AudienceVideoViewFactory() {
    }

    public static AudienceVideoSource createVideoView(ViewGroup container) {
        return new AudienceVideoViewSource(container);
    }
}

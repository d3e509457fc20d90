package tv.athena.live.streambase;

import android.content.Context;

import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.MediaConfigs;
import tv.athena.live.streambase.model.Versions;

/**
 * The SDK environment under the names the players read it by: the same settings LiveSdkContext
 * holds.
 */
public final class Env {
    private static final Env INSTANCE = new Env();

    private Env() {
    }

    public static Env instance() {
        return INSTANCE;
    }

    public Context getContext() {
        return LiveSdkContext.getInstance().getContext();
    }

    public AppIdSet getAppIds() {
        return LiveSdkContext.getInstance().getAppIds();
    }

    /** The versions of the app and the SDK parts, sent with the protocol requests. */
    public Versions getProtoConfig() {
        return LiveSdkContext.getInstance().getProtoConfig();
    }

    public Versions getVersions() {
        return getProtoConfig();
    }

    public int getReportMode() {
        return LiveSdkContext.getInstance().getReportMode();
    }

    /** The codec settings for playing (the defaults until the server's arrive). */
    public MediaConfigs getYlkMediaConfigs() {
        return LiveSdkContext.getInstance().getMediaConfig();
    }
}

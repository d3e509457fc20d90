/*
 * Host-supplied app identity for Satellite: app id and version, user and device ids, and an
 * optional event listener. It also routes lifecycle-callback registration and application context
 * access through the host.
 */
package satellite.yy.com.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import satellite.yy.com.device.TrackEventListener;

public interface SatelliteAppInfo {

    @NonNull
    String getAppId();

    @NonNull
    String getAppVer();

    @Nullable
    long getAppUserId();

    @Nullable
    String getAppDeviceId();

    @Nullable
    TrackEventListener reportData();

    void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);

    Context getApplicationContext();
}

/*
 * Host hook that gives Satellite a distribution channel and extra key-value info from a Context.
 */
package satellite.yy.com.lifecycle;

import android.content.Context;

import java.util.Map;

/**
 * 帮助Satellite取得更多来自宿主的信息
 */
public interface SatelliteInfoProvider {
    String getChannel(Context context);

    Map<String,Object> getExtraInfo(Context context);
}

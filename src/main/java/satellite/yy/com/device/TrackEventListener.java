package satellite.yy.com.device;

import satellite.yy.com.data.TrackEvent;

/**
 * Receives every finished tracking event, to report it.
 */
public interface TrackEventListener {
    void onEvent(TrackEvent event);
}

package satellite.yy.com.lifecycle;

/**
 * An activity that can turn its page tracking off (e.g. a screen shown over another that is still
 * the page the user is on).
 */
public interface TrackingSuppressible {
    boolean isTrackingDisabled();
}

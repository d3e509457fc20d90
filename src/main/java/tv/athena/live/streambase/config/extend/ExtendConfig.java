package tv.athena.live.streambase.config.extend;

/**
 * The client's extend value sent with the stream requests' A/B map (key 5000); empty until one
 * is configured.
 */
public final class ExtendConfig {
    private static final ExtendConfig INSTANCE = new ExtendConfig();

    private volatile String extendValue = "";

    private ExtendConfig() {
    }

    public static ExtendConfig getInstance() {
        return INSTANCE;
    }

    public String getExtendValue() {
        return extendValue;
    }
}

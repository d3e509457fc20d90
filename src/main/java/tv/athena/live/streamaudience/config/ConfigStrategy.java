package tv.athena.live.streamaudience.config;

/**
 * Where a config comes from: the built-in or cached default, or the server (which falls back to
 * the default when it fails).
 */
public interface ConfigStrategy {
    void loadDefault();

    void loadFromService();
}

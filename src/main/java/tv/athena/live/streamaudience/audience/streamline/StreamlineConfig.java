/*
 * Holds one mutable static default level, 14, that any code can read or overwrite.
 */
package tv.athena.live.streamaudience.audience.streamline;

public class StreamlineConfig {
    public static int defaultLevel = 14;
}

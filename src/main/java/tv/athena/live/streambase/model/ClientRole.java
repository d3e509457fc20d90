package tv.athena.live.streambase.model;

/**
 * The role the user plays in the live channel: the one who broadcasts, or one who watches.
 */
public enum ClientRole {
    Anchor,
    Audience
}

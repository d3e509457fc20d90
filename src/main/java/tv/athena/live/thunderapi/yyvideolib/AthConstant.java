package tv.athena.live.thunderapi.yyvideolib;

/**
 * Declaration order fixes each constant's ordinal(), which the converters map by.
 */
public class AthConstant {
    /** How the seats of a multi-user (lianmai) video are laid out. */
    public enum MultiLianmaiMode {
        NormalMode,
        TwoPersonMode,
        ThreePersonMode,
        FourPersonMode
    }
}

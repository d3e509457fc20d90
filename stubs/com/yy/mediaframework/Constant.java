// Stand-in for the capture/render SDK's constants (com.yy.mediaframework.Constant): the seat
// layouts of a multi-user (lianmai) video, in the SDK's order.
package com.yy.mediaframework;

public class Constant {
    public enum MultiLianmaiMode {
        NormalMode,
        TwoPersonMode,
        ThreePersonMode,
        FourPersonMode
    }
}

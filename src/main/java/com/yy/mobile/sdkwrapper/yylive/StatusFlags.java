/*
 * Named int status values and, in the nested OperationType, operation codes 0 to 13. As in the
 * other code tables here, each name repeats its value.
 */
package com.yy.mobile.sdkwrapper.yylive;

public class StatusFlags {
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    /**
     * The status values are not contiguous: 0 to 4, then 28 and 128.
     */
    public static final int STATUS_28 = 28;
    public static final int STATUS_128 = 128;

    /**
     * OperationType has its own constants, so a number such as 3 is both STATUS_3 and OP_3; only
     * the class it is taken from tells them apart.
     */
    public static class OperationType {
        public static final int OP_0 = 0;
        public static final int OP_1 = 1;
        public static final int OP_2 = 2;
        public static final int OP_3 = 3;
        public static final int OP_4 = 4;
        public static final int OP_5 = 5;
        public static final int OP_6 = 6;
        public static final int OP_7 = 7;
        public static final int OP_8 = 8;
        public static final int OP_9 = 9;
        public static final int OP_10 = 10;
        public static final int OP_11 = 11;
        public static final int OP_12 = 12;
        public static final int OP_13 = 13;
    }
}

/*
 * The codes take the values 0 to 4 in declaration order, since each initializer reads counter and
 * then increments it.
 */
package com.yy.mobile.sdkwrapper;

public class SdkStatusCode {

    private static int counter;

    public static final int CODE_INDEX_0 = counter++;
    public static final int CODE_INDEX_1 = counter++;
    public static final int CODE_INDEX_2 = counter++;
    public static final int CODE_INDEX_3 = counter++;
    public static final int CODE_INDEX_4 = counter++;
}

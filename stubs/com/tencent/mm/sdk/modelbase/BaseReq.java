// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk, not served; the served opensdk has other
// package names): a request the app hands to the WeChat client.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", transaction=" + transaction + "}";
    }
}

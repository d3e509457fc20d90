// Stand-in for the transvod player SDK's protocol holder (com.yy.transvod.yyplayer.YYPlayerProtocol): only the
// player config that the DNS proxy copies.
package com.yy.transvod.yyplayer;

public class YYPlayerProtocol {
    public static class PlayerConfig {
        public String mGslbAppId;
        public String mDeviceId;
        /** The executor the DNS service runs on (a com.yy.gslbsdk.thread.ThreadPool.Executor), or null. */
        public Object mExecutor;
        public boolean mLocalize;
    }
}

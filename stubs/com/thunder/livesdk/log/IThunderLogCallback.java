// Stand-in for the media SDK's log callback (com.thunder.livesdk.log.IThunderLogCallback).
package com.thunder.livesdk.log;

public interface IThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}

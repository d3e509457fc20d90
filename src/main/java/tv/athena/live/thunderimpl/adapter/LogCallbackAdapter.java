package tv.athena.live.thunderimpl.adapter;

import com.thunder.livesdk.log.IThunderLogCallback;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

/**
 * The media SDK's log lines, passed to the live kit's log callback.
 */
public class LogCallbackAdapter implements IThunderLogCallback {
    private final IAthThunderLogCallback callback;

    public LogCallbackAdapter(IAthThunderLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onThunderLogWithLevel(int level, String tag, String msg) {
        callback.onThunderLogWithLevel(level, tag, msg);
    }
}

/*
 * Adapts KindsLogger callbacks to MLog: each level method joins the caller's tag and message as
 * "tag: message" and logs it under one fixed tag. The nested variant discards every call.
 * isDebuggable reads the runtime's debuggable flag.
 */
package com.yy.yylite.abtest;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import com.duowan.mobile.main.kinds.KindsLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ABTestLogger implements KindsLogger {

    /**
     * Every entry is written under this tag, so the caller's tag survives only inside the message
     * text.
     */
    private static final String LOG_TAG = "YYABTestLogger";

    /**
     * Whether it is a debug version or a release version.
     * @return true if it is a debug version; false if not.
     */
    public static boolean isDebuggable(){
        return RuntimeContext.sIsDebuggable;
    }



    @Override
    public void verbose(@NotNull String tag, @Nullable String msg) {
        MLog.verbose(LOG_TAG, formatMessage(tag,msg));
    }

    @Override
    public void errorWithCause(@NotNull String tag, @Nullable String msg, @NotNull Throwable cause) {
        // The cause goes to MLog along with the formatted text, so the stack trace is logged
        // together with the message.
        MLog.error(LOG_TAG, formatMessage(tag,msg),cause);
    }

    @Override
    public void exception(@NotNull String tag, @NotNull Throwable cause) {
        // Only the throwable is logged here; the tag argument is not used and no "tag: message"
        // text is written.
        MLog.error(LOG_TAG,cause);
    }

    @Override
    public void debug(@NotNull String tag, @Nullable String msg) {
        MLog.debug(LOG_TAG,formatMessage(tag,msg));
    }

    @Override
    public void info(@NotNull String tag, @Nullable String msg) {
        MLog.info(LOG_TAG,formatMessage(tag,msg));
    }

    @Override
    public void warn(@NotNull String tag, @Nullable String msg) {
        MLog.warn(LOG_TAG,formatMessage(tag,msg));
    }

    @Override
    public void error(@NotNull String tag, @Nullable String msg) {
        MLog.error(LOG_TAG,formatMessage(tag,msg));
    }


    /**
     * String concatenation turns a null message into the text null; for example, tag "Kinds" with
     * a null message gives "Kinds: null".
     */
    private String formatMessage(String tag,String message){
        return tag + ": " + message;
    }

    /**
     * 无操作的日志
     */
    public static class NoOpABTestLogger implements KindsLogger {
        /**
         * Every override in this class has an empty body, so installing it silences all
         * KindsLogger output routed through it.
         */
        @Override
        public void verbose(@NotNull String tag, @Nullable String msg) {

        }

        @Override
        public void errorWithCause(@NotNull String tag, @Nullable String msg, @NotNull Throwable cause) {

        }

        @Override
        public void exception(@NotNull String tag, @NotNull Throwable cause) {

        }

        @Override
        public void debug(@NotNull String tag, @Nullable String msg) {

        }

        @Override
        public void info(@NotNull String tag, @Nullable String msg) {

        }

        @Override
        public void warn(@NotNull String tag, @Nullable String msg) {

        }

        @Override
        public void error(@NotNull String tag, @Nullable String msg) {

        }
    }
}

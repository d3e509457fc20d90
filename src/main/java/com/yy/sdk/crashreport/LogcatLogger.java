/*
 * Adapts the Logger interface to android.util.Log. Each level maps one to one onto Log.v, d, i, w
 * or e with the same tag, message and throwable, so output goes straight to logcat with no
 * filtering or buffering of its own.
 */
package com.yy.sdk.crashreport;

import android.util.Log;

class LogcatLogger implements Logger {
  @Override
  public void verbose(String tag, String msg) {
    Log.v(tag, msg);
  }

  @Override
  public void verbose(String tag, String msg, Throwable e) {
    Log.v(tag, msg, e);
  }

  @Override
  public void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  @Override
  public void debug(String tag, String msg, Throwable e) {
    Log.d(tag, msg, e);
  }

  @Override
  public void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  @Override
  public void info(String tag, String msg, Throwable e) {
    Log.i(tag, msg, e);
  }

  @Override
  public void warn(String tag, String msg) {
    Log.w(tag, msg);
  }

  @Override
  public void warn(String tag, String msg, Throwable e) {
    Log.w(tag, msg, e);
  }

  /**
   * Uses the Log.w overload that takes only a throwable, so the throwable's stack trace stands in
   * for the message.
   */
  @Override
  public void warn(String tag, Throwable e) {
    Log.w(tag, e);
  }

  @Override
  public void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  @Override
  public void error(String tag, String msg, Throwable e) {
    Log.e(tag, msg, e);
  }
}

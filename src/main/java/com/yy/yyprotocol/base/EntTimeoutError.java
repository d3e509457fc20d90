/*
 * EntError subtype for timeouts. Unlike EntNoConnectionError, it keeps the inherited
 * fillInStackTrace, so a stack trace is captured.
 */
package com.yy.yyprotocol.base;

public class EntTimeoutError extends EntError
{
  public EntTimeoutError()
  {
  }

  public EntTimeoutError(String message)
  {
    super(message);
  }

  public EntTimeoutError(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EntTimeoutError(Throwable cause)
  {
    super(cause);
  }
}

/*
 * EntError subtype for a missing connection.
 */
package com.yy.yyprotocol.base;

public class EntNoConnectionError extends EntError
{
  public EntNoConnectionError()
  {
  }

  public EntNoConnectionError(String message)
  {
    super(message);
  }

  public EntNoConnectionError(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EntNoConnectionError(Throwable cause)
  {
    super(cause);
  }

  /**
   * Returns itself without capturing a stack trace, which makes creating the error cheaper. Thrown
   * instances therefore carry no useful trace.
   */
  public Throwable fillInStackTrace()
  {
    return this;
  }
}

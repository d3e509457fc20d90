/*
 * Base checked exception for protocol request failures. Retry policies rethrow it, and subclasses
 * mark connection and timeout cases.
 */
package com.yy.yyprotocol.base;

public class EntError extends Exception
{
  public EntError()
  {
  }

  public EntError(String message)
  {
    super(message);
  }

  public EntError(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EntError(Throwable cause)
  {
    super(cause);
  }
}

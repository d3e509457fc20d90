/*
 * Contract for per-request retry state: the current timeout and count, a retry step that may throw
 * EntError, and a timeoutReceive flag.
 */
package com.yy.yyprotocol.base;

public abstract interface EntRetryPolicy
{
  public abstract int getCurrentRetryCount();

  public abstract int getCurrentTimeout();

  public abstract void retry(EntError error)
    throws EntError;

  public abstract boolean timeoutReceive();
}

/*
 * Tracks the retry state of one request: a timeout that grows by the backoff multiplier on each
 * retry, a retry counter, and a limit past which retry rethrows the error it was given.
 */
package com.yy.yyprotocol.base;

public class DefaultEntRetryPolicy implements EntRetryPolicy
{
  public static final float DEFAULT_BACKOFF_MULT = 0.5F;
  public static final int DEFAULT_MAX_RETRIES = 1;
  public static final int DEFAULT_TIMEOUT_MS = 5000;
  protected final float mBackoffMultiplier;
  protected int mCurrentRetryCount;
  protected int mCurrentTimeoutMs;
  protected final int mMaxNumRetries;
  protected boolean mTimeoutReceive;

  public DefaultEntRetryPolicy()
  {
    // The defaults are a 5000 ms timeout, one retry, a 0.5 multiplier and timeoutReceive set to
    // true.
    this(5000, 1, 0.5F, true);
  }

  public DefaultEntRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMultiplier)
  {
    this(timeoutMs, maxNumRetries, backoffMultiplier, true);
  }

  public DefaultEntRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMultiplier, boolean timeoutReceive)
  {
    this.mCurrentTimeoutMs = timeoutMs;
    this.mMaxNumRetries = maxNumRetries;
    this.mBackoffMultiplier = backoffMultiplier;
    this.mTimeoutReceive = timeoutReceive;
  }

  public int getCurrentRetryCount()
  {
    return this.mCurrentRetryCount;
  }

  public int getCurrentTimeout()
  {
    return this.mCurrentTimeoutMs;
  }

  protected boolean hasAttemptRemaining()
  {
    // The count may equal the maximum. With a maximum of 1, the first retry passes and the second
    // throws.
    return this.mCurrentRetryCount <= this.mMaxNumRetries;
  }

  public void retry(EntError error)
    throws EntError
  {
    this.mCurrentRetryCount = (1 + this.mCurrentRetryCount);
    // With the default multiplier, each call raises the timeout by half: 5000 → 7500 → 11250. The
    // int cast drops fractions, and the timeout grows even on the call that then throws.
    this.mCurrentTimeoutMs = (int)(this.mCurrentTimeoutMs + this.mCurrentTimeoutMs * this.mBackoffMultiplier);
    if (!hasAttemptRemaining())
      throw error;
  }

  public boolean timeoutReceive()
  {
    return this.mTimeoutReceive;
  }
}

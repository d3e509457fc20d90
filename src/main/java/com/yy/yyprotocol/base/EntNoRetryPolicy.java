/*
 * Retry policy with a 5000 ms timeout and zero retries. The first retry call raises the count to 1
 * and rethrows.
 */
package com.yy.yyprotocol.base;

public class EntNoRetryPolicy extends DefaultEntRetryPolicy
{
  public EntNoRetryPolicy()
  {
    super(5000, 0, 0.5F, true);
  }
}

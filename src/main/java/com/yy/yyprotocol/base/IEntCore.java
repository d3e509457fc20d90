/*
 * Sends protocols and returns a String, which cancel takes as a request id. The send overloads add
 * a retry policy and an extra header map keyed by Uint16. The connection state can also be
 * queried.
 */
package com.yy.yyprotocol.base;

import com.yy.base.yyprotocol.Uint16;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.Map;

public abstract interface IEntCore
{
  public abstract void cancel(String requestId);

  public abstract Map<Uint16, String> getPtsExtendHeader(long pts);

  public abstract IEntClient.SvcConnectState getSvcConnectState();

  public abstract String send(IEntProtocol protocol);

  public abstract String send(IEntProtocol protocol, EntRetryPolicy retryPolicy);

  public abstract String send(IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> extendHeader);
}

/*
 * Declares the hooks the protocol core calls back into. They deliver received protocols with or
 * without a context, raw bodies with no mapped target, and errors tied to a request. They also
 * answer queries for JSONP support, debug mode and an id string.
 */
package com.yy.yyprotocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.ISupportJSONPProtocol;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

public interface IEntCoreCallBack
{
  void forwardJSONP(ISupportJSONPProtocol protocol);
  
  String getHiidoId();

  boolean isDebugSvc();

  boolean isSupportJSONP(int maxType, int minType);

  void onError(IEntProtocol req, EntError error);

  void onReceive(IEntProtocol resp);

  void onReceiveWithContext(IEntProtocol protocol, EntContextV2 context);

  void onReceiveWithOutTarget(int uri, int seq, ByteString body);
}

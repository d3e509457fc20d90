/*
 * A protocol that also carries its header and body as JSON strings, with setters so either can be
 * filled in or replaced.
 */
package com.yy.yyprotocol.base;

import com.yy.yyprotocol.base.protos.IEntProtocol;

public abstract interface ISupportJSONPProtocol extends IEntProtocol
{
  public abstract String getJSONBody();

  public abstract String getJSONHeader();

  public abstract void setJSONBody(String body);

  public abstract void setJSONHeader(String header);
}

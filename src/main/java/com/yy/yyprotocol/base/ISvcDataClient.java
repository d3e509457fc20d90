/*
 * Receives service channel events: an AP ip, channel state codes and typed raw data.
 */
package com.yy.yyprotocol.base;

public abstract interface ISvcDataClient
{
  public abstract void onServiceApIp(String ip);

  public abstract void onSvcChannelState(int state);

  public abstract void onSvcDataNotify(int type, byte[] data);
}

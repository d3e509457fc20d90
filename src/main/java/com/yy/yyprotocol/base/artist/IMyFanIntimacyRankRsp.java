/*
 * The same string keys as IFanIntimacyRangeRsp plus isfans, used as field names for the current
 * user's fan intimacy rank response.
 */
package com.yy.yyprotocol.base.artist;

public abstract interface IMyFanIntimacyRankRsp
{
  public static final String ID = "id";
  public static final String ISFANS = "isfans";
  public static final String LV = "lv";
  public static final String NICK = "nick";
  public static final String PHOTOURL = "photoUrl";
  public static final String QINMIDU = "qinmidu";
  public static final String UID = "uid";
  public static final String VOTE = "vote";
}

/*
 * Uint32 keys, numbered 1, 2, 5, 6 and 7, that identify fields of an entry in a user fans list
 * response. Keys 3 and 4 are not declared here.
 */
package com.yy.yyprotocol.base.artist;

import com.yy.base.yyprotocol.Uint32;

public abstract interface IPQueryUserFansListRsp
{
  public static final Uint32 ITEM_FRIEND_AUTH_V = new Uint32(6);
  public static final Uint32 ITEM_FRIEND_IS_ANCHOR = new Uint32(5);
  public static final Uint32 ITEM_FRIEND_NICK_NAME = new Uint32(2);
  public static final Uint32 ITEM_FRIEND_RESERVE = new Uint32(7);
  public static final Uint32 ITEM_FRIEND_UID = new Uint32(1);
}

/*
 * Exposes a read of the noble level and two gift hooks: one for the user's own paid gift message,
 * and one that may queue a small gift with sender, receiver and count details.
 */
package com.yy.yyprotocol.base;

public abstract interface IEntProxyCore
{
  public abstract int getUserInfoNobleLevel();

  public abstract void putMyPaidGiftMessage(String message, int giftType, String giftName, long uid, String extend);

  public abstract void putSmallGiftInQueueIfNeed(String senderNick, long senderUid, String receiverNick, long receiverUid, String giftName, int giftType, int giftCount, String giftIcon, String extend, boolean isSelf, int nobleLevel, boolean isPaid);
}

/*
 * Static front for one ProtosMapperV2, chosen by MobileServers.sMobileSrv. It registers, looks up
 * and removes protocol classes keyed by a maxType/minType pair.
 */
package com.yy.yyprotocol.base;

import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;

public class ProtosMapper
{
  /**
   * Created once when the class loads, so every static call shares this single registry.
   */
  private static final ProtosMapperV2 v2 = ProtosMapperV2.getInstanceByServiceApp(MobileServers.sMobileSrv);

  public static void add(Class<? extends IEntProtocol>... protocolClasses)
  {
    v2.add(protocolClasses);
  }

  public static void add(Class<? extends IEntProtocol> protocolClass, int maxType, int minType)
  {
    v2.add(protocolClass, maxType, minType);
  }

  public static Class<? extends IEntProtocol> get(int maxType, int minType)
  {
    return v2.get(maxType, minType);
  }

  public static void remove(Class<? extends IEntProtocol>... protocolClasses)
  {
    v2.remove(protocolClasses);
  }
}

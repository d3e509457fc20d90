package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

/**
 * What a player is kept under: live infos with equal keys share one player.
 */
public interface IPlayerKey {
}

package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * The side of a user in a game-play live: the owner, or the red or blue team.
 */
public enum GamePlayLiveRole {
    Owner,
    Red,
    Blue
}

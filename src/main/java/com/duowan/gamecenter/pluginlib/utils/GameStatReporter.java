package com.duowan.gamecenter.pluginlib.utils;

/**
 * The game center's statistics, under the name its callers use: the holder of the shared reporter
 * with its event keys and send helpers is ExtendKeys.
 */
public class GameStatReporter extends ExtendKeys {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.yylite.plugin.event;

public final class MediaVideoBasicStopSwitchEventArgs {
}

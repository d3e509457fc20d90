/*
 * Declares only a private log tag, visible within this file.
 */
package com.yy.yylite.module.profile.ui.profilewindow

private const val TAG = "ProfileWindowV2"

/*
 * Declares the tag the repository uses for logging and cancellation.
 */
@file:JvmName("HomeLivingSubShareRepositoryKt")

package com.yy.yylite.module.homepage.ui.subnav

const val TAG = "HomeLivingSubShareRepository";

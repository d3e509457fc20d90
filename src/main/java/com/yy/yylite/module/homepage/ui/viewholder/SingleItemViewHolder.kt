/*
 * Declares only one top-level string constant, SINGLE_ITEM_TAG, for the package.
 */
package com.yy.yylite.module.homepage.ui.viewholder

const val SINGLE_ITEM_TAG = "YLKLive_AuTo"

/*
 * Serializable holder for a tip's titles, icon URL and extra text.
 */
package com.yy.yylite.module.homepage.toptip

import java.io.Serializable

data class TipsContent(
        var mainTitle: String,
        var secondTitle: String,
        var iconUrl: String,
        var extendText: String
) : Serializable

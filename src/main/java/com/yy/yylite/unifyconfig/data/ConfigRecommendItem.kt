package com.yy.yylite.unifyconfig.data

/**
 * The list recommend config: at most maxCount recommended videos are inserted.
 */
class ConfigRecommendItem(var maxCount: Int = 10) : ConfigItem()

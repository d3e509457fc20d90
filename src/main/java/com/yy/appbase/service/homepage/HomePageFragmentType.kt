/*
 * Maps a module type number to the fragment class that shows its module data, plus an optional
 * list data parser.
 */
package com.yy.appbase.service.homepage

import com.yy.base.utils.DontProguardClass
import com.yy.yylite.baseapi.data.HomePageBaseModuleData
import com.yy.yylite.baseapi.homepage.parser.IHomeVideoListDataParser

@DontProguardClass
data class HomePageFragmentType(val moduleType:Int, val classZ:Class<out IHomePageViewFragment<HomePageBaseModuleData>>, val dataParser: IHomeVideoListDataParser? = null)

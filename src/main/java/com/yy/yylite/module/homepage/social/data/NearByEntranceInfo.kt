/*
 * A list item descriptor that passes its module and view type integers straight to ItemTypeData.
 */
package com.yy.yylite.module.homepage.social.data

import com.yy.yylite.module.homepage.social.ItemTypeData

class NearByEntranceInfo<T>(var moduleType: Int,
                            var viewType: Int) : ItemTypeData<T>(moduleType, viewType) {
}

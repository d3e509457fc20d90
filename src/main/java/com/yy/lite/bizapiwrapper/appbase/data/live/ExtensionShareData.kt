/*
 * Holds mutable share text, icon, host and an extra string map, with value equality.
 */
package com.yy.lite.bizapiwrapper.appbase.data.live

import java.util.HashMap

data class ExtensionShareData(
    var shareTitle: String,
    var shareContent: String,
    var shareIcon: String,
    var expandMap: HashMap<String, String>,
    var urlHost: String
)

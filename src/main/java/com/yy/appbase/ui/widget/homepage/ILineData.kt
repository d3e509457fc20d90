/*
 * Holds the data for one line as an untyped, replaceable value.
 */
package com.yy.appbase.ui.widget.homepage

interface ILineData {
    /**
     * 具体的一行的数据
     */
    var data: Any
}

/*
 * Holds the one log tag used by every class in this package.
 */
package com.yy.yylite.module.homepage.readonlymodel

class ReadOnlyModelLogTag {

    companion object {
        const val ReadOnlyModel = "ReadOnlyModel"
    }

}

/*
 * Declares an empty singleton object with no members.
 */
package com.yy.yylite.common.base

object Common

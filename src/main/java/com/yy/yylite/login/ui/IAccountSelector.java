/*
 * Declares an empty package-private interface with no members.
 */
package com.yy.yylite.login.ui;

interface IAccountSelector {
}

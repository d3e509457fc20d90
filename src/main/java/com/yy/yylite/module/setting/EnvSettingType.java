/*
 * The three environments that an environment setting can select.
 */
package com.yy.yylite.module.setting;

public enum EnvSettingType {
    Dev,
    Product,
    Test
}

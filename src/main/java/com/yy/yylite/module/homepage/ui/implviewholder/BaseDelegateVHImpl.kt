package com.yy.yylite.module.homepage.ui.implviewholder

/**
 * VH的各种接口统一管理
 */
interface BaseDelegateVHImpl

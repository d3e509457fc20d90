package com.yy.yylite.module.homepage.avpage

import androidx.annotation.IntDef

/**
 * 数据加载结束类型
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(SUCCESS, NO_DATA, ERROR)
annotation class FinishType

package com.yy.yylite.module.search.model

/**
 * desc: 实际数据model
 */
interface ISearchModel

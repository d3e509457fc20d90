package com.yy.appbase.live.objectpool

/**
 * PkgName:com.yy.appbase.live.objectpool
 * @Description:
 * 要使xxxobj被对象池管理  xxxobj类必须实现此接口 目前可以什么也不实现只是作为分类标识
 */
interface ILiteObj

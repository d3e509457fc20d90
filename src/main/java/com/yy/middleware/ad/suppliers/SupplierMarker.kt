package com.yy.middleware.ad.suppliers

/**
 * 供应商标记接口
 */
interface SupplierMarker

package com.duowan.mobile.main.kinds

/**
 * One case of an experiment, created by its [com.duowan.mobile.main.kinds.wrapper.KindWrapper].
 */
interface Kind

/*
 * Tag constants shared by the home page and its detail page.
 */
package com.yy.appbase.service.homepage

/**
 * 首页和详情页统一Tag
 */
const val TAG_HOME_PAGE = "HomePage"

const val TAG_HOME_PAGE_DETAIL = "HomePageDetail"

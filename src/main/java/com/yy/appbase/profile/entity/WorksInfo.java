/*
 * Base type holding only worksType, which subclasses read and write directly.
 */
package com.yy.appbase.profile.entity;

public class WorksInfo {


    protected String worksType;
}

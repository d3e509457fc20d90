/*
 * Contract for a GUID provider: init() prepares it and getGuid() returns it.
 */
package com.yy.base.guid;

public interface IGuid {
	/**
	 * 获取guid(获取的时候获得的是明文)
	 */
	String getGuid();
	
	/**
	 * 初始化
	 */
	void init();
}

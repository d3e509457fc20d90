/*
 * Holds the three HomeItemInfo slots of one row, each created up front so none starts null.
 */
package com.yy.yylite.module.homepage.model.livedata;

/**
 * 每行三个框
 */
public class TripleItemInfo {

	public HomeItemInfo left;
	public HomeItemInfo medium;
	public HomeItemInfo right;

	public TripleItemInfo() {
		super();
		left = new HomeItemInfo();
		medium = new HomeItemInfo();
		right = new HomeItemInfo();
	}

}

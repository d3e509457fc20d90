package com.yy.yylite.module.homepage.ui.viewholder;

/**
 * 首页轮播专用的ViewHolder
 */
public interface IFlipperViewHolder {

}

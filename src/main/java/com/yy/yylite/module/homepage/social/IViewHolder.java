/*
 * Marker interface with no methods, used as the holder type in IListTypeView.
 */
package com.yy.yylite.module.homepage.social;

public interface IViewHolder {
}

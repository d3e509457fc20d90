// Stand-in for SmartRefreshLayout 1.x's combined listener (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}

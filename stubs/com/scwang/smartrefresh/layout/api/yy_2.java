// Stand-in for SmartRefreshLayout's refresh kernel as its footers see it (obfuscated as
// com.scwang.smartrefresh.layout.api.yy_2): the layout that hosts the footer.
package com.scwang.smartrefresh.layout.api;

public interface yy_2 {
    RefreshLayout getRefreshLayout();
}

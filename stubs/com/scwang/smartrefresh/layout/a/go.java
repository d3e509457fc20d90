// Stand-in for SmartRefreshLayout's refresh layout under its obfuscated names (the RefreshLayout interface
// as another build of the library names it: com.scwang.smartrefresh.layout.a.go).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.b.hh;
import com.scwang.smartrefresh.layout.b.hj;

public interface go {
    /** setEnableRefresh */
    go bir(boolean enable);

    /** setEnableLoadmore */
    go bis(boolean enable);

    /** setOnRefreshListener */
    go bjf(hj listener);

    /** setOnLoadmoreListener */
    go bjg(hh listener);

    /** finishRefresh */
    go bjn();

    /** finishLoadmore */
    go bjo();

    /** isRefreshing */
    boolean bjv();
}

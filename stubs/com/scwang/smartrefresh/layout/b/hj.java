// Stand-in for SmartRefreshLayout's refresh listener under its obfuscated names (OnRefreshListener as
// com.scwang.smartrefresh.layout.b.hj, onRefresh as bmd).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.go;

public interface hj {
    void bmd(go refreshlayout);
}

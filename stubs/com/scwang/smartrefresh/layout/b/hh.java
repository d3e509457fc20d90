// Stand-in for SmartRefreshLayout's load-more listener under its obfuscated names (OnLoadmoreListener as
// com.scwang.smartrefresh.layout.b.hh, onLoadmore as bmf).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.go;

public interface hh {
    void bmf(go refreshlayout);
}

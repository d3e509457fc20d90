/*
 * Callback that receives each SeiInfo which VideoSeiInfoManager dispatches to its listeners.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

public interface SeiChangeListener {
    void onSeiChanged(SeiInfo seiInfo);
}

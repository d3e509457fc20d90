/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;
import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);
    void onNoAD(AdError error);
}

/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

/** The SDK's (obfuscated) video controller; only its progress listener is used. */
public class c {
    public interface a_2 {
        void a();
        void a(long current, int percent);
        void b(long current, int percent);
        void a(long current, long duration);
    }
}

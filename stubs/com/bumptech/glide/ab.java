// Stand-in for Glide 3's com.bumptech.glide.RequestManager under its obfuscated form (callers only
// reach it through y.mp(context)); hands on to the real RequestManager of Glide 3.7.0.
package com.bumptech.glide;

public class ab {
    private final RequestManager mManager;

    public ab(RequestManager manager) {
        mManager = manager;
    }

    /** load(url). */
    public t<String> od(String url) {
        return new t<>(mManager.load(url));
    }

    /** load(resourceId). */
    public t<Integer> om(int resourceId) {
        return new t<>(mManager.load(resourceId));
    }

    /** pauseRequests(). */
    public void nv() {
        mManager.pauseRequests();
    }

    /** resumeRequests(). */
    public void nx() {
        mManager.resumeRequests();
    }
}

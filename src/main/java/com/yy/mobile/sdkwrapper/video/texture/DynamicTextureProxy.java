/*
 * Presents a DynamicTextureWrapper to the SDK as an IDynamicTexture by forwarding the frame, id
 * and release calls. If the wrapped object is null, the calls do nothing and the texture id is 0.
 */
package com.yy.mobile.sdkwrapper.video.texture;

import com.yy.mediaframework.inteligence.dynamictexture.IDynamicTexture;

public class DynamicTextureProxy implements IDynamicTexture {

    private final DynamicTextureWrapper wrapped;

    public DynamicTextureProxy(DynamicTextureWrapper wrapped) {
        this.wrapped = wrapped;
    }

    public DynamicTextureWrapper getWrapped() {
        return wrapped;
    }

    @Override
    public void onDoFrame() {
        if (wrapped != null) {
            wrapped.onDoFrame();
        }
    }

    @Override
    public int getDynamicTextureId() {
        if (wrapped != null) {
            return wrapped.getDynamicTextureId();
        }
        return 0;
    }

    @Override
    public void onRelease() {
        if (wrapped != null)
            wrapped.onRelease();
    }
}

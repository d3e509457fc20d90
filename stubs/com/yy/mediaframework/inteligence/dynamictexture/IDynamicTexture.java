// Stand-in for the media framework's dynamic texture hook (com.yy.mediaframework.inteligence.dynamictexture
// .IDynamicTexture): a texture the app redraws each frame.
package com.yy.mediaframework.inteligence.dynamictexture;

public interface IDynamicTexture {
    void onDoFrame();

    int getDynamicTextureId();

    void onRelease();
}

// Stand-in for the transvod player SDK's options (com.yy.transvod.player.PlayerOptions): the fields callers set.
package com.yy.transvod.player;

public class PlayerOptions {
    /** Where downloaded media is cached. */
    public String cacheDirectory;
    /** 1: H264 by hardware decoder, 0: software. */
    public int avcCodec = 1;
    /** 1: H265 by hardware decoder, 0: software. */
    public int hevcCodec = 0;
    public int audioCodec = 0;
    public int videoSeekMode = 0;
    /** The player view is a SurfaceView when true, else a TextureView. */
    public boolean usingSurfaceView = false;
    /** Clear the view when playback stops. */
    public boolean clearRender = false;
}

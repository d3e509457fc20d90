// Stand-in for the media SDK's camera texture processor (com.thunder.livesdk.video.IGPUProcess).
package com.thunder.livesdk.video;

import java.nio.FloatBuffer;

public interface IGPUProcess {
    void onInit(int textureTarget, int outputWidth, int outputHeight);

    void onOutputSizeChanged(int width, int height);

    void onDraw(int textureId, FloatBuffer textureMatrix);

    void onDestroy();
}

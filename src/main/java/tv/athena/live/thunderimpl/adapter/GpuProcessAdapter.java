/*
 * Forwards the SDK's GPU texture-processing lifecycle (init with image size and output texture,
 * output size change, per-frame draw, destroy) to one IAthGPUProcess fixed at construction. Calls
 * keep the SDK's order and thread, and the texture matrix buffer is handed over as the same
 * object.
 */
package tv.athena.live.thunderimpl.adapter;

import com.thunder.livesdk.video.IGPUProcess;

import java.nio.FloatBuffer;

import tv.athena.live.thunderapi.callback.IAthGPUProcess;

/**
 * The media SDK's camera texture steps, passed to the live kit's processor.
 */
public class GpuProcessAdapter implements IGPUProcess {
    private final IAthGPUProcess process;

    public GpuProcessAdapter(IAthGPUProcess process) {
        this.process = process;
    }

    @Override
    public void onInit(int imageWidth, int imageHeight, int outputTextureId) {
        process.onInit(imageWidth, imageHeight, outputTextureId);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        process.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer textureMatrix) {
        process.onDraw(textureId, textureMatrix);
    }

    @Override
    public void onDestroy() {
        process.onDestroy();
    }
}

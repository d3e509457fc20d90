package tv.athena.live.thunderapi.callback;

import java.nio.FloatBuffer;

/**
 * GPU处理接口
 */
public interface IAthGPUProcess {

    /**
     * 视图初始化
     * 在这里申请GPU资源，比如滤镜、FBO、纹理等资源。
     */
    void onInit(int imageWidth, int imageHeight, int outputTextureId);

    /**
     * 分辨率变化
     * 引擎采集的视频分辨率变化时，引擎会调用该函数通知变化后的视频分辨率。
     * @param width  变化后的视频宽
     * @param height 变化后的视频高
     */
    void onOutputSizeChanged(int width, int height);

    /**
     * 纹理处理回调
     * @param textureId 需要处理的纹理ID
     * @param texMatrix 纹理转换矩阵
     */
    void onDraw(int textureId, FloatBuffer texMatrix);

    /**
     * 销毁
     * 在这里释放所有申请的资源。
     */
    void onDestroy();
}

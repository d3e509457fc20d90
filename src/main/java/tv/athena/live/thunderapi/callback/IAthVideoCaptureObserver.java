package tv.athena.live.thunderapi.callback;

/**
 * 视频YUV数据回调
 */
public interface IAthVideoCaptureObserver {

    /**
     * 视频YUV数据回调
     *
     * @param info     视频YUV数据CPU内存
     * @param width    对应YUV的width
     * @param height   对应YUV的高度
     * @param format   该YUV数据的格式
     * @param rotation 该图像旋转角度
     */
    void onCaptureVideoFrame(int width, int height, byte[] info, int format, int rotation);
}

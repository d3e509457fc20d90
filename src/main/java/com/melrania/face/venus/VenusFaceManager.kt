/*
 * Runs face tracking on camera frames: public calls from any thread post message codes to a
 * dedicated handler thread, and handleMessage runs each lifecycle step there one at a time. On
 * that thread the manager fills modelPaths from asset folders, creates the native face instance,
 * opens the camera, and processes frames. Camera frames arrive through FrameDataCallback and are
 * copied into the shared frameBuffer. One frame-processing message then runs native detection and
 * sends the result, or a negative error code, to the face handler. faceState records the last
 * lifecycle step run and gates pause, resume and destroy. The expected order is attachActivity,
 * then attachVenusView, then any pause and resume, and finally destroyVenus or detachVenusView.
 */
package com.melrania.face.venus

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.SurfaceHolder
import androidx.core.app.ActivityCompat
import com.venus.Venus
import com.yy.appbase.venus.IVenusFaceHandler
import com.yy.appbase.venus.IVenusView
import com.yy.appbase.venus.VNFaceFrameData
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ScreenUtils
import com.melrania.face.Accelerometer
import com.melrania.face.VenusLog
import com.melrania.face.venus.camera.CameraApi
import com.melrania.face.venus.camera.CameraController
import com.melrania.face.venus.camera.PreviewConfig
import com.melrania.face.venus.camera.params.CameraParam
import com.melrania.face.venus.camera.params.CameraSize
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the Handler.Callback for venusHandler, so every handleMessage call runs on the
 * venus_thread looper, one message at a time.
 */
class VenusFaceManager : Handler.Callback {

    private val tag = "[VenusSDK]"
    private var activity: Activity? = null
    private var faceHandler: IVenusFaceHandler? = null
    private var venusView: IVenusView? = null
    /**
     * Lifecycle marker written on the handler thread. It is -3 before start (reset in
     * loadAssetsData when no face exists), 2 after start, 1 after resume, -1 after pause and -2
     * after destroy; the public methods compare against these values.
     */
    private var faceState = -3
    /**
     * Entries are appended by loadAssetsData from both asset folders and passed as an array to
     * createFaceCpu; ensureInitModel2 keeps the copy from running twice.
     */
    private val modelPaths = ArrayList<String>()
    /**
     * Native handle returned by createFaceCpu; -1 means none, and hasFaceId treats any value above
     * -1 as valid.
     */
    private var faceId = -1
    /**
     * Latest camera frame, written by onFrame on the camera callback thread and read by
     * processFrame on the handler thread; sized by setSize or grown by onFrame, and set to null on
     * pause and destroy.
     */
    private var frameBuffer: ByteArray? = null
    /**
     * Image size passed to the native call; updated through PreviewSurfaceHolder.setSize.
     */
    private var cameraParam = CameraSize()
    /**
     * Native output array, reused for every frame.
     */
    private val faceResultArray = Venus.VN_FaceFrameDataArr()
    /**
     * Set while a copied frame waits for or is in processing; onFrame drops new frames while it is
     * true.
     */
    private var processingFlag = AtomicBoolean(false)

    /**
     * A single result object that is overwritten for each frame, so the face handler receives the
     * same instance every time.
     */
    private val faceResult by lazy {
        VNFaceFrameData()
    }
    private val venusThread: HandlerThread by lazy {
        HandlerThread("venus_thread").apply {
            start()
        }
    }
    private val venusHandler: Handler by lazy {
        Handler(venusThread.looper, this)
    }
    /**
     * Becomes true only after both asset copies return; read by isModelReady and loadAssetsData.
     */
    private val ensureInitModel2 by lazy {
        AtomicBoolean(false)
    }
    private val accelerometer by lazy {
        Accelerometer()
    }
    private val cameraProxy by lazy {
        CameraController()
    }
    /**
     * Built on the first openCamera and reused on every later open; camera errors go to
     * handleError, and onOpened does nothing.
     */
    private val cameraParamHolder by lazy {
        CameraParam(
            1,
            venusPreview,
            previewCallbackHolder,
            object : CameraApi.StateCallback {
                override fun onError(throwable: Throwable, message: String) {
                    handleError(throwable, message)
                }

                override fun onOpened() {
                }
            }
        )
    }
    private val venusPreview by lazy {
        PreviewSurfaceHolder()
    }
    private val previewCallbackHolder by lazy {
        FrameDataCallback()
    }

    /**
     * Message codes: 123 loads assets, 234 starts, 345 resumes, 456 pauses, 567 destroys, 678
     * processes the latest frame. Only frame processing is wrapped in a try; a failure clears
     * processingFlag so onFrame accepts frames again and is reported as code -4. Every message
     * counts as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            123 -> {
                loadAssetsData()
            }
            678 -> {
                try {
                    processFrame()
                } catch (throwable: Throwable) {
                    processingFlag.set(false)
                    handleError(HandleFaceException(throwable), "handle face error,,, ")
                }
            }
            345 -> {
                onResumeVenus()
            }
            456 -> {
                onPauseVenus()
            }
            234 -> {
                onStartVenus()
            }
            567 -> {
                onDestroyVenus()
            }
        }
        return true
    }

    private fun loadAssetsData() {
        //need to init the venus model on the back ground thread
        if (!hasFaceId()) {
            // With no face instance the state falls back to -3, which destroyVenus treats as
            // nothing to destroy.
            faceState = -3
        }
        val context = activity
        if (context != null) {
            // The copy runs once per manager; later 123 messages only log.
            if (!ensureInitModel2.get()) {
                val curTime = System.currentTimeMillis()
                VenusLog.copyAssetsToCache(context, "venus_face_data", modelPaths)
                VenusLog.copyAssetsToCache(context, "venus_smile_data", modelPaths)
                ensureInitModel2.compareAndSet(false, true)
                val afterTime = System.currentTimeMillis()
                VenusLog.logInfo("$tag: loadAssetsData finish..pathSize=${modelPaths.size}, cost=${afterTime - curTime}")
            } else {
                VenusLog.logInfo("$tag: onInitVenus loadAssetsData has init , not need init ")
            }
        } else {
            VenusLog.logError(msg = "$tag: context is null ")
        }
    }

    /**
     * Sets state 2 first, creates the face instance if none exists, then opens the camera. If no
     * instance exists after creation, code -1 is reported and the camera stays closed.
     */
    private fun onStartVenus() {
        VenusLog.logInfo("$tag: onStart to open camera")
        faceState = 2
        val context = activity
        if (context != null) {
            createFaceId()
            if (!hasFaceId()) {
                handleError(FaceIdCreateException(), "$tag: create face id error ")
                return
            }
            openCamera(context)
        } else {
            handleError(NullPointerException("context is null "), "$tag: context is null ")
        }
    }

    /**
     * Reopens the camera only when a face instance exists and the camera is closed, as after a
     * pause; otherwise it only logs. The state becomes 1 either way.
     */
    private fun onResumeVenus() {
        faceState = 1
        val context = activity
        if (hasFaceId() && !cameraProxy.isCameraOpen() ) {
            VenusLog.logInfo("$tag: onResume ready to open camera again")
            if (context != null) {
                openCamera(context)
            } else {
                VenusLog.logError(msg = "$tag: onResume context is null error error")
            }
        } else {
            VenusLog.logInfo("$tag: onResume the camera is opening   ")
        }
    }

    /**
     * Stops the accelerometer and closes the camera only when it is open. The state becomes -1
     * either way, which resumeVenus requires before it queues a resume.
     */
    private fun onPauseVenus() {
        faceState = -1
        if (cameraProxy.isCameraOpen()) {
            VenusLog.logInfo("$tag: onPause Venus , close the camera")
            accelerometer.stop()
            cameraProxy.closeCamera()
            frameBuffer = null
        } else {
            VenusLog.logInfo("$tag: onPause Venus , the camera is close")
        }
    }

    /**
     * Unlike pause, stops the accelerometer and closes the camera without checking. It then frees
     * the native instance and sets faceId to -1, so later frames fail ensureFaceIdOrDestroy.
     */
    private fun onDestroyVenus() {
        VenusLog.logInfo("$tag: onDestroy Venus , faceId=$faceId")
        faceState = -2
        accelerometer.stop()
        cameraProxy.closeCamera()
        frameBuffer = null
        if (hasFaceId()) {
            Venus.destroyFaceCpu(faceId)
            faceId = -1
        }
    }

    /**
     * Stores the activity that serves as context and queues the model load on the handler thread.
     */
    fun attachActivity(activity: Activity) {
        this.activity = activity
        venusHandler.sendEmptyMessage(123)
    }

    fun setFaceHandler(handle: IVenusFaceHandler) {
        this.faceHandler = handle
    }

    /**
     * Clears every queued message, including pending frame work and lifecycle steps, before
     * swapping views and queuing a start. When the models are not ready a load is queued first, so
     * on the serial thread it runs before the start.
     */
    fun attachVenusView(view: IVenusView? = null) {
        venusHandler.removeCallbacksAndMessages(null)
        swapVenusView(view)
        if (!isModelReady()) {
            VenusLog.logInfo("$tag: the model is not ensure , go to init model")
            venusHandler.sendEmptyMessage(123)
        }
        venusHandler.sendEmptyMessage(234)
    }

    /**
     * The old view's detach and the new view's attach run on the main thread. When this is called
     * off that thread they are posted and may run after this returns, while venusView already
     * holds the new value.
     */
    private fun swapVenusView(view: IVenusView?) {
        venusView?.let {
            VenusLog.logInfo("$tag: detach last old venus View")
            runOnMain {
                it.onDetachVenus()
            }
        }
        venusView = null
        if (view != null) {
            venusView = view
            VenusLog.logInfo("$tag: attach new venus View")
            runOnMain {
                view.onAttachVenus()
            }
        }
    }

    /**
     * faceState is read on the calling thread, so the check sees the last step the handler has
     * run, not steps still queued.
     */
    fun resumeVenus() {

        if (!hasFaceId()) {
            VenusLog.logInfo("$tag: resume venus return,, not create face id")
            return
        }

        if (faceState != -1) {
            VenusLog.logInfo("$tag: resume venus return,, last state is not pause state")
            return
        }

        // Cancels a queued pause so that this resume is the last lifecycle step to run. A queued
        // destroy is kept and this resume is dropped.
        if (venusHandler.hasMessages(567)) {
            VenusLog.logInfo("$tag: resume venus return,, destroy is pending")
            return
        }
        venusHandler.removeMessages(456)
        venusHandler.sendEmptyMessage(345)
    }

    /**
     * Skips when no face instance exists or the state is -1 or lower. Removing before sending
     * keeps at most one pause queued.
     */
    fun pauseVenus() {

        if (!hasFaceId()) {
            VenusLog.logInfo("$tag: pause venus return,, not create face id")
            return
        }

        if (faceState <= -1) {
            VenusLog.logInfo("$tag: pause venus return,, state is pause or destroy or init")
            return
        }

        venusHandler.removeMessages(456)
        venusHandler.sendEmptyMessage(456)
    }

    /**
     * Drops a queued start first, so a destroy issued right after attachVenusView cancels it. At
     * state -2 or -3 it then returns; otherwise it detaches the view and keeps exactly one destroy
     * queued.
     */
    fun destroyVenus() {

        venusHandler.removeMessages(234)
        if (faceState <= -2) {
            VenusLog.logInfo("$tag: destroy venus return,, state is init or destroy")
            return
        }

        swapVenusView(null)
        venusHandler.removeMessages(567)
        venusHandler.sendEmptyMessage(567)
    }

    /**
     * Only the currently attached view, compared with ==, triggers the teardown; any other view is
     * ignored.
     */
    fun detachVenusView(view: IVenusView) {
        if (venusView == view) {
            VenusLog.logInfo("$tag: detach venus view , and destroy sdk")
            swapVenusView(null)
            destroyVenus()
        }
    }

    /**
     * When no face instance exists, reports code -4, queues a destroy and returns true, and
     * callers must stop on true. It is called on both the camera thread and the handler thread.
     */
    private fun ensureFaceIdOrDestroy(): Boolean {
        if (!hasFaceId()) {
            handleError(
                HandleFaceException(IllegalArgumentException()),
                "$tag: check the face id is not create , destroy sdk"
            )
            destroyVenus()
            return true
        }
        return false
    }

    private fun processFrame() {
        if (ensureFaceIdOrDestroy()) {
            return
        }

        // Reads the shared reference once, so a buffer that onFrame replaces mid-call does not
        // change the array used here.
        val byteArray = frameBuffer
        if (byteArray != null) {
            val direction: Int = accelerometer.getDirection()//视频模式需要使用acc
            var orientation: Int = direction
            val angle = cameraProxy.getOrientation()
            // 做镜像处理
            if ((angle == 270 && (direction and 1) == 1) || (angle == 90 && (direction and 1) == 0)) {
                orientation = direction xor 2
            }
            // Runs before width and height are read, so the native call gets the values
            // ensureValid leaves.
            cameraParam.ensureValid()
            Venus.applyFaceCpu2(
                faceId,
                8,
                orientation, cameraParam.width, cameraParam.height,
                byteArray, faceResultArray
            )
            Venus.processFaceResult(faceResultArray, true, direction)
            // This clearing lets onFrame accept the next frame; until then, frames are dropped.
            // Besides this line, only openCamera and a failed processFrame reset the flag.
            processingFlag.compareAndSet(true, false)
            faceResult.code = 0
            // Only the first detected face is copied, while faceCount keeps the total.
            val face = if (faceResultArray.faceCount > 0)
                fillFaceData(faceResult, faceResultArray.faceCount, faceResultArray.faceItemArr[0])
            else
                fillFaceData(faceResult, 0, null)
            faceHandler?.handleFaceResult(face)
        }

    }

    /**
     * Logs the error, then maps its type to a code: -1 face creation, -2 front camera id, -3
     * camera open, -4 face handling, -10 anything else. The handler receives a new VNFaceFrameData
     * built with that code, not the shared faceResult.
     */
    private fun handleError(throwable: Throwable, message: String) {
        VenusLog.logError(throwable, message)
        var code = -10
        if (throwable is FaceIdCreateException) {
            code = -1
        } else if (throwable is CameraFrontIdException) {
            code = -2
        } else if (throwable is CameraOpenException) {
            code = -3
        } else if (throwable is HandleFaceException) {
            code = -4
        }

        faceHandler?.handleFaceResult(
            VNFaceFrameData(code = code)
        )
    }

    /**
     * Overwrites every listed field of the given object and returns it. With a positive count but
     * null face data nothing is written, so the object keeps the previous frame's values.
     */
    private fun fillFaceData(
        frameData: VNFaceFrameData,
        faceCount: Int,
        faceData: Venus.VN_FaceFrameData?
    ): VNFaceFrameData {
        return frameData.apply {
            if (faceCount <= 0) {
                this.faceCount = 0
                this.facePoints = null
                this.faceScores = null
                this.faceRect = null
                this.faceLandmarksNum = 0
                this.scores = 0f
                this.closeLeftEye = false
                this.closeRightEye = false
                this.blinkLeftEye = false
                this.blinkRightEye = false
                this.openMouth = false
                this.shakeHead = false
                this.nodHead = false
                this.openCloseMouth = false
                this.smileScore = 0f
                this.faceYaw = 0f
            } else {
                if (faceData != null) {
                    this.faceCount = faceCount
                    this.facePoints = faceData.facePoints
                    this.faceScores = faceData.faceScores
                    this.faceRect = faceData.faceRect
                    this.faceLandmarksNum = faceData.faceLandmarksNum
                    this.scores = faceData.scores
                    this.closeLeftEye = faceData.closeLeftEye
                    this.closeRightEye = faceData.closeRightEye
                    this.blinkLeftEye = faceData.blinkLeftEye
                    this.blinkRightEye = faceData.blinkRightEye
                    this.openMouth = faceData.openMouth
                    this.shakeHead = faceData.shakeHead
                    this.nodHead = faceData.nodHead
                    this.openCloseMouth = faceData.openCloseMouth
                    this.smileScore = faceData.smileScore
                    this.faceYaw = faceData.faceYaw
                }
            }
        }
    }

    /**
     * Returns the flag and logs an error when it is false; a false result makes attachVenusView
     * queue another load.
     */
    private fun isModelReady(): Boolean {
        return ensureInitModel2.get().apply {
            if (!this) {
                VenusLog.logError(msg = "$tag: Venus init model is error !!")
            }
        }
    }

    private fun hasFaceId(): Boolean {
        return faceId > -1
    }

    /**
     * Creates the native instance from modelPaths only when none exists, and enables action and
     * smile detection on success. It returns false on failure and also when an instance already
     * exists; onStartVenus checks hasFaceId, so an existing instance still opens the camera.
     */
    private fun createFaceId(): Boolean {
        if (!hasFaceId()) {
            faceId =
                Venus.createFaceCpu(
                    modelPaths.toTypedArray(),
                    0
                )
            if (faceId != -1) {
                Venus.allowFaceAction(faceId, true)
                Venus.allowSmileDetect(faceId, true)
                VenusLog.logInfo("$tag: crete faceId success mFaceID=${faceId} ， modelPath=${modelPaths.size}")
                return true
            }
            return false
        } else {
            VenusLog.logInfo("$tag: can not create face id  , old mFaceID=${faceId}")
            return false
        }
    }

    /**
     * Without camera permission it only logs and returns, with no error code sent. Otherwise it
     * resets processingFlag so a frame left in flight by an earlier session does not block new
     * frames. If the param's previewSize is present, it gets the attached view's texture before
     * the camera opens.
     */
    private fun openCamera(context: Activity) {
        val perCamera = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        if (perCamera != PackageManager.PERMISSION_GRANTED) {
            VenusLog.logError(msg = "$tag: no camera permission ")
            return
        }
        accelerometer.start(context)
        processingFlag.set(false)
        cameraProxy.openCamera(context, cameraParamHolder.apply {
            this.previewSize?.apply {
                setPreviewTexture(venusView?.getSurfaceTexture)
            }
        })
    }

    /**
     * Runs the function inline on the main thread; otherwise it launches it on CoroutinesTask.UI
     * through GlobalScope and does not wait.
     */
    private fun runOnMain(function: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            function()
        } else {
            GlobalScope.launch(CoroutinesTask.UI) {
                function()
            }
        }
    }

    /**
     * Preview configuration passed to the camera. The getters and setters hold values, defaulting
     * to the screen size and SurfaceTexture, while setSize also resizes the frame buffer and the
     * view.
     */
    inner class PreviewSurfaceHolder : PreviewConfig {
        private var previewTexture: SurfaceTexture? = null
        private var previewDisplay: SurfaceHolder? = null
        private var width = ScreenUtils.getInstance().widthPixels
        private var height = ScreenUtils.getInstance().heightPixels
        private var viewClass: Class<*>? = SurfaceTexture::class.java
        override fun getPreviewTexture() = previewTexture
        override fun setPreviewTexture(texture: SurfaceTexture?) { previewTexture = texture }
        override fun getPreviewDisplay() = previewDisplay
        override fun setPreviewDisplay(display: SurfaceHolder?) { previewDisplay = display }
        override fun getWidth() = width
        override fun setWidth(width: Int) { this.width = width }
        override fun getHeight() = height
        override fun setHeight(height: Int) { this.height = height }
        override fun getViewClass() = viewClass
        override fun setViewClass(clazz: Class<*>?) { viewClass = clazz }
        override fun setSize(sizeWidth: Int, sizeHeight: Int) {
            cameraParam.setSize(sizeWidth, sizeHeight)
            // 1.5 bytes per pixel: 640x480 gives 640*480*3/2 = 460800 bytes. The buffer is
            // replaced only when this length differs from its current size.
            val buffLength = cameraParam.width * cameraParam.height * 3 / 2
            VenusLog.logInfo("$tag: setAspectSize:: sizeWidth=$sizeWidth , sizeHeight=$sizeHeight , imageWidth=${cameraParam.width} , imageHeight=${cameraParam.height},  allSize=$buffLength ")
            if (frameBuffer == null || frameBuffer?.size != buffLength) {
                frameBuffer = ByteArray(buffLength)
            }
            runOnMain {
                // The view receives height first and width second.
                venusView?.setAspectSize(cameraParam.height, cameraParam.width)
            }
        }

        override fun release() {

        }
    }

    /**
     * Camera frame listener: it copies each accepted frame and hands the work to the handler
     * thread.
     */
    inner class FrameDataCallback : CameraApi.FrameListener {
        override fun onFrame(data: ByteArray) {
            if (ensureFaceIdOrDestroy()) {
                return
            }

            if (processingFlag.get()) {
                VenusLog.logDebug("$tag: isProcess face ing , faceId=$faceId")
                return
            }

            // Set before copying; processFrame clears it once native processing has finished.
            processingFlag.set(true)
            // Removing any queued 678 first keeps at most one frame-processing message pending.
            venusHandler.removeMessages(678)
            //handle the cameraDataCallback on one thread , may use it correctly
            if (frameBuffer == null || (frameBuffer?.size ?: 0) < data.size) {
                VenusLog.logDebug("$tag: tmpBuffer is small than data , rebuild tmpBuffer")
                frameBuffer = ByteArray(data.size)
            }
            frameBuffer?.let {
                synchronized(it) {
                    System.arraycopy(data, 0, it, 0, data.size)
                }
                venusHandler.sendEmptyMessage(678)
            }
        }


    }

}

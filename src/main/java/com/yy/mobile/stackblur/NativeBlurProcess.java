/*
 * Blurs Bitmaps with the native stackblur library, which is loaded once when the class
 * initializes. blur copies the input into a mutable ARGB_8888 bitmap and runs the native function
 * twice on that copy, round 1 and then round 2, as a single core. If the library failed to load or
 * the input is null, blur returns the input as is. NativeTask wraps one native call as a Callable,
 * parameterised by core count and core index.
 */
package com.yy.mobile.stackblur;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @device 调用 Native 层处理模糊
 */
public class NativeBlurProcess {

    public static final String TAG = "NativeBlurProcess";

    /**
     * Becomes true only after System.loadLibrary returns without throwing; blur checks it before
     * any native call.
     */
    private static AtomicBoolean isLoadLibraryOk;

    static {
        isLoadLibraryOk = new AtomicBoolean(false);
        try {
            System.loadLibrary("stackblur");
            isLoadLibraryOk.set(true);
            Log.i(TAG, "loadLibrary success!");
        } catch (Throwable t) {
            Log.e(TAG, "loadLibrary error!" + t);
        }
    }

    public static Bitmap blur(Bitmap original, float radius, boolean canReuseInBitmap) {
        Bitmap result;
        if (isLoadLibraryOk.get() && original != null) {
            // Only the copy is passed to native code, so the caller's bitmap is not touched by the
            // blur.
            result = original.copy(Bitmap.Config.ARGB_8888, true);
            // The cast truncates toward zero; for example, a radius of 7.9 becomes 7.
            final int r =(int) radius;
            // totalCores 1 with coreIndex 0 makes each call cover the whole bitmap, and the two
            // calls run round 1 then round 2 on the same bitmap in this thread.
            functionToBlur(result, r, 1, 0, 1);
            functionToBlur(result, r, 1, 0, 2);
            return result;
        } else {
            Log.i(TAG, original == null ? "original null!" : "isLoadLibraryOk false!");
            // The fallback returns the very instance passed in: the unblurred bitmap, or null when
            // original was null.
            return original;
        }
    }


    private static native void functionToBlur(Bitmap bitmapOut, int radius, int totalCores, int coreIndex,
                               int round);

    /**
     * Holds the arguments of one functionToBlur call so the call can be submitted as a Callable.
     * call runs it synchronously on the calling thread and returns null.
     */
    private static class NativeTask implements Callable<Void> {

        @SerializedName("_bitmapOut")
        private final Bitmap mBitmap ;
        @SerializedName("_radius")
        private final int mRadius ;
        @SerializedName("_totalCores")
        private final int mTotalCores ;
        @SerializedName("_coreIndex")
        private final int mCoreIndex ;
        @SerializedName("_round")
        private final int mRound ;

        NativeTask(Bitmap bitmap, int radius, int totalCores, int coreIndex, int round) {

            mBitmap = bitmap ;
            mRadius = radius ;
            mTotalCores = totalCores ;
            mCoreIndex = coreIndex ;
            mRound = round ;
        }

        @Override
        public Void call() throws Exception {

            functionToBlur(mBitmap , mRadius , mTotalCores , mCoreIndex , mRound);
            return null;
        }
    }
}

// Stand-in for the media SDK's multi-seat view layout (com.thunder.livesdk.ThunderMultiVideoViewParam).
package com.thunder.livesdk;

import android.graphics.Bitmap;
import android.view.View;

import com.thunder.livesdk.video.ThunderMultiVideoViewCoordinate;

import java.util.ArrayList;

/**
 * Multi-seat layout: a view and its id, a background bitmap with its rectangle, and a seat
 * rectangle list that starts empty.
 */
public class ThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public ThunderMultiVideoViewCoordinate mBgViewPosition;
    public ArrayList<ThunderMultiVideoViewCoordinate> mVideoViewPositions = new ArrayList<>();
}

// Stand-in for the media framework's pre-processing listener (com.yy.mediaframework.facedetection
// .IPreProcessListener): status codes of the effects run on camera frames.
package com.yy.mediaframework.facedetection;

public interface IPreProcessListener {
    void onPreProcessStatus(int status);
}

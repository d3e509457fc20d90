// Stand-in for the video renderer SDK's lightweight video view type (com.yy.videoplayer.decoder
// .YLightweightVideoViewExt): a view type the app names; the app calls no member of it.
package com.yy.videoplayer.decoder;

public interface YLightweightVideoViewExt {
}

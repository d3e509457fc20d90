/*
 * Wraps a JoinChannelData in one mutable public field.
 */
package com.yy.live.base;

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;

public class JoinChannelError {
    public JoinChannelData joinChannelData;
}

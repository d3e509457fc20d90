/*
 * Supplies the current speakers as a map with Long keys and Long values.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audio;

import java.util.Map;

public interface SpeakerProvider {

    /**
     * 获取当前订阅人信息
     */
    Map<Long, Long> getSpeakers();
}

/*
 * Holds a channel's display template settings with chainable setters and static checks for the
 * accepted numeric ranges. It also maps the template type to a string id.
 */
package com.yy.live.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelDisplayTemplate {
    public boolean isDualStream;
    /**
     * isSizeRatioValid accepts only 1, 2 or 3, but nothing checks this field when it is assigned.
     */
    public int mainStreamSizeRatio;
    @TemplateType
    public int templateType = -1;
    public boolean isLocalCreated = false;

    public ChannelDisplayTemplate setTemplateType(@TemplateType int templateType) {
        this.templateType = templateType;
        return this;
    }

    /**
     * Only types 2 and 3 get their own ids, "1" and "2". Every other value, including the default
     * -1 and types 1 and 4, yields "3".
     */
    public String getHiddoTemplateId() {
        if (templateType == 2) {
            return "1";
        } else if (templateType == 3) {
            return "2";
        } else {
            return "3";
        }
    }

    public ChannelDisplayTemplate setLocalCreated(boolean isLocalCreated) {
        this.isLocalCreated = isLocalCreated;
        return this;
    }

    @Override
    public String toString() {
        return "ChannelDisplayTemplate{" +
                "templateType=" + templateType +
                ", isLocalCreated=" + isLocalCreated +
                ", isDualStream=" + isDualStream +
                ", mainStreamSizeRatio=" + mainStreamSizeRatio +
                '}';
    }

    public static boolean isSizeRatioValid(int sizeRatio) {
        return sizeRatio == 3
                || sizeRatio == 2
                || sizeRatio == 1;
    }

    public static boolean isTemplateTypeValid(int templateType) {
        return templateType == 1
                || templateType == 2
                || templateType == 3
                || templateType == 4;
    }

    /**
     * This marker is source-only and lists no allowed values, so nothing enforces the 1 to 4
     * range. Callers check it with isTemplateTypeValid.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateType {
    }
}

/*
 * Holds one cube's id, title, source and an optional AdLoader, and can copy itself.
 */
package com.cmcm.cmgame.cube;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.utils.AdLoader;

/**
 * cube 的相关数据容器。
 */
public class CubeContext implements Cloneable {
    /**
     * cube的id。
     */
    private String cubeId;
    /**
     * cube 的标题。
     */
    private String title = "";
    /**
     * 来源。
     */
    private String source = "";
    /**
     * 一个可选的AdLoader对象。
     */
    private AdLoader extra = null;

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * @param cubeId 表示这个cube的id。
     */
    public CubeContext(@NonNull String cubeId) {
        // The id has no setter, so it stays fixed for the life of the object and is carried into
        // copies.
        this.cubeId = cubeId;
    }

    public String getCubeId() {
        return cubeId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdLoader getExtra() {
        return extra;
    }

    public void setExtra(AdLoader extra) {
        this.extra = extra;
    }

    /**
     * 复制这个上下文。
     */
    public CubeContext copy() {
        CubeContext copy;
        // Object.clone makes a shallow copy, so the copy shares the same AdLoader and strings. If
        // cloning throws, the error is logged and this same instance is returned, so callers
        // cannot count on a distinct object.
        try {
            copy = (CubeContext) super.clone();
            copy.extra = this.extra;
        } catch (Exception e) {
            Log.e("CubeContext", "context clone", e);
            copy = this;
        }
        return copy;
    }
}

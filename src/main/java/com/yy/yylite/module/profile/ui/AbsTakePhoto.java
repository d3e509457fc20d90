/*
 * Abstract frame-layout base for photo-taking views. Every subclass must implement
 * handlePermissionResult, which receives the permissions involved and an int method value.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

public abstract class AbsTakePhoto extends YYFrameLayout{
    public AbsTakePhoto(Context context, PhotoEditCallback callback) {
        super(context);
    }

    public AbsTakePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTakePhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void handlePermissionResult(String[] permissions, int method);
}

package com.yy.yylite;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.service.IHostTeenagerModeService;

/**
 * Stands for the app's teenager-mode service (/app/TeenagerModeService, the modules part's
 * TeenagerModeService) with its cached flag, until that part is in the build.
 */
public class TeenagerModeStandIn implements IHostTeenagerModeService {
    public boolean inCache;

    @Override public LiveData<Boolean> isTeenagerModeLiveData() { return new MutableLiveData<>(inCache); }
    @Override public boolean isTeenagerModeInCache() { return inCache; }
    @Override public boolean isTeenagerMode() { return inCache; }
    @Override public boolean isInForbidTime() { return false; }
    @Override public void continueUseForbidTime() {}
    @Override public boolean isOverTime() { return false; }
    @Override public void continueUseOverTime() {}
    @Override public void init(Context context) {}
}

package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.StringKindWrapper;
import com.yy.yylite.abtest.usecase.ShortVideoAutoPlayBase;
import com.yy.yylite.abtest.usecase.ShortVideoAutoPlayDisabled;
import com.yy.yylite.abtest.usecase.ShortVideoAutoPlayEnabled;

/**
 * Binds the experiment key "yylite_android_shortvideo_auto_play_switch" (@StringKindSetting of
 * ShortVideoAutoPlayBase) to its two cases, valued like the sim card switch: "" off, "1" on.
 */
public final class IShortVideoAutoPlayBaseWrapper extends StringKindWrapper<ShortVideoAutoPlayBase> {
    public IShortVideoAutoPlayBaseWrapper(KindsParent parent, Class kindClass) {
        super(parent, "yylite_android_shortvideo_auto_play_switch", "", kindClass, 2, "短视频自动播放实验", "yyliteandroid");
    }

    @Override
    protected void registerKinds() {
        addKind("", 0, ShortVideoAutoPlayDisabled.class);
        addKind("1", 1, ShortVideoAutoPlayEnabled.class);
    }
}

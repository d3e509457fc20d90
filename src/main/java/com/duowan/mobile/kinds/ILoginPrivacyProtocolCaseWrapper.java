/*
 * Defines a layer wrapper for the login privacy protocol case: the constructor passes the parent,
 * an experiment key, a label and fixed settings to LayerKindWrapper, and registerKinds adds the
 * control and experiment implementations.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.ILoginPrivacyProtocolCase;
import com.yy.yylite.abtest.usecase.LoginPrivacyProtocolControlCase;
import com.yy.yylite.abtest.usecase.LoginPrivacyProtocolExperimentCase;

public final class ILoginPrivacyProtocolCaseWrapper extends LayerKindWrapper<ILoginPrivacyProtocolCase> {
    public ILoginPrivacyProtocolCaseWrapper(KindsParent parentKindWrapper, Class kindWrapperClass) {
        super(parentKindWrapper, "yylite_android_login_privacy_protocol", 1, kindWrapperClass, 2, "隐私政策弹窗登录实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerKinds() {
        // Each call pairs a case class with two numbers: the control case with 1 and 0, the
        // experiment case with 2 and 1.
        registerKind(1, 0, LoginPrivacyProtocolControlCase.class);
        registerKind(2, 1, LoginPrivacyProtocolExperimentCase.class);
    }
}

/*
 * Binds the string setting yylite_android_sim_login_switch to SimCardSwitchCase and registers
 * which case class each setting value selects.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.StringKindWrapper;
import com.yy.yylite.abtest.cases.SimCardSwitchCase;
import com.yy.yylite.abtest.cases.SimCardSwitchOffCase;
import com.yy.yylite.abtest.cases.SimCardSwitchOnCase;

public final class ISimCardSwitchCaseWrapper extends StringKindWrapper<SimCardSwitchCase> {
    public ISimCardSwitchCaseWrapper(KindsParent kinds, Class cls) {
        super(kinds, "yylite_android_sim_login_switch", "", cls, 2, "sim卡开关实验", "yyliteandroid");
    }

    @Override
    protected final void registerKinds() {
        // The empty value, the same empty string passed to the superclass constructor, selects the
        // off case.
        addKind("", 0, SimCardSwitchOffCase.class);
        addKind("1", 1, SimCardSwitchOnCase.class);
    }
}

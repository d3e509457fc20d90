/*
 * Defines a layer wrapper for the task center make-money case: the constructor passes the parent,
 * an experiment key, a label and fixed settings to LayerKindWrapper, and registerKinds adds the
 * control and experiment implementations.
 */
package com.duowan.mobile.kinds;

import com.duowan.mobile.main.kinds.KindsParent;
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.yylite.abtest.usecase.ITaskCenterMakeMoneyCase;
import com.yy.yylite.abtest.usecase.TaskCenterMakeMoneyExperimentCase;
import com.yy.yylite.abtest.usecase.TaskCenterMakeMoneyControlCase;

public final class ITaskCenterMakeMoneyCaseWrapper extends LayerKindWrapper<ITaskCenterMakeMoneyCase> {
    public ITaskCenterMakeMoneyCaseWrapper(KindsParent parentKindWrapper, Class kindWrapperClass) {
        super(parentKindWrapper, "yylite_android_center_task_make_money", 1, kindWrapperClass, 2, "任务中心网赚模式客户端实验", "yyliteandroid", "action");
    }

    @Override
    protected void registerKinds() {
        // As in the other wrappers, the control case is registered with 1 and 0 and the experiment
        // case with 2 and 1.
        registerKind(1, 0, TaskCenterMakeMoneyControlCase.class);
        registerKind(2, 1, TaskCenterMakeMoneyExperimentCase.class);
    }
}

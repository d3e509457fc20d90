/*
 * Base for components bound to a CubeView: the view is fixed at construction, the owning
 * CubeContext is set later, and subclasses fill the view in bind.
 */
package com.cmcm.cmgame.common.cube;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 组件基类
 *
 * @param <T> 组件对应的 cube view 类型
 */
public abstract class CubeComponent<T extends CubeView> {

    private CubeContext owner;
    private T cubeView;

    public CubeComponent(T view) {
        this.cubeView = view;
    }

    public void setOwner(CubeContext owner) {
        this.owner = owner;
    }

    public CubeContext getOwner() {
        return owner;
    }

    public String getOwnerName() {
        // setOwner must have been called first; with no owner this throws a NullPointerException.
        return owner.getCubeId();
    }

    public T getCubeView() {
        return cubeView;
    }

    public void onRecycle() {
    }

    public abstract void bind(CubeLayoutInfo info, int position);

}

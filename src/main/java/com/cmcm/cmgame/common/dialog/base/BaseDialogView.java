/*
 * Supplies the shared base for the content views of a quit dialog. The constructor inflates the
 * subclass's layout right away. Subclasses provide the layout id, the size the host uses in
 * setContentView, and an init step that the host calls after adding the view. Package-private
 * helpers pass user actions to the DialogHost, read ids from the GameIdsSource, and find views
 * inside the inflated root.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * View 基类
 */
public abstract class BaseDialogView {
    /**
     * Called from the base constructor before subclass fields are set, so an override must not
     * read subclass instance state.
     */
    @LayoutRes
    abstract int getLayoutId();

    protected DialogHost host;
    protected GameIdsSource dataSource;

    private final View rootView;

    public BaseDialogView(@NonNull DialogHost host, @NonNull GameIdsSource dataSource) {
        this.host = host;
        this.dataSource = dataSource;
        // Inflating with a null parent drops the layout root's XML layout params, which is why the
        // host sizes the view from getWidth and getHeight.
        this.rootView = LayoutInflater.from(host.getContext()).inflate(getLayoutId(), null);
    }

    /**
     * Dialog 宽度
     */
    public abstract int getWidth();

    /**
     * Dialog 高度
     */
    public abstract int getHeight();

    public abstract void init();

    public View getRootView() {
        return rootView;
    }

    /**
     * Subclasses report user actions through these helpers instead of holding the host themselves.
     */
    void notifyCancel() {
        host.onCancel();
    }

    void notifyGameClicked(String gameId) {
        host.onGameClicked(gameId);
    }

    void notifyQuit() {
        host.onConfirmQuit();
    }

    @NonNull
    List<String> getGameIds() {
        return dataSource.getGameIds();
    }

    Context getContext() {
        return host.getContext();
    }

    /**
     * Resources of the host's context, used for dimensions and integers in subclasses.
     */
    Resources getResources2() {
        return getContext().getResources();
    }

    <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }
}

/*
 * Hands out AlertDialog.Builder objects whose inner platform builder can be replaced after a
 * configuration change. The singleton keeps weak references to every builder it created, and
 * onConfigurationChanged marks each live one. A marked builder rebuilds its inner builder on its
 * next call, from its original context or, if that context was collected, the application context
 * from Small. Each wrapper method first runs that rebuild and then forwards to the inner builder.
 * Setters return the wrapper, so chained calls keep passing through it.
 */
package com.yy.android.small.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.yy.android.small.Small;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogMgr {
    /**
     * Weak references, so a builder the caller drops can be collected. Cleared entries are pruned
     * on each create and on each configuration change.
     */
    private List<WeakReference<AlertDialogBuilder>> mBuilderList = new ArrayList<WeakReference<AlertDialogBuilder>>();

    private static class SingletonHolder {
        private static final DialogMgr INSTANCE = new DialogMgr();
    }

    public static DialogMgr instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Create an AlertDialog Builder.
     */
    public AlertDialog.Builder createBuilder(Context context) {
        // Walks backward so remove(i) only shifts entries already visited; pruning here keeps dead
        // references from piling up between configuration changes.
        for (int i = mBuilderList.size() - 1; i >= 0; i--) {
            WeakReference<AlertDialogBuilder> builderRef = mBuilderList.get(i);
            if (builderRef == null || builderRef.get() == null) {
                mBuilderList.remove(i);
            }
        }

        // The list holds only a weak reference, so the caller must keep the returned builder for
        // it to receive configuration-change marks.
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        mBuilderList.add(new WeakReference<AlertDialogBuilder>(builder));
        return builder;
    }

    /**
     * Same as the one-argument form, except the wrapper also keeps resId as the theme for later
     * rebuilds.
     */
    public AlertDialog.Builder createBuilder(Context context, int resId) {
        for (int i = mBuilderList.size() - 1; i >= 0; i--) {
            WeakReference<AlertDialogBuilder> builderRef = mBuilderList.get(i);
            if (builderRef == null || builderRef.get() == null) {
                mBuilderList.remove(i);
            }
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(context, resId);
        mBuilderList.add(new WeakReference<AlertDialogBuilder>(builder));
        return builder;
    }

    /**
     * Only marks the builders; each rebuild waits for that builder's next method call. Cleared
     * references are dropped in the same backward walk.
     */
    public void onConfigurationChanged() {
        for (int i = mBuilderList.size() - 1; i >= 0; i--) {
            WeakReference<AlertDialogBuilder> builderRef = mBuilderList.get(i);
            AlertDialogBuilder builder = builderRef == null ? null : builderRef.get();
            if (builder == null) {
                mBuilderList.remove(i);
            } else {
                builder.onConfigurationChanged();
            }
        }
    }

    /**
     * Extends AlertDialog.Builder so it can be returned where a platform builder is expected. All
     * state set through the overrides here lives in mBuilder, not in the superclass built by
     * super(context).
     */
    public static class AlertDialogBuilder extends AlertDialog.Builder {
        /**
         * Inner platform builder that receives every forwarded setting; reinit replaces it.
         */
        private AlertDialog.Builder mBuilder;
        /**
         * Held weakly so a pending builder does not keep its context, such as an Activity, alive.
         */
        private WeakReference<Context> mContext;
        /**
         * -1 means no theme; reinit uses the themed constructor only for positive values.
         */
        private int mResId = -1;
        /**
         * Set by onConfigurationChanged and cleared by the next reinit.
         */
        private boolean mConfigurationChanged = false;

        public AlertDialogBuilder(Context context) {
            super(context);
            mContext = new WeakReference<Context>(context);
            mBuilder = new AlertDialog.Builder(context);
        }

        public AlertDialogBuilder(Context context, int resId) {
            super(context);
            mContext = new WeakReference<Context>(context);
            mResId = resId;
            mBuilder = new AlertDialog.Builder(context, resId);
        }

        /**
         * Does nothing unless a configuration change was marked. Otherwise it clears the mark and
         * replaces mBuilder with a new, empty builder, so earlier settings are not carried over.
         * For example, setTitle, then a configuration change, then show() displays a dialog
         * without that title.
         */
        public void reinit() {
            if (!mConfigurationChanged) {
                return;
            }
            mConfigurationChanged = false;
            // Fall back to the application context once the original context has been collected
            if (mContext.get() == null) {
                mContext = new WeakReference<Context>(Small.getContext().getApplicationContext());
            }
            // A resId of 0 given to the constructor selects the themed constructor at first, but
            // the plain one after a rebuild.
            if (mResId > 0) {
                mBuilder = new AlertDialog.Builder(mContext.get(), mResId);
            } else {
                mBuilder = new AlertDialog.Builder(mContext.get());
            }
        }

        public void onConfigurationChanged() {
            mConfigurationChanged = true;
        }

        @Override
        public Context getContext() {
            // Reports the inner builder's context, which after a rebuild may be the application
            // context rather than the one passed in.
            reinit();
            return mBuilder.getContext();
        }

        @Override
        public AlertDialog.Builder setTitle(int titleId) {
            // Each setter calls reinit before forwarding, so a marked builder is rebuilt before
            // the new value is stored. It returns this rather than mBuilder, so later chained
            // calls also reach reinit.
            reinit();
            // The platform builder's setters return the builder itself, so this assignment keeps
            // the same object.
            mBuilder = mBuilder.setTitle(titleId);
            return this;
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            reinit();
            mBuilder = mBuilder.setTitle(title);
            return this;
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View customTitleView) {
            reinit();
            mBuilder = mBuilder.setCustomTitle(customTitleView);
            return this;
        }

        @Override
        public AlertDialog.Builder setMessage(int messageId) {
            reinit();
            mBuilder = mBuilder.setMessage(messageId);
            return this;
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            reinit();
            mBuilder = mBuilder.setMessage(message);
            return this;
        }

        @Override
        public AlertDialog.Builder setIcon(int iconId) {
            reinit();
            mBuilder = mBuilder.setIcon(iconId);
            return this;
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable icon) {
            reinit();
            mBuilder = mBuilder.setIcon(icon);
            return this;
        }

        @Override
        public AlertDialog.Builder setIconAttribute(int attrId) {
            reinit();
            mBuilder = mBuilder.setIconAttribute(attrId);
            return this;
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setNeutralButton(text, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            reinit();
            mBuilder = mBuilder.setCancelable(cancelable);
            return this;
        }

        @Override
        public AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            reinit();
            mBuilder = mBuilder.setOnCancelListener(onCancelListener);
            return this;
        }

        @Override
        public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            reinit();
            // The platform builder has setOnDismissListener only from API 17. On older versions
            // the listener is dropped without notice and the wrapper is still returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mBuilder = mBuilder.setOnDismissListener(onDismissListener);
            }
            return this;
        }

        @Override
        public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            reinit();
            mBuilder = mBuilder.setOnKeyListener(onKeyListener);
            return this;
        }

        @Override
        public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setItems(itemsId, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setItems(items, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setAdapter(adapter, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            reinit();
            mBuilder = mBuilder.setCursor(cursor, listener, labelColumn);
            return this;
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
            reinit();
            mBuilder = mBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
            reinit();
            mBuilder = mBuilder.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
            DialogInterface.OnMultiChoiceClickListener listener) {
            reinit();
            mBuilder = mBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
            DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            reinit();
            mBuilder = mBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            reinit();
            mBuilder = mBuilder.setOnItemSelectedListener(listener);
            return this;
        }

        @Override
        public AlertDialog.Builder setView(int layoutResId) {
            // setView(int) exists only from API 21. On older versions the call is ignored, and it
            // returns before reinit, so a pending rebuild stays pending.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return this;
            }
            reinit();
            mBuilder = mBuilder.setView(layoutResId);
            return this;
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            reinit();
            // Unlike the layout-id overload, this one has no version check and always forwards.
            mBuilder = mBuilder.setView(view);
            return this;
        }

        @Override
        @Deprecated
        public AlertDialog.Builder setInverseBackgroundForced(boolean forceInverseBackground) {
            reinit();
            mBuilder = mBuilder.setInverseBackgroundForced(forceInverseBackground);
            return this;
        }

        @Override
        public AlertDialog create() {
            // Rebuilding first means a dialog created after a configuration change comes from a
            // fresh inner builder on the current context.
            reinit();
            return mBuilder.create();
        }

        @Override
        public AlertDialog show() {
            reinit();
            // Builds and displays the dialog from the inner builder; the manager does not track
            // the returned dialog.
            return mBuilder.show();
        }

    }
}

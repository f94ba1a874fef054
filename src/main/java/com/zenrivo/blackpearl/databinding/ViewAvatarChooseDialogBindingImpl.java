/*
 * Wires two TextViews under a root LinearLayout to an AvatarChooseDialog handler. The constructor
 * builds one ViewClickListener per text view, given id 1 for firstText and 2 for secondText, and
 * invalidateAll's bit 0x2 makes the first binding pass attach them. dispatchClick switches on
 * those same ids, reads the current handler field and calls chooseFirst or chooseSecond. When no
 * handler is set, it does nothing. setHandler stores the handler and sets bit 0x1, which
 * executeBindings never tests.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.customview.AvatarChooseDialog;

public class ViewAvatarChooseDialogBindingImpl extends ViewAvatarChooseDialogBinding implements ViewClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * -1 counts as pending until invalidateAll in the constructor sets 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final TextView secondText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    public ViewAvatarChooseDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root layout, 1 firstText, 2 secondText; no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ViewAvatarChooseDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new ViewClickListener(this, 2);
        this.firstClickListener = new ViewClickListener(this, 1);
        // The listeners must exist before invalidateAll, because the pass it schedules attaches
        // them.
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // Only 0x2 leads executeBindings to set the click listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setHandler during the pass keeps its own bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        AvatarChooseDialog handler = this.handler;

        // Listeners are attached on the pass after the constructor's invalidateAll. They read handler
        // at click time, so a later setHandler needs no listener rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstText.setOnClickListener(firstClickListener);
            this.secondText.setOnClickListener(secondClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable AvatarChooseDialog handler) {
        // Written outside the lock; dispatchClick reads this field directly on each click.
        this.handler = handler;
        synchronized(this) {
            // OR keeps a pending 0x2, so setting the handler before the first pass does not stop
            // the listeners being attached.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void dispatchClick(int clickId, View callbackArg_0) {

        // Any id other than 1 or 2 matches no case and is ignored.
        switch (clickId) {
            case 2: {
                AvatarChooseDialog handler = this.handler;
                 // handler != null
                boolean handlerJavaLangObjectNull = false;



                // The handler is re-read on every click, so clicks do nothing until setHandler
                // gives a non-null dialog, and a later setHandler takes effect immediately.
                handlerJavaLangObjectNull = (handler != null);
                if (handlerJavaLangObjectNull) {
                    handler.chooseSecond();
                }
                break;
            }
            case 1: {
                AvatarChooseDialog handler = this.handler;
                 // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler != null);
                if (handlerJavaLangObjectNull) {
                    // Id 1 belongs to the listener on firstText, so this branch serves clicks on
                    // the first text view.
                    handler.chooseFirst();
                }
                break;
            }
        }
    }

}

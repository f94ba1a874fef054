/*
 * Binds a layout whose only mapped view is its root FrameLayout, and sends a tap on that frame to
 * the DeleteDialog stored by setActionHandler. The constructor maps the root and builds one
 * ViewClickListener with id 1 that calls back into dispatchClick. It then requests a full rebind,
 * and the pass that follows attaches that listener. Setting the handler later only marks the 0x1
 * bit and rebinds, because dispatchClick reads actionHandler afresh on each click.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrivo.blackpearl.ui.customview.DeleteDialog;

public class ViewDeleteDialogBindingImpl extends ViewDeleteDialogBinding implements com.zenrivo.blackpearl.listener.ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id lookups: the one-element bindings array holds only the root frame.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the start; invalidateAll in
     * the constructor replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout clickableFrame;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener frameClickListener;

    public ViewDeleteDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: the root frame at index 0, which the private constructor casts to
        // FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewDeleteDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.clickableFrame = (android.widget.FrameLayout) bindings[0];
        this.clickableFrame.setTag(null);
        setRootTag(root);
        // listeners
        frameClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 1);
        // Called last, after frameClickListener is assigned, so the pass it schedules attaches a
        // listener that already exists.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and only it attaches the frame listener. The 0x1 bit
                // from setActionHandler changes no views, because the handler is read at click
                // time.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable DeleteDialog actionHandler) {
        this.actionHandler = actionHandler;
        synchronized(this) {
            // OR-ed in so that a 0x2 still pending from invalidateAll is kept, and the listener is
            // still attached on the next pass.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a setActionHandler that runs after the
            // clear leaves its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        com.zenrivo.blackpearl.ui.customview.DeleteDialog actionHandler = this.actionHandler;
        if ((dirtyFlags & 0x2l) != 0) {

            this.clickableFrame.setOnClickListener(frameClickListener);
        }
    }

    @Override
    public final void dispatchClick(int sourceId, android.view.View view) {
        // actionHandler not null
        boolean actionHandlerJavaLangObjectNull = false;
        // actionHandler
        com.zenrivo.blackpearl.ui.customview.DeleteDialog actionHandler = this.actionHandler;


        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        // Clicks before setActionHandler, or after it is set to null, are ignored.
        if (actionHandlerJavaLangObjectNull) {



            actionHandler.confirm();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields are registered, so there is no field change to report.
        return false;
    }
}

/*
 * Binds the two-button dialog layout to a ChooseDialog: the left button calls select(1) and the
 * right button select(2) on the current dialogData, if one is set. Views are located once through
 * mapBindings. executeBindings installs the two click listeners only after a full invalidation.
 * Setting dialogData requests a rebind but changes no view, since the clicks read the field when
 * they happen.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.ChooseDialog;

public class ContentDialogBindingImpl extends ContentDialogBinding implements com.zenrivo.blackpearl.listener.ViewClickListener.ClickHandler {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids go into fixed slots of the bindings array: subtitle at 3, title at 4,
        // content at 5. Slots 0 to 2 (the root and both buttons) are filled from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener leftClickListener;
    @Nullable
    private final android.view.View.OnClickListener rightClickListener;

    public ContentDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0). The text views are passed in the order
        // content, subtitle, title, so the slot numbers differ from the argument order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        leftClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 1);
        rightClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
    public void setDialogData(@Nullable ChooseDialog dialogData) {
        this.dialogData = dialogData;
        synchronized(this) {
            // Bit 0x1 marks a new dialogData. Only 0x2, set by invalidateAll, leads
            // executeBindings to touch any view.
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
            mDirtyFlags = 0;
        }
        ChooseDialog dialogData = this.dialogData;
        if ((dirtyFlags & 0x2l) != 0) {

            this.leftButton.setOnClickListener(leftClickListener);
            this.rightButton.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public final void dispatchClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            // The dialog is read at click time, so a click before setDialogData, or after it is
            // set to null, does nothing.
            case 1: {
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;
                // dialogData
                ChooseDialog dialogData = this.dialogData;


                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {



                    dialogData.select(1);
                }
                break;
            }
            case 2: {
                // dialogData
                ChooseDialog dialogData = this.dialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;


                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {



                    dialogData.select(2);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever calls for a rebind.
        return false;
    }
}

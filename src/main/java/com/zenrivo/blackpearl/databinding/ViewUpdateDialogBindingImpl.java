/*
 * Binds the update dialog layout to an UpdateDialog and routes the confirm button's click to it.
 * Bit 1 marks a new dialog being set and bit 2 marks full invalidation. executeBindings acts only
 * on bit 2, attaching the listener once, because the click handler reads this.dialog at click
 * time. Setting a dialog therefore only triggers a pass that clears the flags.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.customview.UpdateDialog;

public class ViewUpdateDialogBindingImpl extends ViewUpdateDialogBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 and 3 are the version texts; slot 1, the confirm button, and slot 0, the root,
        // have no entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_version_content, 2);
        sViewsWithIds.put(R.id.tv_version_name, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ViewUpdateDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 4 slots cover indices 0 to 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ViewUpdateDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Passes 0 local fields because no observable is watched.
        super(bindingComponent, view, 0, (Button) views[1], (TextView) views[2], (TextView) views[3]);
        this.confirmButton.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Source id 1 is the only one created, so dispatchClick does not inspect sourceId.
        this.clickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the one that attaches the click listener in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDialog(@Nullable UpdateDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            // Bit 1 is set here, but executeBindings only tests bit 2, so a new dialog changes no
            // view.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateDialog dialog = this.dialog;
        // The listener is set only on full invalidation, for example the first pass after
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmButton.setOnClickListener(this.clickListener);
        }
    }

    @Override

    public final void dispatchClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the current dialog when the button is clicked; with none set, the click is
        // ignored.
        UpdateDialog dialog = this.dialog;

        if (dialog != null) {
            dialog.confirm();
        }
    }
}

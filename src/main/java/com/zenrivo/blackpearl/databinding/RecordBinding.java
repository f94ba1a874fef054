/*
 * Shows a History record's cover, name and formatted last time in an ImageView and two TextViews
 * under a root LinearLayout, all kept private here. setRecord stores the record, ORs dirty bit 0x1
 * and requests a rebind, and invalidateAll sets 0x2. executeBindings snapshots and clears the
 * flags and reads the record once. When the masked flags are non-zero, it rewrites all three
 * views. The time text always comes from TimeFormatter, so a null record still produces the
 * formatted text for 0 rather than null.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.persistence.History;
import com.zenrivo.blackpearl.util.TimeFormatter;
import com.zenrivo.iqfun.binding.ImageLoader;

public class RecordBinding extends AbstractRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * -1 counts as pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView timeText;

    public RecordBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 cover, 2 name, 3 time; no id table is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private RecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the base class and localFieldCount is 0, which is why onFieldChange can
        // only return false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // Bit 0x2 asks for a full rebind, and setRecord sets 0x1. executeBindings tests both with the mask
            // 0x3, so either bit rebinds all three views.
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
            this.dirtyFlags = 0;
        }
        History record = this.record;
        // Masking once keeps the two tests below consistent: flags 0x1 from setRecord give 0x1,
        // and flags 0 give 0, so no view is touched.
        long recordDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String recordCoverUrl = null;
        // Left uninitialized because every branch below assigns both, and the compiler checks
        // that.
        java.lang.String recordName;
        java.lang.String recordLastTimeText;

        if (recordDirtyFlags != 0) {
                long recordLastTime;
                if (record != null) {
                    // read record.coverUrl
                    recordCoverUrl = record.getCoverUrl();
                    // read record.lastTime
                    recordLastTime = record.getLastTime();
                    // read record.name
                    recordName = record.getName();
                } else {
                    // A null record formats 0L, so timeText shows whatever formatMillis returns
                    // for zero, while the name and cover URL are null.
                    recordLastTime = 0L;
                    recordName = null;
                }
                // Formatting runs only inside the dirty check, so formatMillis is not called on
                // passes with no pending bits.
                recordLastTimeText = TimeFormatter.INSTANCE.formatMillis(recordLastTime);
        } else {
            // These values go unused, because the write block below is skipped for the same zero
            // mask.
            recordName = null;
            recordLastTimeText = null;
        }
        if (recordDirtyFlags != 0) {
            // All three views are set on every dirty pass, null values included, which replaces
            // what an earlier record showed.
            ImageLoader.loadImage(this.coverImage, recordCoverUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, recordName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, recordLastTimeText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRecord(@Nullable History record) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.record = record;
        synchronized(this) {
            // OR keeps any pending 0x2 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


}

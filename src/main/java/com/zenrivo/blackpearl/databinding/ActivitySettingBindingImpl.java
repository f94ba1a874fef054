/*
 * Binds the settings screen to its activity for clicks only. The constructor captures the views,
 * creates two click listeners and schedules a first bind, which attaches the listeners to the
 * update row and the cache text. No field is observed, so setActivity only records the activity
 * and raises its flag. Later clicks reach the activity through dispatchClick.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.setting.SettingActivity;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements ViewClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding tag are found by id and put in slots 3 to 6; tagged views fill
        // slots 0 to 2.
        sViewsWithIds.put(R.id.tv_update_tip, 3);
        sViewsWithIds.put(R.id.img_red_dot, 4);
        sViewsWithIds.put(R.id.tv_version, 5);
        sViewsWithIds.put(R.id.tv_exit, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutCache;
    @NonNull
    private final android.widget.LinearLayout layoutUpdate;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.layoutCache = (android.widget.LinearLayout) bindings[0];
        this.layoutCache.setTag(null);
        this.layoutUpdate = (android.widget.LinearLayout) bindings[1];
        this.layoutUpdate.setTag(null);
        this.tvCache.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ViewClickListener(this, 1);
        secondClickListener = new ViewClickListener(this, 2);
        // Sets the mask to the invalidate-all bit alone, so the first executeBindings attaches
        // both listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setActivity(@Nullable com.zenrivo.blackpearl.ui.setting.SettingActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the rebind after setActivity changes no
            // view. Clicks still reach the new activity because dispatchClick reads the field when
            // it is called.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrivo.blackpearl.ui.setting.SettingActivity activity = this.activity;
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutUpdate.setOnClickListener(firstClickListener);
            this.tvCache.setOnClickListener(secondClickListener);
        }
    }
    // callback impls
    @Override
    public final void dispatchClick(int clickId, View view) {
        // A click with no activity set does nothing; ids other than 1 and 2 are ignored.
        switch (clickId) {
            case 1: {
                SettingActivity activity = this.activity;
                if (activity != null) {
                    activity.onUpdateClick();
                }
                break;
            }
            case 2: {
                SettingActivity activity = this.activity;
                if (activity != null) {
                    activity.onCacheClick();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}

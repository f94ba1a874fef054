/*
 * Binds the book detail layout to a BookDetailViewModel and wires one expandable indicator. The
 * indicator's expanded state follows the view model's description LiveData. A click on the
 * indicator calls back into toggleDescExpanded. There are three dirty bits: bit 1 means the
 * LiveData value changed, bit 2 means a new view model was set, and bit 4 means full invalidation.
 * executeBindings reads and clears them under the object lock, re-registers the LiveData, then
 * updates the indicator. Because setViewModel, onFieldChange and invalidateAll all only set bits
 * and request a rebind, several changes between passes collapse into one pass.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailViewModel;
import com.zenrivo.blackpearl.ui.customview.StateImageView;

public class BookDetailBinding extends ActivityBookDetailBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the array mapBindings returns. Slot 0 is the root, and slot 1, the
        // order indicator, has no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_author, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_tag, 6);
        sViewsWithIds.put(R.id.tv_update_time, 7);
        sViewsWithIds.put(R.id.native_banner_ad_container, 8);
        sViewsWithIds.put(R.id.view_divider, 9);
        sViewsWithIds.put(R.id.view_tablayout, 10);
        sViewsWithIds.put(R.id.view_title_bar, 11);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 12);
        sViewsWithIds.put(R.id.view_viewpager, 13);
        sViewsWithIds.put(R.id.btn_add, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public BookDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 15 slots cover indices 0 to 14, the highest being btn_add.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private BookDetailBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Local field count 1 reserves one observation slot, slot 0, for the description LiveData
        // registered in executeBindings.
        super(bindingComponent, view, 1, (Button) views[14], (ImageView) views[2], (StateImageView) views[1], (NativeAdLayout) views[8], (TextView) views[4], (TextView) views[3], (TextView) views[5], (TextView) views[6], (TextView) views[12], (TextView) views[7], (View) views[9], (TabLayout) views[10], (FrameLayout) views[11], (ViewPager) views[13]);
        // The indicator's binding tag is cleared once its view has been taken from the array.
        this.imgOrderIndicator.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Source id 1 is the only one created, which is why dispatchClick ignores sourceId.
        this.clickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone triggers the one-time listener attachment; it also falls inside mask
            // 0x7, so the indicator status is refreshed too.
            mDirtyFlags = 4;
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
    public void setViewModel(@Nullable BookDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass re-read the LiveData from the new model, which may be a
            // different instance or null.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0:
                // Slot 0 is the only registered field, holding the description LiveData; any other
                // slot returns false and causes no rebind.
                return onChangeViewModelDescExpandedLiveData((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDescExpandedLiveData(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDescExpandedLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 means the value inside the LiveData changed, which is enough to
                    // refresh the indicator status.
                    mDirtyFlags |= 1L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookDetailViewModel viewModel = this.viewModel;
        boolean viewModelDescExpanded = false;

        // 0x7 is any of bits 1, 2 or 4; for example, a lone LiveData change (0x1) still re-reads
        // the value.
        if ((dirtyFlags & 0x7L) != 0) {
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDescExpandedLiveData = null;
            if (viewModel != null) {
                // read viewModel.getDescExpandedLiveData()
                viewModelDescExpandedLiveData = viewModel.getDescExpandedLiveData();
            }
            // Replaces whatever was observed in slot 0 with the current LiveData; passing null
            // when there is no view model stops observing the old one.
            updateRegistration(0, viewModelDescExpandedLiveData);

            // safeUnbox turns a missing model, a missing LiveData or a null value into false, so
            // the indicator then shows the collapsed state.
            viewModelDescExpanded = ViewDataBinding.safeUnbox(viewModelDescExpandedLiveData != null ? viewModelDescExpandedLiveData.getValue() : null);
        }
        // The listener is set only on full invalidation, since it reads this.viewModel at click
        // time and needs no rebinding when the model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imgOrderIndicator.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.imgOrderIndicator.setStatus(viewModelDescExpanded);
        }
    }

    @Override

    public final void dispatchClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the field at click time; with no view model set, the click does nothing.
        BookDetailViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.toggleDescExpanded();
        }
    }
}

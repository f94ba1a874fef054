/*
 * Wraps fragment_bookshelf in a binding that observes one LiveData and routes four taps. The
 * constructor maps eight slots, wraps slots 3 and 5 in an EditBar and gives slots 1, 2, 4 and 5 a
 * ViewClickListener keyed by slot number. setViewModel marks the binding dirty, and
 * executeBindings then registers the model's loading LiveData as observed slot 0 and shows or
 * hides the bar from its value. Taps come back through dispatchClick to the view model or to the
 * fragment.
 */
package com.zenrivo.blackpearl.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.bookshelf.BookShelfFragment;
import com.zenrivo.blackpearl.ui.bookshelf.BookShelfViewModel;

/**
 * Binding of fragment_bookshelf, in the form the other generated bindings have (none was
 * generated for it). The edit bar shows while viewModel.loading (the edit mode) is true; the edit
 * icon starts edit mode, the empty view, the bar's cancel and delete call the fragment.
 */
public class FragmentBookshelfBinding extends ViewDataBinding implements ViewClickListener.ClickHandler {

    /**
     * Only slots 6 and 7 are mapped by id; mapBindings must still yield non-null views for slots 0
     * to 5, because the constructor dereferences each of them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_refresh, 6);
        sViewsWithIds.put(R.id.rcv_book, 7);
    }

    @NonNull
    public final ImageView imgEdit;
    @NonNull
    public final View viewNoContent;
    @NonNull
    public final EditBar editBar;
    @NonNull
    public final SwipeRefreshLayout viewRefresh;
    @NonNull
    public final RecyclerView rcvBook;
    private BookShelfViewModel viewModel;
    private BookShelfFragment fragment;
    /**
     * -1 reports pending work until the constructor's invalidateAll replaces it with bit 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentBookshelfBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 8 slots: 0 to 5 for the bound views and 6 and 7 for the id-mapped views above.
        this(component, view, mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private FragmentBookshelfBinding(DataBindingComponent component, View view, Object[] bindings) {
        // one observed slot: viewModel.loading
        super(component, view, 1);
        this.imgEdit = (ImageView) bindings[1];
        this.viewNoContent = (View) bindings[2];
        // Slot 3 is the bar's container and slot 5 its delete button, so slot 5 is both enabled by
        // setStatus and routed to showDeleteDialog.
        this.editBar = new EditBar((View) bindings[3], (View) bindings[5]);
        this.viewRefresh = (SwipeRefreshLayout) bindings[6];
        this.rcvBook = (RecyclerView) bindings[7];
        // The listener id equals the slot, which dispatchClick switches on: 1 edit icon, 2 empty
        // view, 4 clearSelected, 5 showDeleteDialog. Slot 0 is the root and slot 3 the bar
        // container; both only have their tags cleared.
        for (int i = 0; i <= 5; i++) {
            ((View) bindings[i]).setTag(null);
            if (i > 0 && i != 3) {
                ((View) bindings[i]).setOnClickListener(new ViewClickListener(this, i));
            }
        }
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bookshelf, null, false);
    }

    @Nullable
    public BookShelfViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable BookShelfViewModel viewModel) {
        // Bit 1 marks the model as replaced; the next executeBindings reads the new model's
        // loading LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public BookShelfFragment getFragment() {
        return fragment;
    }

    /**
     * No dirty bit and no rebind: the fragment is read only when a tap arrives, so changing it
     * redraws nothing.
     */
    public void setFragment(@Nullable BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value is enough, since executeBindings tests no individual bits and
            // always rebinds fully.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Runs when the observed LiveData emits; bit 4 together with the true return schedules
            // a pass that rereads its value.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a setViewModel or emission during this pass sets fresh
            // bits and schedules another pass.
            mDirtyFlags = 0L;
        }
        MutableLiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
        // Registering null, when there is no model or no loading LiveData, drops the previous
        // registration so an old model's emissions stop reaching onFieldChange.
        updateLiveDataRegistration(0, loading);
        // safeUnbox turns a missing or null value into false, so the bar stays hidden until
        // loading holds true.
        editBar.setIsEditing(safeUnbox(loading != null ? loading.getValue() : null));
    }

    @Override
    public final void dispatchClick(int sourceId, View view) {
        // If sourceId is 1 and no model is set, control falls into the fragment switch, which has
        // no case 1, so the tap is ignored; ids 2, 4 and 5 likewise do nothing without a fragment.
        if (sourceId == 1 && viewModel != null) {
            viewModel.startLoading();
        } else if (fragment != null) {
            switch (sourceId) {
                case 2:
                    fragment.navigateToLogin();
                    break;
                case 4:
                    fragment.clearSelected();
                    break;
                case 5:
                    fragment.showDeleteDialog();
                    break;
            }
        }
    }

    /** The edit bar: shown while editing; its delete is enabled while something is selected. */
    public static class EditBar {
        /**
         * isEditing and status only record the last value passed to their setters; the views are
         * changed in those setters.
         */
        private final View bar;
        private final View deleteButton;
        private boolean isEditing;
        private boolean status;

        EditBar(View bar, View deleteButton) {
            this.bar = bar;
            this.deleteButton = deleteButton;
        }

        public boolean getIsEditing() {
            return isEditing;
        }

        public void setIsEditing(boolean isEditing) {
            this.isEditing = isEditing;
            // GONE rather than INVISIBLE, so the bar takes no layout space while not editing.
            bar.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        }

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
            // setStatus(false) disables the delete button, so its taps no longer reach
            // dispatchClick case 5.
            deleteButton.setEnabled(status);
        }
    }
}

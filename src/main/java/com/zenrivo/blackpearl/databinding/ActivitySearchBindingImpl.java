/*
 * Binds the search screen's views to a search activity. The constructor takes the views out of the
 * inflated layout, creates three click listeners and schedules a first bind. Setting the activity,
 * or a change in the activity's search-state LiveData, raises bits in a synchronized dirty mask
 * and requests a rebind. executeBindings then takes and clears that mask, reads the current state
 * and chooses which of three panels is visible. Clicks come back through dispatchClick, which
 * routes each listener id to an activity method and drops clicks while no activity is set.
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
import com.zenrivo.blackpearl.ui.search.SearchActivity;

public class ActivitySearchBindingImpl extends ActivitySearchBinding implements ViewClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding tag are found by id and placed in slots 7 to 10 of the bindings
        // array; tagged views fill slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_search, 7);
        sViewsWithIds.put(R.id.tv_history_title, 8);
        sViewsWithIds.put(R.id.view_history, 9);
        sViewsWithIds.put(R.id.native_ad_container, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout historyContainer;
    @NonNull
    private final android.widget.ImageView historyIcon;
    @NonNull
    private final android.widget.LinearLayout historyTagsLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be at least one more than the highest slot used, which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields, giving the status LiveData slot 0 for
        // updateLiveDataRegistration and onFieldChange; each cast must match the view type the
        // layout puts in that slot.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.facebook.ads.NativeAdLayout) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.zenrivo.blackpearl.ui.customview.FlowLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.clearButton.setTag(null);
        this.historyContainer = (android.widget.LinearLayout) bindings[0];
        this.historyContainer.setTag(null);
        this.historyIcon = (android.widget.ImageView) bindings[2];
        this.historyIcon.setTag(null);
        this.historyTagsLayout = (android.widget.LinearLayout) bindings[3];
        this.historyTagsLayout.setTag(null);
        this.resultsList.setTag(null);
        this.cancelText.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        // listeners
        thirdClickListener = new ViewClickListener(this, 3);
        secondClickListener = new ViewClickListener(this, 2);
        firstClickListener = new ViewClickListener(this, 1);
        // Replaces the all-ones starting mask with just the invalidate-all bit, so the first
        // executeBindings both attaches the listeners and computes the panel visibility.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the status LiveData, is observed; any other id reports no change and
        // so causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(android.arch.lifecycle.MutableLiveData<java.lang.Integer> status, int fieldId) {
        // Only field id 0 marks status dirty; returning true tells the base class a rebind is
        // needed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.zenrivo.blackpearl.ui.search.SearchActivity activity) {
        // The field is written before the dirty bit, so the rebind that follows reads the new
        // activity.
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so a bit raised while views are being
        // updated survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchActivity activity = this.activity;
        int historyTagsLayoutVisibility = 0;
        int resultsListVisibility;
        int contentFrameVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.Integer statusValue = null;
            android.arch.lifecycle.MutableLiveData<java.lang.Integer> status = null;
            if (activity != null) {
                status = activity.getSearchState();
            }
            // Re-registers slot 0 on every pass, so replacing the activity or its LiveData object
            // moves the observation to the new one; with a null status the slot observes nothing.
            updateLiveDataRegistration(0, status);
            if (status != null) {
                statusValue = status.getValue();
            }
            // A missing activity, LiveData or value unboxes to 0, which selects history: before
            // setActivity the first pass shows history and hides both results and content.
            int state = safeUnbox(statusValue);
            // state 0 shows the history, 2 the results list and 3 the content frame
            boolean showResults = state == 2;
            boolean showContent = state == 3;
            boolean showHistory = state == 0;
            if ((dirtyFlags & 0x7L) != 0) {
                if (showResults) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (showContent) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (showHistory) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Each panel is either VISIBLE or GONE. With state 2 the results list shows while
            // content and history are hidden; a state such as 1 matches none of the three tests
            // and hides all three.
            resultsListVisibility = showResults ? View.VISIBLE : View.GONE;
            contentFrameVisibility = showContent ? View.VISIBLE : View.GONE;
            if (!showHistory) {
                historyTagsLayoutVisibility = View.GONE;
            }
        } else {
            // These zeros are never applied, because the visibility updates below run under the
            // same 0x7 test that was false here.
            resultsListVisibility = 0;
            contentFrameVisibility = 0;
        }
        // Listeners are attached only under the invalidate-all bit. setActivity needs no rebind
        // for them because dispatchClick reads the activity field when the click happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.clearButton.setOnClickListener(firstClickListener);
            this.historyIcon.setOnClickListener(secondClickListener);
            this.cancelText.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.historyTagsLayout.setVisibility(historyTagsLayoutVisibility);
            this.resultsList.setVisibility(resultsListVisibility);
            this.contentFrame.setVisibility(contentFrameVisibility);
        }
    }
    // callback impls
    @Override
    public final void dispatchClick(int clickId, View view) {
        // Each case reads the activity into a local once and does nothing when it is null; unknown
        // ids fall to default and are ignored.
        switch (clickId) {
            case 1: {
                SearchActivity activity = this.activity;
                if (activity != null) {
                    activity.clearInput();
                }
                break;
            }
            case 2: {
                SearchActivity activity = this.activity;
                if (activity != null) {
                    activity.showClearHistoryDialog();
                }
                break;
            }
            case 3: {
                SearchActivity activity = this.activity;
                if (activity != null) {
                    activity.submitSearch();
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
        flag 0 (0x1L): status
        flag 1 (0x2L): activity
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

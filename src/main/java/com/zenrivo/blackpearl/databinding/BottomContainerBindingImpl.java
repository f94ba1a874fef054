/*
 * Drives a three-tab bottom bar (bookshelf, bookstore, me) from a BottomContainer. Each tab's icon
 * state and label color follow whether the container's observable pos equals that tab's position
 * value, and a click on a tab asks the container to select that position. State flows through
 * mDirtyFlags: setBottomContainer, a change in the observed ObservableInt and invalidateAll each
 * set a bit and request a rebind. executeBindings later reads and clears those bits and updates
 * the views. Click listeners are installed on the pass after invalidateAll, and they look up the
 * current container only when a click arrives.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.BottomContainer;

public class BottomContainerBindingImpl extends BottomContainerBinding implements com.zenrivo.blackpearl.listener.ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a change of the observed pos, 0x2 a new bottomContainer and 0x4 a full
     * invalidation. Starting at -1 (all bits set) makes the binding count as pending even before
     * the constructor's invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout bookshelfTab;
    @NonNull
    private final com.zenrivo.blackpearl.ui.customview.StateImageView bookshelfIcon;
    @NonNull
    private final TextView bookshelfLabel;
    @NonNull
    private final FrameLayout bookstoreTab;
    @NonNull
    private final com.zenrivo.blackpearl.ui.customview.StateImageView bookstoreIcon;
    @NonNull
    private final TextView bookstoreLabel;
    @NonNull
    private final FrameLayout meTab;
    @NonNull
    private final com.zenrivo.blackpearl.ui.customview.StateImageView meIcon;
    @NonNull
    private final TextView meLabel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener meClickListener;
    @Nullable
    private final android.view.View.OnClickListener bookstoreClickListener;
    @Nullable
    private final android.view.View.OnClickListener bookshelfClickListener;

    public BottomContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 10-slot array. With no included layouts
        // and no id map, the views are found by their binding tags: the root lands in slot 0, and
        // the three tab groups fill slots 1-3, 4-6 and 7-9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BottomContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; slot 0 holds the pos observable that executeBindings
        // registers and onFieldChange handles.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's binding-tag marker is cleared once the view is held in a field.
        this.rootLayout.setTag(null);
        this.bookshelfTab = (android.widget.FrameLayout) bindings[1];
        this.bookshelfTab.setTag(null);
        this.bookshelfIcon = (com.zenrivo.blackpearl.ui.customview.StateImageView) bindings[2];
        this.bookshelfIcon.setTag(null);
        this.bookshelfLabel = (android.widget.TextView) bindings[3];
        this.bookshelfLabel.setTag(null);
        this.bookstoreTab = (android.widget.FrameLayout) bindings[4];
        this.bookstoreTab.setTag(null);
        this.bookstoreIcon = (com.zenrivo.blackpearl.ui.customview.StateImageView) bindings[5];
        this.bookstoreIcon.setTag(null);
        this.bookstoreLabel = (android.widget.TextView) bindings[6];
        this.bookstoreLabel.setTag(null);
        this.meTab = (android.widget.FrameLayout) bindings[7];
        this.meTab.setTag(null);
        this.meIcon = (com.zenrivo.blackpearl.ui.customview.StateImageView) bindings[8];
        this.meIcon.setTag(null);
        this.meLabel = (android.widget.TextView) bindings[9];
        this.meLabel.setTag(null);
        setRootTag(root);
        // listeners
        meClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 3);
        bookstoreClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 2);
        bookshelfClickListener = new com.zenrivo.blackpearl.listener.ViewClickListener(this, 1);
        // Sets the 0x4 bit so the first executeBindings installs the click listeners and computes
        // the tab states.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits. That is enough, because 0x4 alone
                // passes both masks checked in executeBindings (0x7 and 0x4).
                mDirtyFlags = 0x4l;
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
    public void setBottomContainer(@Nullable com.zenrivo.blackpearl.ui.customview.BottomContainer bottomContainer) {
        this.bottomContainer = bottomContainer;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read the container's positions and re-register pos.
            // It does not reinstall the listeners, since dispatchClick reads the field at click
            // time.
            mDirtyFlags |= 0x2l;
        }
        // Tells observers of this binding's property id 2 that the variable changed, before the
        // rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered by updateRegistration(0, pos); no
                // other id is observed, so any other id reports no change.
                return onPosChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onPosChanged(ObservableInt pos, int fieldId) {
        // Only field id 0, the whole-object change an ObservableInt raises when its value is set,
        // marks the binding dirty. Returning true tells the base class to schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean meSelected = false;
        int bottomContainerPOSBOOKSHELF = 0;
        int posValue = 0;
        android.databinding.ObservableInt pos = null;
        boolean bookshelfSelected = false;
        int bottomContainerPOSME = 0;
        BottomContainer bottomContainer = this.bottomContainer;
        int bookshelfLabelColor = 0;
        int meLabelColor = 0;
        int bottomContainerPOSBOOKSHORE = 0;
        int bookstoreLabelColor = 0;
        boolean bookstoreSelected = false;

        // Any of the three change bits (0x7) recomputes all three tabs, because either a new
        // position or a new container can change which tab matches.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null container, every position stays 0 and pos stays null, so posValue is
                // 0. All three comparisons are then 0 == 0, and every tab shows as selected.
                if (bottomContainer != null) {
                    bottomContainerPOSBOOKSHELF = bottomContainer.getPOS_BOOKSHELF();
                    bottomContainerPOSBOOKSHORE = bottomContainer.getPOS_BOOKSHORE();
                    pos = bottomContainer.getPos();
                    bottomContainerPOSME = bottomContainer.getPOS_ME();
                }
                // observe the current position
                updateRegistration(0, pos);

                posValue = pos != null ? pos.get() : 0;
                // Example: if pos holds 2 and getPOS_ME() also returns 2 while the other two
                // positions differ, meSelected is true and the bookshelf and bookstore flags are
                // false.
                meSelected = (posValue) == (bottomContainerPOSME);
                bookstoreSelected = (posValue) == (bottomContainerPOSBOOKSHORE);
                bookshelfSelected = (posValue) == (bottomContainerPOSBOOKSHELF);

                if((dirtyFlags & 0x7L) != 0) {
                    if(meSelected) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(bookshelfSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(bookstoreSelected) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // A selected tab's label gets R.color.colorPrimary and an unselected one
                // R.color.colorDarkGray, each resolved from that label's own context.
                meLabelColor = meSelected ? getColorFromResource(meLabel, R.color.colorPrimary) : getColorFromResource(meLabel, R.color.colorDarkGray);
                bookstoreLabelColor = bookstoreSelected ? getColorFromResource(bookstoreLabel, R.color.colorPrimary) : getColorFromResource(bookstoreLabel, R.color.colorDarkGray);
                bookshelfLabelColor = bookshelfSelected ? getColorFromResource(bookshelfLabel, R.color.colorPrimary) : getColorFromResource(bookshelfLabel, R.color.colorDarkGray);
        }
        // Only the full-invalidation bit installs listeners, so they are set after construction
        // and again after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bookshelfTab.setOnClickListener(bookshelfClickListener);
            this.bookstoreTab.setOnClickListener(bookstoreClickListener);
            this.meTab.setOnClickListener(meClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.bookshelfIcon.setStatus(bookshelfSelected);
            this.bookshelfLabel.setTextColor(bookshelfLabelColor);
            this.bookstoreIcon.setStatus(bookstoreSelected);
            this.bookstoreLabel.setTextColor(bookstoreLabelColor);
            this.meIcon.setStatus(meSelected);
            this.meLabel.setTextColor(meLabelColor);
        }
    }

    @Override
    public final void dispatchClick(int sourceId, android.view.View view) {
        // A null bottomContainer turns every case into a no-op. Otherwise each tab selects its own
        // position value, read from the container at click time, and an unknown id has no effect.
        switch(sourceId) {
            case 1: {
                // bottomContainer != null
                boolean bottomContainerJavaLangObjectNull = false;
                // bottomContainer
                com.zenrivo.blackpearl.ui.customview.BottomContainer bottomContainer = this.bottomContainer;


                bottomContainerJavaLangObjectNull = (bottomContainer) != (null);
                if (bottomContainerJavaLangObjectNull) {



                    bottomContainer.select(bottomContainer.getPOS_BOOKSHELF());
                }
                break;
            }
            case 2: {
                // bottomContainer
                com.zenrivo.blackpearl.ui.customview.BottomContainer bottomContainer = this.bottomContainer;
                // bottomContainer != null
                boolean bottomContainerJavaLangObjectNull = false;


                bottomContainerJavaLangObjectNull = (bottomContainer) != (null);
                if (bottomContainerJavaLangObjectNull) {



                    bottomContainer.select(bottomContainer.getPOS_BOOKSHORE());
                }
                break;
            }
            case 3: {
                // bottomContainer
                com.zenrivo.blackpearl.ui.customview.BottomContainer bottomContainer = this.bottomContainer;
                // bottomContainer != null
                boolean bottomContainerJavaLangObjectNull = false;


                bottomContainerJavaLangObjectNull = (bottomContainer) != (null);
                if (bottomContainerJavaLangObjectNull) {



                    bottomContainer.select(bottomContainer.getPOS_ME());
                }
                break;
            }
        }
    }
}

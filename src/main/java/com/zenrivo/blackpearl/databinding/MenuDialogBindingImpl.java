/*
 * Binds the menu dialog layout to a MenuDialog. Six click listeners call back into the dialog, and
 * two observables on it drive the header state. The reversed flag sets the menu icon's status, and
 * the content-type integer picks the visible icon and the colors of the two tab labels. There are
 * four dirty bits: 1 is a reversed change, 2 is a content-type change, 4 is a new MenuData and 8
 * is full invalidation. In executeBindings the mask 0xd (bits 1, 4, 8) gates the reversed work and
 * 0xe (bits 2, 4, 8) gates the content-type work, so one observable changing does not redo the
 * other's work.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.customview.StateImageView;
import com.zenrivo.blackpearl.ui.customview.menudialog.MenuDialog;

public class MenuDialogBindingImpl extends MenuDialogBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only views with plain ids are listed. Slots 1 to 6 hold views with bindings, and slot 0
        // holds the root; they are found without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_content_header, 7);
        sViewsWithIds.put(R.id.img_cover, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.rcv_content, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final StateImageView closeIcon;
    @Nullable
    private final View.OnClickListener reverseListener;
    @Nullable
    private final View.OnClickListener contentListListener;
    @Nullable
    private final View.OnClickListener dismissListener;
    @Nullable
    private final View.OnClickListener bookDetailListener;
    @Nullable
    private final View.OnClickListener bookmarkListListener;
    @Nullable
    private final View.OnClickListener cancelListener;
    @NonNull
    private final LinearLayout bookDetailLayout;
    @NonNull
    private final TextView contentTabText;
    @NonNull
    private final TextView bookmarkTabText;
    @NonNull
    private final View divider;
    /**
     * All bits start set; the constructor's invalidateAll then leaves only bit 8.
     */
    private long mDirtyFlags = -1L;

    public MenuDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 slots cover indices 0 to 10, the highest being rcv_content.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private MenuDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Local field count 2 reserves slot 0 for the reversed ObservableBoolean and slot 1 for
        // the content-type ObservableInt.
        super(bindingComponent, view, 2, (ImageView) views[8], (StateImageView) views[3], (RecyclerView) views[10], (TextView) views[9], (LinearLayout) views[7]);
        this.menuIcon.setTag(null);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.closeIcon = (StateImageView) views[1];
        this.closeIcon.setTag(null);
        this.bookDetailLayout = (LinearLayout) views[2];
        this.bookDetailLayout.setTag(null);
        this.contentTabText = (TextView) views[4];
        this.contentTabText.setTag(null);
        this.bookmarkTabText = (TextView) views[5];
        this.bookmarkTabText.setTag(null);
        this.divider = (View) views[6];
        this.divider.setTag(null);
        setRootTag(view);
        // The numbers given to the listeners are the source ids that dispatchClick switches on.
        this.reverseListener = new ViewClickListener(this, 3);
        this.contentListListener = new ViewClickListener(this, 4);
        this.dismissListener = new ViewClickListener(this, 1);
        this.bookDetailListener = new ViewClickListener(this, 2);
        this.bookmarkListListener = new ViewClickListener(this, 5);
        this.cancelListener = new ViewClickListener(this, 6);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies inside both 0xd and 0xe, so a full invalidation recomputes every value as
            // well as attaching the listeners.
            mDirtyFlags = 8L;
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
    public void setMenuData(@Nullable MenuDialog menuData) {
        this.menuData = menuData;
        synchronized (this) {
            // Bit 4 lies in both masks, so a new MenuData re-reads both observables and
            // re-registers both slots.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which observable fired: slot 0 sets bit 1 and slot 1 sets bit 2.
        // Unknown slots return false and cause no rebind.
        switch (localFieldId) {

            case 0:
                return onChangeMenuDataReversedObservable((ObservableBoolean) object, fieldId);

            case 1:
                return onChangeMenuDataContentTypeObservable((ObservableInt) object, fieldId);
            default:
                break;

        }
        return false;
    }

    private boolean onChangeMenuDataReversedObservable(ObservableBoolean menuDataReversedObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 falls only under 0xd, so a reversed toggle skips the content-type
                    // color lookups.
                    mDirtyFlags |= 1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeMenuDataContentTypeObservable(ObservableInt menuDataContentTypeObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 falls only under 0xe, so a tab change does not touch the reversed
                    // status.
                    mDirtyFlags |= 2L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int contentTabTextColor = 0;
        int bookmarkTabTextColor = 0;
        int menuIconVisibility = 0;
        int bookmarkType = 0;
        int contentType = 0;
        boolean menuDataReversed = false;
        int currentType = 0;
        boolean currentTypeIsContent = false;
        boolean currentTypeIsBookmark = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuDialog menuData = this.menuData;
        ObservableBoolean menuDataReversedObservable = null;
        ObservableInt menuDataContentTypeObservable = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 1, 4 and 8; for example, flags 0x2 alone fail this test and leave
            // menuDataReversed false, but nothing writes it then either, since the final setStatus
            // uses the same mask.
            if ((dirtyFlags & 0xdL) != 0) {

                if (menuData != null) {
                    // read menuData.reversedObservable
                    menuDataReversedObservable = menuData.getReversedObservable();
                }
                // Re-registers slot 0 with the current observable, or null when menuData is
                // missing, so later changes reach onFieldChange.
                updateRegistration(0, menuDataReversedObservable);


                if (menuDataReversedObservable != null) {
                    // read menuData.reversedObservable.get()
                    menuDataReversed = menuDataReversedObservable.get();
                }
            }
            // 0xe is bits 2, 4 and 8, for example a content-type change (0x2) or a new MenuData
            // (0x4).
            if ((dirtyFlags & 0xeL) != 0) {

                if (menuData != null) {
                    // read menuData.contentType
                    contentType = menuData.getContentType();
                    // read menuData.contentTypeObservable
                    menuDataContentTypeObservable = menuData.getContentTypeObservable();
                    // read menuData.bookmarkType
                    bookmarkType = menuData.getBookmarkType();
                }
                updateRegistration(1, menuDataContentTypeObservable);



                if (menuDataContentTypeObservable != null) {
                    // read menuData.contentTypeObservable.get()
                    currentType = menuDataContentTypeObservable.get();
                }

                // Worked case: with contentType 1, bookmarkType 2 and the observable at 2, the
                // content test fails and the bookmark test passes. If menuData is null, all three
                // stay 0 and both tests pass.
                currentTypeIsContent = (currentType) == (contentType);
                currentTypeIsBookmark = (currentType) == (bookmarkType);
                // These bits are added only to the local copy, after mDirtyFlags has been cleared,
                // so they record the chosen branch without scheduling another pass.
                if((dirtyFlags & 0xeL) != 0) {
                    if(currentTypeIsContent) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(currentTypeIsBookmark) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // Only the content type match controls the menu icon's visibility. The bookmark
                // match affects only the color of bookmarkTabText.
                menuIconVisibility = currentTypeIsContent ? View.VISIBLE : View.GONE;
                // Matching tabs get colorSecondPrimary and the rest colorDarkGray; when
                // contentType equals bookmarkType, both labels are highlighted at once.
                contentTabTextColor = currentTypeIsContent ? getColorFromResource(this.contentTabText, R.color.colorSecondPrimary) : getColorFromResource(this.contentTabText, R.color.colorDarkGray);
                bookmarkTabTextColor = currentTypeIsBookmark ? getColorFromResource(this.bookmarkTabText, R.color.colorSecondPrimary) : getColorFromResource(this.bookmarkTabText, R.color.colorDarkGray);
            }
        }
        // Listeners are attached only on full invalidation because each reads this.menuData when
        // clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.menuIcon.setOnClickListener(this.reverseListener);
            this.closeIcon.setOnClickListener(this.dismissListener);
            this.bookDetailLayout.setOnClickListener(this.bookDetailListener);
            this.contentTabText.setOnClickListener(this.contentListListener);
            this.bookmarkTabText.setOnClickListener(this.bookmarkListListener);
            this.divider.setOnClickListener(this.cancelListener);
        }
        // The same mask as the computation above, so these setters only run when their values were
        // freshly computed.
        if ((dirtyFlags & 0xeL) != 0) {

            this.menuIcon.setVisibility(menuIconVisibility);
            this.contentTabText.setTextColor(contentTabTextColor);
            this.bookmarkTabText.setTextColor(bookmarkTabTextColor);
        }
        // Uses the 0xd mask so the status is written only when menuDataReversed was actually read
        // in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.menuIcon.setStatus(menuDataReversed);
        }
    }

    @Override

    public final void dispatchClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids set in the constructor: 1 closeIcon, 2 bookDetailLayout, 3 menuIcon, 4
        // contentTabText, 5 bookmarkTabText, 6 divider. Any other id does nothing.
        switch (sourceId) {
            // Both source 1 and source 6 call dismiss, so the close icon and the divider behave
            // the same.
            case 1: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.dismiss();
                }
                break;
            }
            // Toggling changes the reversed observable, which reaches onFieldChange through slot 0
            // and updates the icon status on the next pass.
            case 3: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.toggleReversed();
                }
                break;
            }
            case 2: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.openBookDetail();
                }
                break;
            }
            // Each case reads menuData at click time and does nothing if it has not been set.
            case 5: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.showBookmarkList();
                }
                break;
            }
            case 6: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.dismiss();
                }
                break;
            }
            case 4: {
                MenuDialog menuData = this.menuData;

                if (menuData != null) {
                    menuData.showContentList();
                }
                break;
            }
        }
    }
}

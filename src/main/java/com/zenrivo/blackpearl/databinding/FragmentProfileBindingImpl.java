/*
 * Concrete binding for the profile layout. It maps ten view slots, gives the red dot, login text
 * and name text to the base class, and keeps the root, the avatar and five menu rows. Setting the
 * user or the fragment records a dirty bit and requests a rebind. executeBindings then pushes the
 * user's name and portrait into the views, and on a full rebind it also attaches six
 * ViewClickListener objects. Each listener calls dispatchClick with its number, which forwards to
 * the fragment held at click time.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.persistence.User;
import com.zenrivo.blackpearl.ui.profile.ProfileFragment;
import com.zenrivo.iqfun.customview.CircleImageView;

public class FragmentProfileBindingImpl extends FragmentProfileBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 9 becomes the base class's imgRedDot field. The portrait loaded in executeBindings
        // goes to avatarView in slot 1 instead.
        sViewsWithIds.put(R.id.img_red_dot, 9);
    }

    /**
     * Starts with every bit set. setFragment ORs in 1, setUserInfo ORs in 2, and invalidateAll
     * replaces the whole value with 4.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CircleImageView avatarView;
    @NonNull
    private final LinearLayout llMenuAccount;
    @NonNull
    private final LinearLayout llMenuVip;
    @NonNull
    private final LinearLayout llMenuHistory;
    @NonNull
    private final LinearLayout llMenuFeedback;
    @NonNull
    private final LinearLayout llMenuSetting;
    @Nullable
    private final View.OnClickListener clickCallback1;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback2;
    @Nullable
    private final View.OnClickListener clickCallback6;
    @Nullable
    private final View.OnClickListener clickCallback4;
    @Nullable
    private final View.OnClickListener clickCallback5;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Ten slots: the root at 0, the views at 1 to 8 found through binding tags, and the red
        // dot at 9 from the id table.
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 9 is the
        // red dot, 3 the login text and 2 the name text.
        super(component, view, 0, (ImageView) bindings[9], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.llMenuAccount = (LinearLayout) bindings[4];
        this.llMenuAccount.setTag(null);
        this.llMenuVip = (LinearLayout) bindings[5];
        this.llMenuVip.setTag(null);
        this.llMenuHistory = (LinearLayout) bindings[6];
        this.llMenuHistory.setTag(null);
        this.llMenuFeedback = (LinearLayout) bindings[7];
        this.llMenuFeedback.setTag(null);
        this.llMenuSetting = (LinearLayout) bindings[8];
        this.llMenuSetting.setTag(null);
        // tvLogin and tvName were assigned by the base constructor, so only their tags are
        // cleared here.
        this.tvLogin.setTag(null);
        this.tvName.setTag(null);
        setRootTag(view);
        // Each number picks a dispatchClick case. executeBindings gives 1 to tvLogin, 2–5 to
        // the rows account, history, feedback and setting, and 6 (the privacy page) to vip.
        this.clickCallback1 = new ViewClickListener(this, 1);
        this.clickCallback3 = new ViewClickListener(this, 3);
        this.clickCallback2 = new ViewClickListener(this, 2);
        this.clickCallback6 = new ViewClickListener(this, 6);
        this.clickCallback4 = new ViewClickListener(this, 4);
        this.clickCallback5 = new ViewClickListener(this, 5);
        // Sets bit 4, so the first pass attaches the listeners and also writes the name and
        // avatar, as null values when no user is set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops any pending fragment or user bit. Bit 4 still
            // covers the user views, because the user branch tests bits 2 and 4 together.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void setFragment(@Nullable ProfileFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 1 has no branch in executeBindings, because clicks read the fragment when they
            // fire.
            mDirtyFlags |= 1L;
        }
        // Tells property-change observers that the property with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable User userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            // Example: after only this setter the flags are 2, so 6 & 2 = 2 refreshes the name and
            // avatar, while 2 & 4 = 0 leaves the listeners as they are.
            mDirtyFlags |= 2L;
        }
        // Tells property-change observers that the property with id 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ProfileFragment fragment = this.fragment;
        final User userInfo = this.userInfo;
        // bit 2: user changed, bit 4: full rebind
        long userDirty = 6L & dirtyFlags;
        String userInfoName = null;
        String userInfoPortrait;
        // Values are read only when a user bit is set and the user is non-null. Otherwise both
        // stay null, so a dirty pass with a null user clears the name and passes null to the image
        // loader.
        if (userDirty != 0L && userInfo != null) {
            userInfoName = userInfo.getName();
            userInfoPortrait = userInfo.getPortrait();
        } else {
            userInfoPortrait = null;
        }
        // Runs whenever bit 2 or bit 4 is set, even for a null user.
        if (userDirty != 0L) {
            com.zenrivo.iqfun.binding.ImageLoader.loadImage(this.avatarView, userInfoPortrait);
            // The user's name is written to tvName. tvLogin only gets a click listener.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoName);
        }
        // Only the full-rebind bit attaches the listeners, so they are set once for each
        // invalidateAll.
        if ((dirtyFlags & 4L) != 0L) {
            this.llMenuAccount.setOnClickListener(this.clickCallback2);
            this.llMenuVip.setOnClickListener(this.clickCallback6);
            this.llMenuHistory.setOnClickListener(this.clickCallback3);
            this.llMenuFeedback.setOnClickListener(this.clickCallback4);
            this.llMenuSetting.setOnClickListener(this.clickCallback5);
            this.tvLogin.setOnClickListener(this.clickCallback1);
        }
    }

    @Override
    public final void dispatchClick(int callbackId, View view) {
        // The fragment is read at click time, so a click is ignored while it is null. Ids outside
        // 1 to 6 fall through the switch with no effect.
        switch(callbackId) {
            case 1: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openLogin();
                }
            break;
            }    
            case 2: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openMyInfo();
                }
            break;
            }    
            case 3: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openHistory();
                }
            break;
            } 
            case 4: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openFeedback();
                }
            break;
            } 
            case 5: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openSettings();
                }
            break;
            } 
            case 6: {
                final ProfileFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.web();
                }
            break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // requests a rebind.
        return false;
    }
}

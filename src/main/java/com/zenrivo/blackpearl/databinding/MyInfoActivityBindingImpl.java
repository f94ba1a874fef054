/*
 * Binds a User to the profile screen and routes the save and avatar clicks to the activity. The
 * setters record one dirty bit per variable (0x1 activity, 0x2 user) and request a rebind, while
 * invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock. It writes
 * nickname, avatar image and id text when the user bit or a full invalidation is pending, and
 * attaches the two click listeners only on a full invalidation.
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

import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.persistence.User;
import com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity;

public class MyInfoActivityBindingImpl extends MyInfoActivityBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener saveClickListener;
    @Nullable
    private final View.OnClickListener avatarClickListener;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ImageView saveButton;
    @NonNull
    private final TextView idText;

    public MyInfoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 5, sIncludes, sViewsWithIds));
    }

    private MyInfoActivityBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (android.widget.EditText) bindings[3]
            , (com.zenrivo.iqfun.customview.CircleImageView) bindings[2]
        );
        this.nicknameInput.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout  = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton  = (android.widget.ImageView) bindings[1];
        this.saveButton.setTag(null);
        this.idText  = (android.widget.TextView) bindings[4];
        this.idText.setTag(null);
        setRootTag(root_);
        // The ids 1 and 2 are the source ids that dispatchClick treats as save and avatar.
        this.saveClickListener = new ViewClickListener(this, 1);
        this.avatarClickListener = new ViewClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-invalidation bit 0x4, which both branches in executeBindings
            // test, so all views and listeners are refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable MyInfoActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // executeBindings never tests 0x1 alone, because clicks read the activity field when
            // they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable User userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rewrites nickname, avatar and id
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter running during the pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity activity = this.activity;
        java.lang.String userInfoPortrait = null;
        long userInfoId = 0;
        com.zenrivo.blackpearl.persistence.User userInfo = this.userInfo;
        java.lang.String userInfoName = null;
        java.lang.String userInfoIdText = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if(userInfo != null) {
                userInfoId = userInfo.getId();
                userInfoName = userInfo.getName();
                userInfoPortrait = userInfo.getPortrait();
            }


            // With a null userInfo the id stays 0, so the text reads "0"; an id of 42 becomes
            // "42".
            userInfoIdText = ("") + (userInfoId);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null user passes null name and portrait on to the text adapter and image loader.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameInput, userInfoName);
            com.zenrivo.iqfun.binding.ImageLoader.loadImage(this.avatar, userInfoPortrait);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, userInfoIdText);
        }
        // Listeners never change, so they are set only on a full invalidation; a pass with only
        // 0x1 or 0x2 set skips this.
        if ((dirtyFlags & 0x4L) != 0) {

            this.avatar.setOnClickListener(avatarClickListener);
            this.saveButton.setOnClickListener(saveClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void dispatchClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the activity field at click time, so a later setActivity applies without a rebind;
        // with no activity set, the click does nothing.
        switch(sourceId) {
            case 1: {
                com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity activity = this.activity;
                if (activity != null) {
                    activity.submitUserInfo();
                }
                break;
            }
            case 2: {
                com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity activity = this.activity;
                if (activity != null) {
                    activity.showAvatarPicker();
                }
                break;
            }
        }
    }

}

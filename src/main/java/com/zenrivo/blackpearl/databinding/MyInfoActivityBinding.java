/*
 * Declares the profile screen binding: it exposes the nickname field and round avatar view, holds
 * the user and activity variables, and inflates the profile layout. Subclasses implement the two
 * setters, which store the value in the protected field and schedule a rebind.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.persistence.User;
import com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity;
import com.zenrivo.iqfun.customview.CircleImageView;

public abstract class MyInfoActivityBinding extends ViewDataBinding {
    @NonNull
    public final EditText nicknameInput;
    @NonNull
    public final CircleImageView avatar;
    /**
     * Both are read by the subclass during executeBindings and click dispatch; the base
     * constructor leaves them null.
     */
    protected User userInfo;
    protected MyInfoActivity activity;

    protected MyInfoActivityBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, EditText nicknameInput, CircleImageView avatar) {
        super(bindingComponent, root_, localFieldCount);
        this.nicknameInput = nicknameInput;
        this.avatar = avatar;
    }
    public abstract void setUserInfo(@Nullable User userInfo);

    public abstract void setActivity(@Nullable MyInfoActivity activity);

    @NonNull
    public static MyInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a binding whose root has no parent, so the caller adds it to a view hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.activity_my_info, null, false, bindingComponent);
    }
}

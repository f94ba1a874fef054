/*
 * Declares the profile layout's red dot image, login text and name text for other code. It also
 * holds user and fragment variables whose abstract setters the subclass implements to refresh the
 * views and route clicks. The static inflate methods create that subclass through DataBindingUtil.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.persistence.User;
import com.zenrivo.blackpearl.ui.profile.ProfileFragment;

public abstract class FragmentProfileBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgRedDot;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvName;
    protected User userInfo;
    protected ProfileFragment fragment;

    protected FragmentProfileBinding(DataBindingComponent component, View view, int localFieldCount, ImageView imgRedDot, TextView tvLogin, TextView tvName) {
        super(component, view, localFieldCount);
        this.imgRedDot = imgRedDot;
        this.tvLogin = tvLogin;
        this.tvName = tvName;
    }

    /**
     * In FragmentProfileBindingImpl the next binding pass reloads the avatar and name from this
     * user, and a null user clears both.
     */
    public abstract void setUserInfo(@Nullable User userInfo);

    public abstract void setFragment(@Nullable ProfileFragment fragment);

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Returned without a parent, so the caller must place the root in a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, null, false, component);
    }

}

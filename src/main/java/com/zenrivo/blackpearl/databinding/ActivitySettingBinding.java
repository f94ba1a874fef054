/*
 * Declares the settings screen binding: it holds the view references and the activity that a
 * concrete subclass fills in, and it inflates the settings layout through DataBindingUtil.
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
import com.zenrivo.blackpearl.ui.setting.SettingActivity;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    protected SettingActivity activity;

    @NonNull
    public final ImageView imgRedDot;
    
    @NonNull
    public final TextView tvCache;

    @NonNull
    public final TextView tvExit;
    
    @NonNull
    public final TextView tvUpdateTip;
    
    @NonNull
    public final TextView tvVersion;
    

    /**
     * The subclass passes in the views it took from the layout, together with its count of
     * observable fields, which goes on to ViewDataBinding.
     */
    protected ActivitySettingBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, 
          ImageView imgRedDot, TextView tvCache, TextView tvExit, TextView tvUpdateTip, TextView tvVersion) {
        super(bindingComponent, root_, localFieldCount);
        
            this.imgRedDot = imgRedDot;
        
            this.tvCache = tvCache;
            this.tvExit = tvExit;
        
            this.tvUpdateTip = tvUpdateTip;
        
            this.tvVersion = tvVersion;
        
    }

    /**
     * Implementations store the activity that the click handlers call into later; null is allowed.
     */
    public abstract void setActivity(@Nullable SettingActivity activity);

    
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToParent false returns a detached view tree, so the caller must
        // attach getRoot() itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false, bindingComponent);
    }

    
}

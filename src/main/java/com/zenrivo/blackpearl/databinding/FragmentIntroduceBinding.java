/*
 * Exposes the introduce layout's content text view and offers static inflate methods that build
 * its binding through DataBindingUtil. It declares no variables.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public abstract class FragmentIntroduceBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvContent;

    protected FragmentIntroduceBinding(DataBindingComponent component, View view, int localFieldCount, TextView tvContent) {
        super(component, view, localFieldCount);
        this.tvContent = tvContent;
    }

    @NonNull
    public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated without a parent, so the caller must attach the returned root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_introduce, null, false, component);
    }

}

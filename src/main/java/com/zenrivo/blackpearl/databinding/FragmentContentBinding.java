/*
 * Exposes the content layout's recycler view and offers static inflate methods that build its
 * binding through DataBindingUtil. It declares no layout variables.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrivo.blackpearl.R;

public abstract class FragmentContentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rcvContent;

    protected FragmentContentBinding(DataBindingComponent component, View view, int localFieldCount, RecyclerView rcvContent) {
        super(component, view, localFieldCount);
        this.rcvContent = rcvContent;
    }

    @NonNull
    public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The root is returned without a parent, so the caller must add it to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_content, null, false, component);
    }

}

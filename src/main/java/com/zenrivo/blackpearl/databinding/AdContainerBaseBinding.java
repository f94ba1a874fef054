/*
 * Base binding type that exposes a NativeAdLayout as a public final field, so callers can hold
 * this type without knowing the concrete layout class; a subclass supplies the view found by its
 * own lookup.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.ads.NativeAdLayout;

public abstract class AdContainerBaseBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdLayout adLayout;

    protected AdContainerBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, NativeAdLayout adLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adLayout = adLayout;
    }
}

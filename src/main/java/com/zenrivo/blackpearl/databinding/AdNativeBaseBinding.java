/*
 * Holds the NativeAdLayout of a native-ad layout as a public final field, so callers can reach the
 * ad view through this abstract type while a concrete subclass does the view lookup.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.ads.NativeAdLayout;

public abstract class AdNativeBaseBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdLayout adLayout;

    protected AdNativeBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, NativeAdLayout adLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adLayout = adLayout;
    }
}

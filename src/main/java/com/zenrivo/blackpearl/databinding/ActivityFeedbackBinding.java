/*
 * Abstract binding base for a feedback layout; it declares no view fields and only forwards its
 * constructor arguments to ViewDataBinding.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    protected ActivityFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

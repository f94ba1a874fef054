/*
 * Base binding that holds a History record variable but exposes no views; RecordBinding keeps its
 * views private and fills them from the record during executeBindings after setRecord.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.persistence.History;

public abstract class AbstractRecordBinding  extends ViewDataBinding {
    // variables
    protected History record;

    protected AbstractRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setRecord(@Nullable History record);
}

/*
 * Abstract holder for the four views of the web screen: a progress bar, title text, title bar and
 * WebView. The constructor stores each view once from views a subclass has already found, and
 * localFieldCount goes straight to ViewDataBinding.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class WebBaseBinding extends ViewDataBinding {

    protected WebBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView titleView, FrameLayout titleBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.titleBar = titleBar;
        this.webView = webView;
    }


    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout titleBar;
    @NonNull
    public final WebView webView;
}

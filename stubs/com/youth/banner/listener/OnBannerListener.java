// Stand-in for the youth Banner's click listener (com.youth.banner.listener, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

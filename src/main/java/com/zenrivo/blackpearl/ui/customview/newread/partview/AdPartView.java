/*
 * Shows a native ad page: setContent inflates the ad page layout at the preset size, then renders
 * the ad held by the linked ReadPageView. renderNativeAd wires the next-chapter link and, when an
 * ad has loaded, inflates the ad layout into the container, fills its text and button from the ad
 * and registers the clickable views. setReadPageView must come before setContent, and bindNativeAd
 * only after it, since rendering reads adView. The theme flag colours the ad body on render and
 * again through applyTheme.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAd;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.newread.ReadPageView;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.AdContent;
import com.zenrivo.blackpearl.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class AdPartView extends BasePartView {

    private NativeAdLayout adContainer;
    /**
     * Inner ad layout; null until an ad has rendered, which applyTheme checks.
     */
    private LinearLayout adLayout;
    private ReadPageView readPageView;
    private View adView;

    public AdPartView(Context context) {
        super(context);
    }

    public AdPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(boolean lightMode) {

        // Kept for a later render through bindNativeAd.
        this.lightMode = lightMode;
        // adLayout is assigned only in renderNativeAd, so before an ad has rendered there is
        // nothing to colour.
        if (adLayout == null) return;
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        if (nativeAdBody == null) return;
        if (lightMode) {
            nativeAdBody.setTextColor(AndroidUtil.getColor(R.color.colorBlack));
        } else {
            nativeAdBody.setTextColor(AndroidUtil.getColor(R.color.colorWhite));
        }
    }

    public void setContent(AdContent item) {
        adView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_read_native_ad, null);
        // Uses the BasePartView overload, which stores this size for measure and layout, so the
        // preset size must be set before this call.
        addView(adView, getPreSetWidth(), getPreSetHeight());
        // readPageView must already be set here; the ad it returns may be null or not loaded, and
        // renderNativeAd then binds nothing.
        renderNativeAd(readPageView.getNativeAd());
    }

    public void setReadPageView(ReadPageView readPageView) {
        this.readPageView = readPageView;
    }

    /**
     * Renders another ad into the page already inflated by setContent, replacing the ad layout
     * held in the container.
     */
    public void bindNativeAd(NativeAd nativeAd) {
        renderNativeAd(nativeAd);
    }

    private void renderNativeAd(NativeAd nativeAd) {
        adContainer = adView.findViewById(R.id.native_ad_container);
        TextView tvNextChapter = adView.findViewById(R.id.tv_next_chapter);
        tvNextChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPageView.onChapterEnd();
            }
        });

        // Returns with no ad bound when no ad is given or it has not loaded. The next-chapter
        // link works either way.
        if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return;
        }

        // Detaches the ad from any views it was registered with before, since it is registered
        // again with the new layout at the end.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Add the Ad view into the ad container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.view_native_ad, adContainer, false);
        // Clearing first keeps a single ad layout in the container when an ad is rendered again.
        adContainer.removeAllViews();
        adContainer.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // The options view is built for this ad and the container; index 0 places it first in its
        // own holder.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        if (lightMode) {
            nativeAdBody.setTextColor(AndroidUtil.getColor(R.color.colorBlack));
        } else {
            nativeAdBody.setTextColor(AndroidUtil.getColor(R.color.colorWhite));
        }
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title, call-to-action button and media react to clicks; the body and social
        // text are left out.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        // Register the clickable views for interaction.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}

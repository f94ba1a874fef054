/*
 * Marks the app's Glide module and stops Glide from scanning the manifest for module entries.
 */
package com.zenrivo.blackpearl;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}

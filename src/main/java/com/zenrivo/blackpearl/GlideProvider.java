package com.zenrivo.blackpearl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for obtaining this app's {@link GlideRequests} from Glide.
 */
public final class GlideProvider {

  /**
   * Returns the {@link GlideRequests} for the given context.
   *
   * @param context The context used to interact with Glide.
   * @return The {@link GlideRequests}.
   */
  @NonNull
  public static GlideRequests
  getDataBinderMapper(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

}

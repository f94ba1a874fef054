package com.zenrivo.blackpearl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for obtaining this app's {@link AppRequestManager} from Glide.
 */
public final class GlideProvider {

  /**
   * Returns the {@link AppRequestManager} for the given context.
   *
   * @param context The context used to interact with Glide.
   * @return The {@link AppRequestManager}.
   */
  @NonNull
  public static AppRequestManager
  getDataBinderMapper(@NonNull Context context) {
    return (AppRequestManager) Glide.with(context);
  }

}

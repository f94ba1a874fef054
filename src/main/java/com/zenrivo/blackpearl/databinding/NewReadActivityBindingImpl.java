/*
 * Binds the reading screen. It keeps the views found in the inflated layout, observes two LiveData
 * values from NewReadViewModel (night mode in field slot 0, loading in slot 1) and routes nine
 * click listeners to the activity or the view model. Setters and LiveData callbacks only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock and updates only the views whose masks match. Night mode drives view status,
 * colours, text visibility and the loading image, while loading drives only the visibility of
 * frameBottom.
 */
package com.zenrivo.blackpearl.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.customview.StateImageView;
import com.zenrivo.blackpearl.ui.customview.newread.ReadPageView;
import com.zenrivo.blackpearl.ui.read.NewReadActivity;
import com.zenrivo.blackpearl.ui.read.NewReadViewModel;

public class NewReadActivityBindingImpl extends NewReadActivityBinding implements ViewClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three view ids to slots 22 to 24. These views carry no bound values and are located by
     * id when mapBindings walks the layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * There is one listener per clickable view. Each is built in the constructor with an id from 1
     * to 9 that matches a case in dispatchClick, and it is attached only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener clickListener9;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener4;
    /**
     * Bit flags of pending work: 1 night-mode value changed, 2 loading value changed, 4 activity
     * set, 8 view model set, 16 full rebind. The -1 start value is replaced by invalidateAll in the
     * constructor.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final StateImageView stateImageFirst;
    @NonNull
    private final TextView textFirst;
    @NonNull
    private final TextView textSecond;
    @NonNull
    private final LinearLayout layoutBottom;
    @NonNull
    private final TextView textThird;
    @NonNull
    private final TextView textFourth;
    @NonNull
    private final StateImageView stateImageSecond;
    @NonNull
    private final StateImageView menuButton;
    @NonNull
    private final StateImageView backButton;
    @NonNull
    private final FrameLayout frameBottom;
    @NonNull
    private final ImageView imageLoading;
    @NonNull
    private final TextView textAction;
    @NonNull
    private final LinearLayout layoutAction;

    public NewReadActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 25 views from root into an array indexed by the slot numbers the private
        // constructor casts from. A slot holding a view of another type fails with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }

    private NewReadActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as localFieldCount because two LiveData values are observed, matching the slots
        // handled in onFieldChange. Eleven of the views become public fields of the base class.
        super(bindingComponent, root, 2, (StateImageView)bindings[19], (StateImageView)bindings[18], (Button)bindings[7], (ImageView)bindings[24], (NativeAdLayout)bindings[1], (FrameLayout)bindings[20], (LinearLayout)bindings[8], (LinearLayout)bindings[21], (FrameLayout)bindings[23], (ReadPageView)bindings[22], (FrameLayout)bindings[2]);
        // Tags on the bound views are cleared once mapBindings has matched them.
        this.bookmarkButton.setTag(null);
        this.nightModeButton.setTag(null);
        this.retryButton.setTag(null);
        this.rootFrame = (FrameLayout)bindings[0];
        this.rootFrame.setTag(null);
        this.stateImageFirst = (StateImageView)bindings[10];
        this.stateImageFirst.setTag(null);
        this.textFirst = (TextView)bindings[11];
        this.textFirst.setTag(null);
        this.textSecond = (TextView)bindings[12];
        this.textSecond.setTag(null);
        this.layoutBottom = (LinearLayout)bindings[13];
        this.layoutBottom.setTag(null);
        this.textThird = (TextView)bindings[14];
        this.textThird.setTag(null);
        this.textFourth = (TextView)bindings[15];
        this.textFourth.setTag(null);
        this.stateImageSecond = (StateImageView)bindings[16];
        this.stateImageSecond.setTag(null);
        this.menuButton = (StateImageView)bindings[17];
        this.menuButton.setTag(null);
        this.backButton = (StateImageView)bindings[3];
        this.backButton.setTag(null);
        this.frameBottom = (FrameLayout)bindings[4];
        this.frameBottom.setTag(null);
        this.imageLoading = (ImageView)bindings[5];
        this.imageLoading.setTag(null);
        this.textAction = (TextView)bindings[6];
        this.textAction.setTag(null);
        this.layoutAction = (LinearLayout)bindings[9];
        this.layoutAction.setTag(null);
        this.nativeBannerAdContainer.setTag(null);
        this.viewAddToShelf.setTag(null);
        this.viewBottom.setTag(null);
        this.viewGuide.setTag(null);
        this.viewTop.setTag(null);
        this.setRootTag(root);
        this.clickListener9 = new ViewClickListener(this, 9);
        this.clickListener7 = new ViewClickListener(this, 7);
        this.clickListener8 = new ViewClickListener(this, 8);
        this.clickListener5 = new ViewClickListener(this, 5);
        this.clickListener1 = new ViewClickListener(this, 1);
        this.clickListener6 = new ViewClickListener(this, 6);
        this.clickListener3 = new ViewClickListener(this, 3);
        this.clickListener2 = new ViewClickListener(this, 2);
        this.clickListener4 = new ViewClickListener(this, 4);
        // Sets the full-rebind flag and schedules the first executeBindings, which attaches the
        // listeners and applies initial values. It comes last so that every field above is
        // assigned first.
        this.invalidateAll();
    }

    static {
        viewsWithIds.put(R.id.view_read, 22);
        viewsWithIds.put(R.id.view_loading, 23);
        viewsWithIds.put(R.id.img_loading, 24);
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags. Bit 16 passes every mask in executeBindings, so
            // it already covers any pending partial change.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including bit 4 from setActivity, which updates no view.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setActivity(@Nullable NewReadActivity activity) {
        // Bit 4 falls in none of the masks tested by executeBindings, so a new activity changes no
        // view. It takes effect through dispatchClick, which reads this field at click time.
        this.activity = activity;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        // Notifies property-change listeners of id 2, then schedules a rebind that runs later, not
        // inside this call.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NewReadViewModel viewModel) {
        // Bit 8 is in the masks for both LiveData values. The next pass therefore re-reads and
        // re-registers both from the new view model, or clears both registrations when it is null.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of updateLiveDataRegistration in executeBindings:
        // 0 for night mode and 1 for loading.
        switch(localFieldId) {
            case 0:
                return this.onNightModeChanged((MutableLiveData)object, fieldId);
            case 1:
                return this.onLoadingChanged((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onNightModeChanged(MutableLiveData<Boolean> nightModeLiveData, int fieldId) {
        // Only fieldId 0 marks bit 1. Returning true makes the base class request a rebind, and
        // any other id returns false and schedules nothing.
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> loadingLiveData, int fieldId) {
        // Follows the same rule as onNightModeChanged, but marks bit 2.
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NewReadActivity activity = this.activity;
        NewReadViewModel viewModel = this.viewModel;
        // These defaults apply when a block below is skipped. A skipped value is never applied,
        // because each apply block tests the same mask as the block that computes its value.
        boolean viewModelNightMode = false;
        Drawable imageLoadingDrawable = null;
        boolean viewModelLoading = false;
        int frameBottomVisibility = 0;
        // Mask 27 is bits 1, 2, 8 and 16. Example: a loading-only change gives flags 2, and 2 & 27
        // is nonzero, so this block is entered. But 2 & 25 is 0, so night mode is neither read nor
        // applied.
        long nightModeOrLoadingDirty = dirtyFlags & 27L;
        if(nightModeOrLoadingDirty != 0L) {
            long nightModeDirty = dirtyFlags & 25L;

            if(nightModeDirty != 0L) {
                MutableLiveData<Boolean> nightModeLiveData = null;
                if(viewModel != null) {
                    nightModeLiveData = viewModel.getNightModeLiveData();
                }

                // Observes the current night-mode LiveData in slot 0, replacing any earlier
                // registration; with a null view model the slot is cleared. LiveData is observed
                // only once a lifecycle owner has been set on the binding.
                this.updateLiveDataRegistration(0, nightModeLiveData);
                // safeUnbox turns both a missing LiveData and a null value into false.
                viewModelNightMode = ViewDataBinding.safeUnbox(nightModeLiveData != null?nightModeLiveData.getValue():null);
                if(nightModeDirty != 0L) {
                    if(viewModelNightMode) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 16384L;
                        dirtyFlags |= 65536L;
                        dirtyFlags |= 262144L;
                        dirtyFlags |= 1048576L;
                        dirtyFlags |= 4194304L;
                        dirtyFlags |= 16777216L;
                    } else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 512L;
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 8192L;
                        dirtyFlags |= 32768L;
                        dirtyFlags |= 131072L;
                        dirtyFlags |= 524288L;
                        dirtyFlags |= 2097152L;
                        dirtyFlags |= 8388608L;
                    }
                }

                // The loading image is picked by the night-mode flag here and set in the mask-25
                // block below.
                if(viewModelNightMode) {
                    imageLoadingDrawable = getDrawableFromResource(this.imageLoading, R.drawable.icon_read_network_issue_day);
                } else {
                    imageLoadingDrawable = getDrawableFromResource(this.imageLoading, R.drawable.icon_read_network_issue_night);
                }
            }
        }

        long loadingDirty;
        if((loadingDirty = dirtyFlags & 26L) != 0L) {
            MutableLiveData<Boolean> loadingLiveData = null;
            if(viewModel != null) {
                loadingLiveData = viewModel.getLoading();
            }

            // Registering in slot 1 routes later loading changes to onLoadingChanged, which sets
            // bit 2.
            this.updateLiveDataRegistration(1, loadingLiveData);
            viewModelLoading = ViewDataBinding.safeUnbox(loadingLiveData != null?loadingLiveData.getValue():null);
            if(loadingDirty != 0L) {
                if(viewModelLoading) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // frameBottom shows only while loading is true, and a null value counts as not loading.
            frameBottomVisibility = viewModelLoading?View.VISIBLE:View.GONE;
        }

        // Runs only on a full rebind from invalidateAll. Each listener resolves its target when
        // clicked, so attaching it once is enough even if the activity or view model changes
        // later. The ids are: back 1, retry 2, layoutAction 3, layoutBottom 4, menu 5, night mode
        // 6, bookmark 7, add to shelf 8, guide 9.
        if((dirtyFlags & 16L) != 0L) {
            this.bookmarkButton.setOnClickListener(this.clickListener7);
            this.nightModeButton.setOnClickListener(this.clickListener6);
            this.retryButton.setOnClickListener(this.clickListener2);
            this.layoutBottom.setOnClickListener(this.clickListener4);
            this.menuButton.setOnClickListener(this.clickListener5);
            this.backButton.setOnClickListener(this.clickListener1);
            this.layoutAction.setOnClickListener(this.clickListener3);
            this.viewAddToShelf.setOnClickListener(this.clickListener8);
            this.viewGuide.setOnClickListener(this.clickListener9);
        }

        // Mask 25 is bits 1, 8 and 16, so a new view model or a full rebind reapplies the
        // night-mode look even when the value is unchanged. true picks the first resource of each
        // colour pair and shows textFirst and textThird. false picks the second resource and shows
        // textSecond and textFourth.
        if((dirtyFlags & 25L) != 0L) {
            this.bookmarkButton.setStatus(viewModelNightMode);
            this.nightModeButton.setStatus(viewModelNightMode);
            ViewBindingAdapter.setBackground(this.rootFrame, Converters.convertColorToDrawable(viewModelNightMode?getColorFromResource(this.rootFrame, R.color.colorReadPaperLight):getColorFromResource(this.rootFrame, R.color.colorPureBlack)));
            this.stateImageFirst.setStatus(viewModelNightMode);
            this.textFirst.setVisibility(viewModelNightMode?View.VISIBLE:View.GONE);
            this.textSecond.setVisibility(viewModelNightMode?View.GONE:View.VISIBLE);
            this.textThird.setVisibility(viewModelNightMode?View.VISIBLE:View.GONE);
            this.textFourth.setVisibility(viewModelNightMode?View.GONE:View.VISIBLE);
            this.stateImageSecond.setStatus(viewModelNightMode);
            this.menuButton.setStatus(viewModelNightMode);
            this.backButton.setStatus(viewModelNightMode);
            ViewBindingAdapter.setBackground(this.frameBottom, Converters.convertColorToDrawable(viewModelNightMode?getColorFromResource(this.frameBottom, R.color.colorReadPaperLight):getColorFromResource(this.frameBottom, R.color.colorPureBlack)));
            ImageViewBindingAdapter.setImageDrawable(this.imageLoading, imageLoadingDrawable);
            this.textAction.setTextColor(viewModelNightMode?getColorFromResource(this.textAction, R.color.colorBlack):getColorFromResource(this.textAction, R.color.colorTranWhite));
            ViewBindingAdapter.setBackground(this.nativeBannerAdContainer, Converters.convertColorToDrawable(viewModelNightMode?getColorFromResource(this.nativeBannerAdContainer, R.color.colorReadPaperLight):getColorFromResource(this.nativeBannerAdContainer, R.color.colorPureBlack)));
            ViewBindingAdapter.setBackground(this.viewBottom, Converters.convertColorToDrawable(viewModelNightMode?getColorFromResource(this.viewBottom, R.color.colorReadTitleLight):getColorFromResource(this.viewBottom, R.color.colorBlack)));
            ViewBindingAdapter.setBackground(this.viewTop, Converters.convertColorToDrawable(viewModelNightMode?getColorFromResource(this.viewTop, R.color.colorReadTitleLight):getColorFromResource(this.viewTop, R.color.colorBlack)));
        }

        // Mask 26 is the same one frameBottomVisibility was computed under, so the default 0 is
        // never applied without being computed.
        if((dirtyFlags & 26L) != 0L) {
            this.frameBottom.setVisibility(frameBottomVisibility);
        }

    }

    /**
     * Receives the id given to a ViewClickListener. Targets are read from the fields at click
     * time, and a click is ignored while the activity or view model it needs is null. Ids outside
     * 1 to 9 do nothing.
     */
    public final void dispatchClick(int viewId, View v) {
        switch(viewId) {
            case 1: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                // Retry and night mode go to the view model; every other case goes to the
                // activity.
                NewReadViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.retryLastRequest();
                }
                break;
            }
            case 3: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.loadNextChapter();
                }
                break;
            }
            case 4: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.reloadChapter();
                }
                break;
            }
            case 5: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.showMenuDialog();
                }
                break;
            }
            case 6: {
                NewReadViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.toggleNightMode();
                }
                break;
            }
            case 7: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.toggleBookmark();
                }
                break;
            }
            case 8: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.addToShelf();
                }
                break;
            }
            case 9: {
                NewReadActivity activity = this.activity;
                if(activity != null) {
                    activity.hideGuide();
                }
                break;
            }
            default:
                break;
        }

    }
}

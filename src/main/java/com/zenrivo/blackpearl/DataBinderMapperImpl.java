/*
 * Creates the data-binding object for an inflated layout. A static table turns each R.layout id
 * into a local key from 1 to 47. getDataBinder looks the id up, requires the root view to carry
 * the expected layout tag, and switches on the key to construct the matching binding class. Layout
 * ids that are not in the table yield null. collectDependencies hands back one further mapper that
 * can be consulted as well.
 */
package com.zenrivo.blackpearl;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.zenrivo.blackpearl.databinding.ActivityCategoryBindingImpl;
import com.zenrivo.blackpearl.databinding.ActivityHistoryBindingImpl;
import com.zenrivo.blackpearl.databinding.ActivitySearchBindingImpl;
import com.zenrivo.blackpearl.databinding.ActivitySettingBindingImpl;
import com.zenrivo.blackpearl.databinding.AdBannerBinding;
import com.zenrivo.blackpearl.databinding.BookDetailBinding;
import com.zenrivo.blackpearl.databinding.BookRecordItemBinding;
import com.zenrivo.blackpearl.databinding.BookSelectItemBinding;
import com.zenrivo.blackpearl.databinding.FragmentBookstoreBindingImpl;
import com.zenrivo.blackpearl.databinding.ViewBannerBindingImpl;
import com.zenrivo.blackpearl.databinding.BottomContainerBindingImpl;
import com.zenrivo.blackpearl.databinding.ViewSearchFooterBindingImpl;
import com.zenrivo.blackpearl.databinding.CategoryItemBinding;
import com.zenrivo.blackpearl.databinding.ContentDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.ContentTextBinding;
import com.zenrivo.blackpearl.databinding.ViewDeleteDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.FragmentBookshelfBinding;
import com.zenrivo.blackpearl.databinding.FragmentCategoryBookBindingImpl;
import com.zenrivo.blackpearl.databinding.FragmentContentBindingImpl;
import com.zenrivo.blackpearl.databinding.FragmentIntroduceBindingImpl;
import com.zenrivo.blackpearl.databinding.FragmentProfileBindingImpl;
import com.zenrivo.blackpearl.databinding.ViewAvatarChooseDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.HorBookBinding;
import com.zenrivo.blackpearl.databinding.HorBooksBinding;
import com.zenrivo.blackpearl.databinding.ItemCoverBindingImpl;
import com.zenrivo.blackpearl.databinding.ActivityFeedbackBindingImpl;
import com.zenrivo.blackpearl.databinding.MainBindingImpl;
import com.zenrivo.blackpearl.databinding.MenuDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.MyInfoActivityBindingImpl;
import com.zenrivo.blackpearl.databinding.NativeAdBinding;
import com.zenrivo.blackpearl.databinding.NovelBinding;
import com.zenrivo.blackpearl.databinding.NovelBriefItemBinding;
import com.zenrivo.blackpearl.databinding.NovelItemBinding;
import com.zenrivo.blackpearl.databinding.NovelListItemBinding;
import com.zenrivo.blackpearl.databinding.NovelTitleCoverBinding;
import com.zenrivo.blackpearl.databinding.NewReadActivityBindingImpl;
import com.zenrivo.blackpearl.databinding.RecommendActivityBinding;
import com.zenrivo.blackpearl.databinding.RecordBinding;
import com.zenrivo.blackpearl.databinding.SingleTextBinding;
import com.zenrivo.blackpearl.databinding.ViewFooterBindingImpl;
import com.zenrivo.blackpearl.databinding.ActivityBeWriterBindingImpl;
import com.zenrivo.blackpearl.databinding.VerBigBooksBinding;
import com.zenrivo.blackpearl.databinding.VerSmallBooksBinding;
import com.zenrivo.blackpearl.databinding.ViewPictureBannerBindingImpl;
import com.zenrivo.blackpearl.databinding.ViewUpdateDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.VisitorDialogBindingImpl;
import com.zenrivo.blackpearl.databinding.WebActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
    /**
     * The capacity of 47 equals the number of entries the static block adds. SparseIntArray.get
     * returns 0 for a missing key, which is why the keys start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(47);

    static {
        // Keys follow the layout names in alphabetical order: 1–13 are activity_, 14–19 are
        // fragment_, 20–37 are item_ and 38–47 are view_. Adding a layout needs both a key here
        // and a matching case in getDataBinder.
        layoutIds.put(R.layout.activity_be_writer, 1);
        layoutIds.put(R.layout.activity_book_detail, 2);
        layoutIds.put(R.layout.activity_category, 3);
        layoutIds.put(R.layout.activity_feedback, 4);
        layoutIds.put(R.layout.activity_history, 5);
        layoutIds.put(R.layout.activity_index, 6);
        layoutIds.put(R.layout.activity_login, 7);
        layoutIds.put(R.layout.activity_my_info, 8);
        layoutIds.put(R.layout.activity_new_read, 9);
        layoutIds.put(R.layout.activity_promotion, 10);
        layoutIds.put(R.layout.activity_recommend, 11);
        layoutIds.put(R.layout.activity_search, 12);
        layoutIds.put(R.layout.activity_setting, 13);
        layoutIds.put(R.layout.fragment_bookshelf, 14);
        layoutIds.put(R.layout.fragment_bookstore, 15);
        layoutIds.put(R.layout.fragment_category_book, 16);
        layoutIds.put(R.layout.fragment_content, 17);
        layoutIds.put(R.layout.fragment_introduce, 18);
        layoutIds.put(R.layout.fragment_profile, 19);
        layoutIds.put(R.layout.item_add_book, 20);
        layoutIds.put(R.layout.item_book_content_hor, 21);
        layoutIds.put(R.layout.item_book_content_ver_big, 22);
        layoutIds.put(R.layout.item_book_content_ver_small, 23);
        layoutIds.put(R.layout.item_book_shelf, 24);
        layoutIds.put(R.layout.item_book_shelf_ad, 25);
        layoutIds.put(R.layout.item_book_store_ad, 26);
        layoutIds.put(R.layout.item_bookmark, 27);
        layoutIds.put(R.layout.item_category, 28);
        layoutIds.put(R.layout.item_category_book, 29);
        layoutIds.put(R.layout.item_content, 30);
        layoutIds.put(R.layout.item_floor_type_six, 31);
        layoutIds.put(R.layout.item_floor_type_three_hor, 32);
        layoutIds.put(R.layout.item_floor_type_three_ver, 33);
        layoutIds.put(R.layout.item_history, 34);
        layoutIds.put(R.layout.item_recommend, 35);
        layoutIds.put(R.layout.item_search, 36);
        layoutIds.put(R.layout.item_suggest_word, 37);
        layoutIds.put(R.layout.view_avatar_choose_dialog, 38);
        layoutIds.put(R.layout.view_banner, 39);
        layoutIds.put(R.layout.view_bottom_container, 40);
        layoutIds.put(R.layout.view_choose_dialog, 41);
        layoutIds.put(R.layout.view_delete_dialog, 42);
        layoutIds.put(R.layout.view_footer, 43);
        layoutIds.put(R.layout.view_menu_dialog, 44);
        layoutIds.put(R.layout.view_picture_banner, 45);
        layoutIds.put(R.layout.view_search_footer, 46);
        layoutIds.put(R.layout.view_update_dialog, 47);
    }

    /**
     * Builds the binding for a single root view. For example, R.layout.item_category maps to key
     * 28. With tag layout/item_category_0 the result is a CategoryItemBinding; any other tag
     * throws IllegalArgumentException. A layout id outside the table returns null without the tag
     * being read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from the table comes back as 0, the SparseIntArray default.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the id is not one of this module's layouts, so the tag is never read and null
        // is returned.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root carries no tag fails here, before any case is tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only that layout's _0 tag and otherwise throws, so no known key
            // reaches the final null.
            switch (localizedLayoutId) {
                // Key 1 is R.layout.activity_be_writer, which is built as
                // ActivityBeWriterBindingImpl.
                case 1:
                    if ("layout/activity_be_writer_0".equals(tag)) {
                        return new ActivityBeWriterBindingImpl(component, view);
                    }
                    // Throwing here, rather than returning null, means a mismatched tag is
                    // reported along with the tag that was received.
                    throw new IllegalArgumentException("The tag for activity_be_writer is invalid. Received: " + tag);
                // Key 2 is R.layout.activity_book_detail, whose binding class is
                // BookDetailBinding.
                case 2:
                    if ("layout/activity_book_detail_0".equals(tag)) {
                        return new BookDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_book_detail is invalid. Received: " + tag);
                // Key 3 is R.layout.activity_category, which is built as
                // ActivityCategoryBindingImpl.
                case 3:
                    if ("layout/activity_category_0".equals(tag)) {
                        return new ActivityCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
                // Key 4 is R.layout.activity_feedback, which is built as
                // ActivityFeedbackBindingImpl.
                case 4:
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                // Key 5 is R.layout.activity_history, which is built as
                // ActivityHistoryBindingImpl.
                case 5:
                    if ("layout/activity_history_0".equals(tag)) {
                        return new ActivityHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
                // Key 6 is R.layout.activity_index, whose binding class is MainBindingImpl.
                case 6:
                    if ("layout/activity_index_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
                // Key 7 is R.layout.activity_login, whose binding class is
                // VisitorDialogBindingImpl.
                case 7:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new VisitorDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                // Key 8 is R.layout.activity_my_info, whose binding class is
                // MyInfoActivityBindingImpl.
                case 8:
                    if ("layout/activity_my_info_0".equals(tag)) {
                        return new MyInfoActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
                // Key 9 is R.layout.activity_new_read, whose binding class is
                // NewReadActivityBindingImpl.
                case 9:
                    if ("layout/activity_new_read_0".equals(tag)) {
                        return new NewReadActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_read is invalid. Received: " + tag);
                // Key 10 is R.layout.activity_promotion, whose binding class is
                // WebActivityBinding.
                case 10:
                    if ("layout/activity_promotion_0".equals(tag)) {
                        return new WebActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
                // Key 11 is R.layout.activity_recommend, whose binding class is
                // RecommendActivityBinding.
                case 11:
                    if ("layout/activity_recommend_0".equals(tag)) {
                        return new RecommendActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recommend is invalid. Received: " + tag);
                // Key 12 is R.layout.activity_search, which is built as ActivitySearchBindingImpl.
                case 12:
                    if ("layout/activity_search_0".equals(tag)) {
                        return new ActivitySearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                // Key 13 is R.layout.activity_setting, the last activity_ layout, which is built
                // as ActivitySettingBindingImpl.
                case 13:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                // Key 14 is R.layout.fragment_bookshelf, the first fragment_ layout, whose binding
                // class is FragmentBookshelfBinding.
                case 14:
                    if ("layout/fragment_bookshelf_0".equals(tag)) {
                        return new FragmentBookshelfBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookshelf is invalid. Received: " + tag);
                // Key 15 is R.layout.fragment_bookstore, which is built as
                // FragmentBookstoreBindingImpl.
                case 15:
                    if ("layout/fragment_bookstore_0".equals(tag)) {
                        return new FragmentBookstoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookstore is invalid. Received: " + tag);
                // Key 16 is R.layout.fragment_category_book, which is built as
                // FragmentCategoryBookBindingImpl.
                case 16:
                    if ("layout/fragment_category_book_0".equals(tag)) {
                        return new FragmentCategoryBookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_category_book is invalid. Received: " + tag);
                // Key 17 is R.layout.fragment_content, which is built as
                // FragmentContentBindingImpl.
                case 17:
                    if ("layout/fragment_content_0".equals(tag)) {
                        return new FragmentContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
                // Key 18 is R.layout.fragment_introduce, which is built as
                // FragmentIntroduceBindingImpl.
                case 18:
                    if ("layout/fragment_introduce_0".equals(tag)) {
                        return new FragmentIntroduceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_introduce is invalid. Received: " + tag);
                // Key 19 is R.layout.fragment_profile, the last fragment_ layout, which is built
                // as FragmentProfileBindingImpl.
                case 19:
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                // Key 20 is R.layout.item_add_book, the first item_ layout, whose binding class is
                // ItemCoverBindingImpl.
                case 20:
                    if ("layout/item_add_book_0".equals(tag)) {
                        return new ItemCoverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_book is invalid. Received: " + tag);
                // Key 21 is R.layout.item_book_content_hor, whose binding class is
                // NovelBriefItemBinding.
                case 21:
                    if ("layout/item_book_content_hor_0".equals(tag)) {
                        return new NovelBriefItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_content_hor is invalid. Received: " + tag);
                // Key 22 is R.layout.item_book_content_ver_big, whose binding class is
                // NovelTitleCoverBinding.
                case 22:
                    if ("layout/item_book_content_ver_big_0".equals(tag)) {
                        return new NovelTitleCoverBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_content_ver_big is invalid. Received: " + tag);
                // Key 23 is R.layout.item_book_content_ver_small, whose binding class is
                // NovelListItemBinding.
                case 23:
                    if ("layout/item_book_content_ver_small_0".equals(tag)) {
                        return new NovelListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_content_ver_small is invalid. Received: " + tag);
                // Key 24 is R.layout.item_book_shelf, whose binding class is
                // BookSelectItemBinding.
                case 24:
                    if ("layout/item_book_shelf_0".equals(tag)) {
                        return new BookSelectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_shelf is invalid. Received: " + tag);
                // Key 25 is R.layout.item_book_shelf_ad, whose binding class is AdBannerBinding.
                case 25:
                    if ("layout/item_book_shelf_ad_0".equals(tag)) {
                        return new AdBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_shelf_ad is invalid. Received: " + tag);
                // Key 26 is R.layout.item_book_store_ad, whose binding class is NativeAdBinding.
                case 26:
                    if ("layout/item_book_store_ad_0".equals(tag)) {
                        return new NativeAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_book_store_ad is invalid. Received: " + tag);
                // Key 27 is R.layout.item_bookmark, whose binding class is BookRecordItemBinding.
                case 27:
                    if ("layout/item_bookmark_0".equals(tag)) {
                        return new BookRecordItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
                // Key 28 is R.layout.item_category, whose binding class is CategoryItemBinding, as
                // in the example on getDataBinder.
                case 28:
                    if ("layout/item_category_0".equals(tag)) {
                        return new CategoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
                // Key 29 is R.layout.item_category_book, whose binding class is NovelItemBinding.
                case 29:
                    if ("layout/item_category_book_0".equals(tag)) {
                        return new NovelItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_book is invalid. Received: " + tag);
                // Key 30 is R.layout.item_content, whose binding class is ContentTextBinding.
                case 30:
                    if ("layout/item_content_0".equals(tag)) {
                        return new ContentTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_content is invalid. Received: " + tag);
                // Key 31 is R.layout.item_floor_type_six, whose binding class is
                // VerSmallBooksBinding.
                case 31:
                    if ("layout/item_floor_type_six_0".equals(tag)) {
                        return new VerSmallBooksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_floor_type_six is invalid. Received: " + tag);
                // Key 32 is R.layout.item_floor_type_three_hor, whose binding class is
                // VerBigBooksBinding.
                case 32:
                    if ("layout/item_floor_type_three_hor_0".equals(tag)) {
                        return new VerBigBooksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_floor_type_three_hor is invalid. Received: " + tag);
                // Key 33 is R.layout.item_floor_type_three_ver, whose binding class is
                // HorBooksBinding.
                case 33:
                    if ("layout/item_floor_type_three_ver_0".equals(tag)) {
                        return new HorBooksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_floor_type_three_ver is invalid. Received: " + tag);
                // Key 34 is R.layout.item_history, whose binding class is RecordBinding.
                case 34:
                    if ("layout/item_history_0".equals(tag)) {
                        return new RecordBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
                // Key 35 is R.layout.item_recommend, whose binding class is HorBookBinding.
                case 35:
                    if ("layout/item_recommend_0".equals(tag)) {
                        return new HorBookBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recommend is invalid. Received: " + tag);
                // Key 36 is R.layout.item_search, whose binding class is NovelBinding.
                case 36:
                    if ("layout/item_search_0".equals(tag)) {
                        return new NovelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                // Key 37 is R.layout.item_suggest_word, the last item_ layout, whose binding class
                // is SingleTextBinding.
                case 37:
                    if ("layout/item_suggest_word_0".equals(tag)) {
                        return new SingleTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_suggest_word is invalid. Received: " + tag);
                // Key 38 is R.layout.view_avatar_choose_dialog, the first view_ layout, which is
                // built as ViewAvatarChooseDialogBindingImpl.
                case 38:
                    if ("layout/view_avatar_choose_dialog_0".equals(tag)) {
                        return new ViewAvatarChooseDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_avatar_choose_dialog is invalid. Received: " + tag);
                // Key 39 is R.layout.view_banner, which is built as ViewBannerBindingImpl.
                case 39:
                    if ("layout/view_banner_0".equals(tag)) {
                        return new ViewBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_banner is invalid. Received: " + tag);
                // Key 40 is R.layout.view_bottom_container, whose binding class is
                // BottomContainerBindingImpl.
                case 40:
                    if ("layout/view_bottom_container_0".equals(tag)) {
                        return new BottomContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_bottom_container is invalid. Received: " + tag);
                // Key 41 is R.layout.view_choose_dialog, whose binding class is
                // ContentDialogBindingImpl.
                case 41:
                    if ("layout/view_choose_dialog_0".equals(tag)) {
                        return new ContentDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_choose_dialog is invalid. Received: " + tag);
                // Key 42 is R.layout.view_delete_dialog, which is built as
                // ViewDeleteDialogBindingImpl.
                case 42:
                    if ("layout/view_delete_dialog_0".equals(tag)) {
                        return new ViewDeleteDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delete_dialog is invalid. Received: " + tag);
                // Key 43 is R.layout.view_footer, which is built as ViewFooterBindingImpl.
                case 43:
                    if ("layout/view_footer_0".equals(tag)) {
                        return new ViewFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_footer is invalid. Received: " + tag);
                // Key 44 is R.layout.view_menu_dialog, whose binding class is
                // MenuDialogBindingImpl.
                case 44:
                    if ("layout/view_menu_dialog_0".equals(tag)) {
                        return new MenuDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_menu_dialog is invalid. Received: " + tag);
                // Key 45 is R.layout.view_picture_banner, which is built as
                // ViewPictureBannerBindingImpl.
                case 45:
                    if ("layout/view_picture_banner_0".equals(tag)) {
                        return new ViewPictureBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_picture_banner is invalid. Received: " + tag);
                // Key 46 is R.layout.view_search_footer, which is built as
                // ViewSearchFooterBindingImpl.
                case 46:
                    if ("layout/view_search_footer_0".equals(tag)) {
                        return new ViewSearchFooterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_footer is invalid. Received: " + tag);
                // Key 47 is R.layout.view_update_dialog, the highest key in the table, which is
                // built as ViewUpdateDialogBindingImpl.
                case 47:
                    if ("layout/view_update_dialog_0".equals(tag)) {
                        return new ViewUpdateDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_update_dialog is invalid. Received: " + tag);
            }
        }
        // This is reached only when the layout id is missing from the table, since every known key
        // either returns a binding or throws.
        return null;
    }

    /**
     * This is the variant for several root views. A null or empty array gives null at once. For a
     * known layout, only the first view's tag is checked, and every path then returns null,
     * because no case here builds a binding from an array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; the remaining views in the array are never read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns a one-element list holding the mapper from the baseAdapters package, so its layouts
     * can be resolved alongside the ones in this table.
     */
    @Override
    public List<android.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

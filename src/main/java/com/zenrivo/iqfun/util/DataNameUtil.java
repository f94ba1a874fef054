/*
 * Holds analytics event names, parameter keys and values as constants and static getters, both in
 * the outer class and in the nested AnalyticsKeys. Many key names, from key_from to pageKey(),
 * return the one private FROM value. Several names share a string: event_add_shelf, from_add_shelf
 * and eventName() are equal. So are eventClickSearchPage and searchClickEvent(), categoryPage()
 * and BOOK_CATEGORY(), and getExtraValue() and getSearchEvent(). AnalyticsKeys mixes static
 * members with two instance fields.
 */
package com.zenrivo.iqfun.util;

/**
 * Analytics event names with their parameter keys and values. Every screen passes where it was
 * opened from under one intent extra, FROM, whichever accessor it uses.
 */
public class DataNameUtil {
    /**
     * Changing this value renames the key in every event and extra built through the accessors
     * that return FROM.
     */
    private static final String FROM = "from";

    public static final String key_from = FROM;
    public static final String sourceKey = FROM;
    public static final String from_default = "default";
    public static final String from_book_detail = "book_detail";
    public static final String from_add_shelf = "add_shelf";
    public static final String event_book_detail = "book_detail_show";
    public static final String event_add_shelf = "add_shelf";
    public static final String sourceBookshelf = "bookshelf";
    public static final String sourceBookshelfLogin = "bookshelf_login";
    /**
     * A single shared instance, so callers can read the instance fields key and value without
     * creating one.
     */
    public static final AnalyticsKeys analyticsKeys = new AnalyticsKeys();

    public static String getSourceKey() { return FROM; }
    public static String getKey() { return FROM; }
    public static String getDefaultSource() { return from_default; }
    public static String getReadEvent() { return "read"; }
    public static String getAddShelfSource() { return "reader_add_shelf"; }
    public static String getBookmarkSource() { return "reader_bookmark"; }
    public static String getSourceMenu() { return "reader_menu"; }
    public static String getExtraValue() { return "search"; }
    public static String getSourceValue() { return "search_result"; }
    public static String getSearchEvent() { return "search"; }
    public static String getItemClickEvent() { return "search_item_click"; }
    public static String getInputSourceValue() { return "search_input"; }
    public static String getHistorySourceValue() { return "search_history"; }
    public static String bookshelfEvent() { return "tab_bookshelf"; }
    public static String bookstoreEvent() { return "tab_bookstore"; }
    public static String meEvent() { return "tab_me"; }

    public static class AnalyticsKeys {
        /**
         * These two are instance fields and need an AnalyticsKeys object, such as analyticsKeys;
         * the static members below do not.
         */
        public final String key = FROM;
        public final String value = "book_contents";

        /**
         * A static alias of FROM, holding the same string as the instance field key.
         */
        public static final String entrance = FROM;
        public static final String bookStore = "bookstore";
        public static final String bookStoreBanner = "bookstore_banner";
        public static final String bookStoreSearchBar = "bookstore_search_bar";
        public static final String eventClickFloorPreview = "click_floor_more";
        public static final String eventClickSearchPage = "click_search";
        public static final String eventClickBrowseCategory = "click_category";

        public static String getParamKey() { return FROM; }
        public static String sourceKey() { return FROM; }
        public static String getFromKey() { return FROM; }
        public static String FROM_PAGE() { return FROM; }
        public static String pageKey() { return FROM; }
        public static String key() { return FROM; }
        public static String getFacebookValue() { return "facebook"; }
        public static String getGoogleValue() { return "google"; }
        public static String getGuestValue() { return "guest"; }
        public static String getLoginEvent() { return "login_click"; }
        public static String getLoginResultEvent() { return "login_success"; }
        public static String getBindEvent() { return "login_from"; }
        public static String profileMyInfo() { return "profile_my_info"; }
        public static String profileLogin() { return "profile_login"; }
        public static String promotion() { return "promotion"; }
        public static String recommend() { return "recommend"; }
        public static String getFromValue() { return "history"; }
        public static String categoryPage() { return "category"; }
        public static String searchClickEvent() { return "click_search"; }
        public static String BOOK_CATEGORY() { return "category"; }
        /**
         * These two are timing keys, not aliases of FROM.
         */
        public static String bannerLoadTimeKey() { return "banner_load_time"; }
        public static String floorLoadTimeKey() { return "floor_load_time"; }
        /**
         * Returns "reader", while the instance field value holds "book_contents": the two share a
         * name but not a string.
         */
        public static String value() { return "reader"; }
        public static String eventName() { return "add_shelf"; }
    }
}

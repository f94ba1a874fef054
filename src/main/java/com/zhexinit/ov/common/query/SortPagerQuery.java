package com.zhexinit.ov.common.query;

/**
 * A PagerQuery with an order: sort is "ASC" or "DESC".
 */
public class SortPagerQuery<T> extends PagerQuery<T> {
    private String sort;

    public SortPagerQuery() {
    }

    public SortPagerQuery(int page, Integer size, T param, String sort) {
        super(page, size, param);
        this.sort = sort;
    }
}

package com.zhexinit.ov.common.query;

/**
 * A page of a list: {page (1-based), size, param}. A null size is left out, so the server uses its
 * own page size.
 */
public class PagerQuery<T> {
    private int page;
    private Integer size;
    private T param;

    public PagerQuery() {
    }

    public PagerQuery(int page, Integer size, T param) {
        this.page = page;
        this.size = size;
        this.param = param;
    }
}

/*
 * Callers set pageNo and pageSize before calling a @Pageable method; PageableAspect then fills
 * total and, if the method left it unset, results.
 */
package com.zenronix.traffic.tafa.daf.page;

import java.util.List;

/**
 * 分页参数及结果
 *
 * @param <T> 结果类型
 */
public class Page<T> {

    /**
     * 页码,从1开始
     */
    private int pageNo;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 符合条件的总条数
     */
    private long total;

    /**
     * 当前页的数据
     */
    private List<T> results;

    /**
     * pageNo and pageSize read 0 when never set, and the aspect passes them to
     * PageHelper.startPage unchanged.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}

/*
 * Two-level filter model: an outer category and a nested static ListBean for each choice. Both are
 * read-only key/name pairs filled by parsing.
 */
package com.beltatia.business.Bean;

import java.util.List;

/**
 * 筛选类别(GET /searchitems 的 items 项):key 是查询参数名,list 是可选项,第 0 项为默认项(key "0")。
 */
public class FundsCLassSearchBean {
    private String key;
    private String name;
    /**
     * Null when the reply omits it. Index 0 is taken as the default, so an empty list leaves no
     * default.
     */
    private List<ListBean> list;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 类别下的一个可选项:key 是查询参数值,name 是标签文字。
     */
    public static class ListBean {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}

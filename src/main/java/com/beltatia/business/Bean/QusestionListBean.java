/*
 * One question entry: a title and its content text, both read-only strings.
 */
package com.beltatia.business.Bean;

/**
 * 常见问题(GET /questions 的 questions 项)。
 */
public class QusestionListBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

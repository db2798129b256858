/*
 * One hit of the search reply, filled by Gson inside JsonModel's data list; date and imageUrl have
 * only getters, so they come only from the JSON, while title and url can also be set.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;

/**
 * 全文检索结果的一项
 */
public class SearchItem implements Serializable {

    private String title;
    private String url;
    private String date;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

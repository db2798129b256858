/*
 * A plain menu entry, serializable so lists of entries can be stored with CacheHelper; the web
 * fragment loads its url, and the strip and manager popup show its name.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;

/**
 * 首页菜单（栏目）
 */
public class MenuItem implements Serializable {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

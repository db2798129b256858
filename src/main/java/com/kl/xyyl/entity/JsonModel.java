/*
 * Gson fills these fields from the search reply; data stays null when the reply lacks it, and
 * CommonApi.search then uses an empty list.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全文检索的应答：code为0时成功，data为结果；否则code为服务器的错误码
 */
public class JsonModel implements Serializable {

    private int code;
    private ArrayList<SearchItem> data;

    public int getCode() {
        return code;
    }

    public ArrayList<SearchItem> getData() {
        return data;
    }
}

/*
 * Holds an integer font-size level and turns it into a one-character display label.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;

public class FontSize implements Serializable {

    private int size;

    public FontSize(int size) {
        setSize(size);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Levels 1, 2 and 3 each get their own label. Any other level, such as 0 or 4, falls back to
     * the label used for 2.
     */
    public String getFontSize() {
        String size;
        switch (this.size) {
            case 1:
                size = "小";
                break;
            case 2:
                size = "中";
                break;
            case 3:
                size = "大";
                break;
            default:
                size = "中";
        }
        return size;
    }
}

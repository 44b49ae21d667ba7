/*
 * Holds one CoverColor that receivers can read and also replace through the setter; null is not
 * rejected.
 */
package cn.ixbetec.open.event;

import cn.ixbetec.open.api.bean.response.CoverColor;

/**
 * 选择背景色事件
 */
public class SelectColorEvent {
    private CoverColor coverColor;
    public SelectColorEvent(CoverColor coverColor){
        this.coverColor = coverColor;
    }

    public CoverColor getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(CoverColor coverColor) {
        this.coverColor = coverColor;
    }
}

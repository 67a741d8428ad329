/*
 * Adds content to DanmuData's timing; DanmuAdapter shows only the text, parsed as HTML.
 */
package com.app.quba.task.danmu;

/**
 * A danmu's content: HTML text and the sender's avatar.
 */
public class DanmuItem extends DanmuData {
    public String text;
    public String imageUrl;

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

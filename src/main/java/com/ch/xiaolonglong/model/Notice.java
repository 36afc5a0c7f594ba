/*
 * Holds a message to show, either text with a type chosen by the caller or a bare code.
 */
package com.ch.xiaolonglong.model;

public class Notice {
    public int type;
    public String text;
    public int code;

    public Notice(int type, String text, int code) {
        this.type = type;
        this.text = text;
        this.code = code;
    }

    public static Notice ofText(int type, String text) {
        // Text notices always carry code 0, while ofCode fixes the type at 2 and leaves the text
        // null.
        return new Notice(type, text, 0);
    }

    public static Notice ofCode(int code) {
        return new Notice(2, null, code);
    }
}

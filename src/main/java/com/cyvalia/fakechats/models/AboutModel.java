package com.cyvalia.fakechats.models;

/**
 * One about entry: a title and an optional second line.
 */
public class AboutModel {

    private String title;
    private String subText;

    public String getTitle() {
        return title;
    }

    public String getSubText() {
        return subText;
    }
}

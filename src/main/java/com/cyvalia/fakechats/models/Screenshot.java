package com.cyvalia.fakechats.models;

/**
 * A saved call screenshot: its file name, its path and when it was taken.
 */
public class Screenshot {

    private int id;
    private String name;
    private String url;
    private String timeStamp;

    public Screenshot(int id, String name, String url, String timeStamp) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}

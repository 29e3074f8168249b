/*
 * Holds one set of app display settings: a record id, the app name, and the font name and size to
 * use, set once by the constructor and read through public fields or getters.
 */
package com.cyvalia.fakechats.models;

public class AppProperties {

    public int id;
    public String appName;
    public String fontName;
    public int fontSize;

    public AppProperties(int id,String appName,String fontName,int fontSize) {

        this.id=id;
        this.appName=appName;
        this.fontName=fontName;
        this.fontSize=fontSize;

    }

    public String getAppName(){
        return appName;
    }
    public String getFontName(){
        return fontName;
    }
    public int getFontSize(){
        return fontSize;
    }
}

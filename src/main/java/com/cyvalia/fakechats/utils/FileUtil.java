/*
 * Builds storage paths for screenshots and avatar images inside the app's own folder and creates
 * each folder the first time it is used. getAppPath picks the root, the folder getters add a
 * subfolder, and the name getters add a file name stamped with the time.
 */
package com.cyvalia.fakechats.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    public static final String SCREENCAPTURE_PATH = "WhatsFake" + File.separator
            + "Screenshots" + File.separator;

    public static final String AVATOR_PATH = "WhatsFake" + File.separator
            + "avi" + File.separator;
    public static final String SCREENSHOT_NAME = "Screenshot";
    public static final String AVATOR_NAME = "AVI";

    /**
     * Uses external storage while it is mounted and the app's private files directory otherwise,
     * so the root can change between calls if storage is unmounted.
     */
    public static String getAppPath(final Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return context.getFilesDir().toString();
        }
    }

    /**
     * Returns the root plus the screenshot subfolder with a trailing separator, so a file name can
     * be added directly, and calls mkdirs only when the folder is missing.
     */
    public static String getScreenShots(final Context context) {
        StringBuffer sb = new StringBuffer(getAppPath(context));
        sb.append(File.separator).append(SCREENCAPTURE_PATH);
        File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return sb.toString();
    }

    public static String getAvator(final Context context) {
        StringBuffer sb = new StringBuffer(getAppPath(context));
        sb.append(File.separator).append(AVATOR_PATH);
        File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        return sb.toString();
    }



    /**
     * Gives <app path>/WhatsFake/Screenshots/Screenshot_yyyy-MM-dd-HH-mm-ss.png; two calls within
     * the same second return the same name.
     */
    public static String getScreenShotsName(final Context context) {
        final String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                .format(new Date());
        StringBuffer sb = new StringBuffer(getScreenShots(context));
        sb.append(SCREENSHOT_NAME).append("_").append(timestamp)
                .append(".png");
        return sb.toString();
    }

    /**
     * Same scheme as getScreenShotsName, but in the avatar folder with the AVI prefix, so two
     * calls within the same second also get the same name.
     */
    public static String getAviName(final Context context) {
        final String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                .format(new Date());
        StringBuffer sb = new StringBuffer(getAvator(context));
        sb.append(AVATOR_NAME).append("_").append(timestamp)
                .append(".png");
        return sb.toString();
    }

}

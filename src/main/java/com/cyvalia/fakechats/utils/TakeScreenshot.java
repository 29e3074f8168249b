package com.cyvalia.fakechats.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class TakeScreenshot {

    /**
     * Draws the root of the view's window into a bitmap of its size; null before it is laid out.
     */
    public static Bitmap takescreenshotOfRootView(View view) {
        View root = view.getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}

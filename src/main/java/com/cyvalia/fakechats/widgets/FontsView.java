/*
 * Sets the typeface once at inflation, asking AppHelper for it by the name Futura.
 */
package com.cyvalia.fakechats.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvalia.fakechats.utils.AppHelper;

/**
 * A TextView in the app's Futura font.
 */
public class FontsView extends TextView {

    public FontsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppHelper.setTypeFace(context, "Futura"));
    }
}

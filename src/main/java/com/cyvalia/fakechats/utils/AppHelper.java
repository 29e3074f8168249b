/*
 * Gathers static UI helpers: a shared progress dialog, a custom toast, API-level checks, colour
 * and drawable lookup that depends on the API level, and a cache of typefaces loaded from assets.
 * The progress dialog lives in one static field, so each showDialog replaces the reference to any
 * earlier dialog and hideDialog acts only on the latest one. Typefaces are cached by name for the
 * life of the process.
 */
package com.cyvalia.fakechats.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalia.fakechats.R;

import java.util.Hashtable;

public class AppHelper {

    /**
     * Holds the dialog from the last showDialog call and stays null until the first one.
     */
    private static ProgressDialog mDialog;
    private static Dialog dialog;
    /**
     * Maps a font name to its loaded Typeface, and every access goes through synchronized(cache).
     */
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static void showDialog(Context context, String message) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);
        mDialog.show();
    }

    public static void showDialog(Context context, String message, boolean cancel) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(cancel);
        mDialog.show();
    }

    /**
     * Call only after showDialog, because mDialog is null before that.
     */
    public static void hideDialog() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    public static void CustomToast(Context context, String msg) {

        // The container, text view and toast are all built from the application context, not from
        // the context passed in.
        LinearLayout toastContainer = new LinearLayout(context.getApplicationContext());
        toastContainer.setBackgroundResource(R.drawable.bg_custom_toast);
        toastContainer.setGravity(Gravity.TOP);

        TextView text = new TextView(context.getApplicationContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(13);
        text.setPadding(20, 20, 20, 20);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);

        toastContainer.addView(text);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastContainer);
        // Centres the toast, then moves it 50 pixels down from the centre.
        toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.show();
    }

    /**
     * Each isX check is true on that API level and every later one, so isAndroid5 is true on API
     * 21 and above.
     */
    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroid7() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isJelly17() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isKitkat() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * Uses ContextCompat from API 21 up and the older Resources call below it, and both take a
     * resource id, not a colour value.
     */
    public static int getColor(Context context, int color) {
        if (isAndroid5()) {
            return ContextCompat.getColor(context, color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    public static Drawable getDrawable(Context context, int drawable) {
        if (isAndroid5()) {
            return ContextCompat.getDrawable(context, drawable);
        } else {
            return context.getResources().getDrawable(drawable);
        }
    }

    private void showErrorEditText(Context context, EditText editText) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        editText.startAnimation(shake);

    }
    public static Typeface setTypeFace(Context context,String name) {
        synchronized (cache) {
            // A failed load is not cached, so the next call for the same name tries the asset
            // again.
            if (!cache.containsKey(name)) {
                try {
                    // Reads assets/fonts/<name>.otf, so the name "Sans" loads fonts/Sans.otf.
                    Typeface t = Typeface.createFromAsset(context.getAssets(),
                            "fonts/" + name + ".otf");
                    cache.put(name, t);
                } catch (Exception e) {
                    Log.e("FONTS", e.getMessage());
                    return null;
                }
            }

            return cache.get(name);
        }
    }
}

/*
 * Reads and writes int settings in one private shared-preferences file named "preferences",
 * reached through the with singleton.
 */
package com.cyvalia.fakechats.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class Preferences {

    private static SharedPreferences sharedPreferences;
    private static Preferences prefsInstance;

    private Preferences(@NonNull Context pContext) {
        // The file is opened once, from the application context, and later instances reuse the
        // same static handle.
        if (sharedPreferences == null)
            sharedPreferences = pContext.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static Preferences with(@NonNull Context pContext) {

        if (prefsInstance == null)
            prefsInstance = new Preferences(pContext);

        return prefsInstance;
    }

    /**
     * Returns -1 when the key is absent.
     */
    public int readInt(String pKey) {
        return sharedPreferences.getInt(pKey, -1);
    }

    public int readInt(String pKey, int pDefaultValue) {
        return sharedPreferences.getInt(pKey, pDefaultValue);
    }

    public void writeInt(String pKey, int value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sharedPreferences.edit().putInt(pKey, value).apply();
    }


}

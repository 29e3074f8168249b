/*
 * Callback for an input dialog's button, receiving the clicked view and the entered text.
 */
package com.kongzue.dialog.listener;

import android.view.View;

public interface InputDialogCallbackClickListener {
    public void onClick(View v, String inputString);
}

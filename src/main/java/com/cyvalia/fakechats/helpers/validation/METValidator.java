package com.cyvalia.fakechats.helpers.validation;

import android.support.annotation.NonNull;

/**
 * Base of a text field's validators: the check itself and the message shown when it fails.
 */
public abstract class METValidator {

    protected String errorMessage;

    public METValidator(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param isEmpty whether the text is empty
     */
    public abstract boolean isValid(@NonNull CharSequence text, boolean isEmpty);
}

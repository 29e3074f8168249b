package com.cyvalia.fakechats.helpers.validation;

import android.support.annotation.NonNull;

import java.util.regex.Pattern;

/**
 * Validates against a Regular expression, in the format used by the {@link Pattern} class.
 */

public class RegexpValidator extends METValidator  {

    /**
     * Compiled once at construction and reused for every check.
     */
    private Pattern pattern;

    /**
     * @param regexp The Regular expression to use when verifying
     */
    public RegexpValidator(@NonNull String errorMsg, @NonNull String regexp) {
        super(errorMsg);
        // A malformed regexp throws PatternSyntaxException here, when the validator is built, not
        // when it validates.
        pattern = Pattern.compile(regexp);
    }

    /**
     * @param pattern A Regular expression to use when verifying
     */
    public RegexpValidator(@NonNull String errorMsg, @NonNull Pattern pattern) {
        super(errorMsg);
        this.pattern = pattern;
    }

    @Override
    public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
        return pattern.matcher(text).matches();
    }

}

package com.cyvalia.fakechats.helpers.validation;

/**
 * An abstract class designed to count sequence lengths for
 * the validators.You should extend this class and implement
 * the {@link METLengthChecker#getLength} method so
 * that it counts the sequence length properly.
 *
 */

public abstract class METLengthChecker {

    /**
     * Returns the length of s as the validator should count it.
     */
    public abstract int getLength(CharSequence s);

}

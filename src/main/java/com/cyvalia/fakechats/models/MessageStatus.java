package com.cyvalia.fakechats.models;

/**
 * Declared order gives SENT ordinal 0 and DELIVERED ordinal 1.
 */
public enum MessageStatus {

    SENT,
    DELIVERED

}

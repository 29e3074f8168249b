package com.cyvalia.fakechats.models;

import java.io.Serializable;

/**
 * Three sizes of one resource; nothing here sets them, so each may be null.
 */
public class Url implements Serializable {

    public String small;
    public String large;
    public String medium;

}

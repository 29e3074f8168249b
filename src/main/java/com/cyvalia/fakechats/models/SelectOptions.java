package com.cyvalia.fakechats.models;

/**
 * Options handed to CropActivity.show; it keeps them but reads none.
 */
public class SelectOptions {
}

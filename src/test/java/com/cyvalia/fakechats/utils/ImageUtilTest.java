/*
 * Checks that ImageUtil.rotateProper reads a JPEG's EXIF orientation and turns the bitmap to
 * match, leaving it untouched when no tag is set.
 */
package com.cyvalia.fakechats.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    @Test
    public void turnsAPictureUprightByItsExifOrientation() throws Exception {
        // Wider than tall, so a quarter turn shows as swapped sizes: 40 by 20 becomes 20 by 40.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The freshly compressed JPEG has no orientation tag, so the very same bitmap comes back.
        assertSame(wide, ImageUtil.rotateProper(file.getAbsolutePath(), wide));

        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = ImageUtil.rotateProper(file.getAbsolutePath(), wide);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }
}

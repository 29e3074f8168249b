/*
 * Drives the contact screens through Robolectric from the outside. Each test writes users and
 * chats into the database inherited from AppTest, starts an activity and clicks its views. It then
 * follows the started intent into the next activity and checks both the screen and the stored
 * rows. The cases cover picking a contact from a name-sorted list, creating a contact, the storage
 * permission request, and editing a profile behind an unsaved-changes dialog. They also cover
 * giving a contact an avatar by picking, cropping and previewing a picture.
 */
package com.cyvalia.fakechats.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.fakechats.AppTest;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.crop.CropActivity;
import com.cyvalia.fakechats.crop.CropLayout;
import com.cyvalia.fakechats.models.UsersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes BitmapFactory decode the cropped file with its real size and pixels,
 * which givesAContactACroppedAvatar reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest extends AppTest {

    /**
     * Reads the username text of the row at an adapter position as a plain String, so assertions
     * compare strings rather than CharSequences.
     */
    private static String username(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.username)).getText().toString();
    }

    @Test
    public void choosesAContactSortedByNameToChatWith() {
        // Zoe is added before Ann, so only alphabetical sorting, not insertion order, can put Ann
        // on top.
        addUser("Zoe");
        int ann = addUser("Ann");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_new_chat).performClick();
        ContactsSelectActivity select = follow(main, ContactsSelectActivity.class);

        RecyclerView list = select.findViewById(R.id.contactsList);
        // Three rows means the two added users plus the user named Me that the database starts
        // with; Me lands between Ann and Zoe, so the sort covers every user, Me included.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ann", username(list, 0));
        assertEquals("Me", username(list, 1));
        assertEquals("Zoe", username(list, 2));

        // Tapping Ann's row must start MessagingActivity with her id as chat_with_id; the default
        // of -1 makes a missing extra fail instead of matching an id of 0.
        tapRow(list, 0);
        Intent chat = shadowOf(select).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ann, chat.getIntExtra("chat_with_id", -1));
        // A second started intent would mean the tap opened the chat twice.
        assertNull("one tap opens one chat", shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void addsAContactAndRefusesAnEmptyName() {
        ContactsSelectActivity select = start(ContactsSelectActivity.class, new Intent());
        select.findViewById(R.id.llAddContacts).performClick();
        ContactsCreateActivity create = follow(select, ContactsCreateActivity.class);

        // Saving with an empty name must set the field error and leave the user table at its
        // single starting row.
        create.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter a name.", ((EditText) create.findViewById(R.id.et_name)).getError().toString());
        assertEquals(1, db.getUsers().size());

        ((EditText) create.findViewById(R.id.et_name)).setText("Carl");
        ((EditText) create.findViewById(R.id.et_about)).setText("at work");
        create.findViewById(R.id.btn_save).performClick();
        assertTrue(create.isFinishing());
        // Carl is second in table order, after the starting user, while the list below shows him
        // first because Carl sorts before Me.
        UsersModel carl = db.getUsers().get(1);
        assertEquals("Carl", carl.getName());
        assertEquals("at work", carl.getAbout());
        // No avatar was chosen, so the stored path is the empty string; the color must be six
        // uppercase hex digits such as #3A7F0C, and the regex checks that form without fixing the
        // value.
        assertEquals("", carl.getImagePath());
        assertTrue(carl.getUserColor().matches("#[0-9A-F]{6}"));

        // Returning to the select screen must show the new contact, so the list has to pick up
        // rows added while it was in the background.
        comeBack(select);
        RecyclerView list = select.findViewById(R.id.contactsList);
        assertEquals("Carl", username(list, 0));
    }

    @Test
    public void asksForStorageOnceAndNotAgainAfterADenial() {
        // Both storage permissions are denied before any screen starts, so opening the contact
        // list has to request them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_new_chat).performClick();
        ContactsSelectActivity select = follow(main, ContactsSelectActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
        assertNotNull(asked);

        // A double denial is fed back and the screen is resumed; assertSame then checks that the
        // last recorded request is still the very same object, so no new request was made.
        select.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        comeBack(select);
        assertSame("asked again", asked, shadowOf(select).getLastRequestedPermission());
    }

    @Test
    public void editsAProfileAndAsksBeforeLeavingUnsaved() {
        int ann = addUser("Ann");
        MessagingActivity chat = start(MessagingActivity.class, new Intent().putExtra("chat_with_id", ann));
        chat.findViewById(R.id.toolbar).performClick();
        UserProfileActivity profile = follow(chat, UserProfileActivity.class);

        ((EditText) profile.findViewById(R.id.tiet_username)).setText("Anna");
        ((EditText) profile.findViewById(R.id.tiet_about)).setText("busy");
        // The custom option is chosen before typing, and the typed text is the availability the
        // save step must store.
        profile.findViewById(R.id.rb_custom).performClick();
        ((EditText) profile.findViewById(R.id.et_availability)).setText("last seen at noon");

        // Back with unsaved edits must show the confirmation dialog instead of finishing; the
        // neutral button dismisses it, and idling the looper lets any posted finish run before
        // isFinishing is checked.
        profile.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit without saving changes?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!profile.isFinishing());

        // Save writes the name, about and availability under Ann's id and finishes the profile
        // screen.
        profile.findViewById(R.id.btn_save).performClick();
        UsersModel anna = db.getUser(ann);
        assertEquals("Anna", anna.getName());
        assertEquals("busy", anna.getAbout());
        assertEquals("last seen at noon", anna.getAvailability());
        assertTrue(profile.isFinishing());

        // After returning, the chat toolbar must show the new name without the chat being
        // restarted.
        comeBack(chat);
        assertEquals("Anna", ((android.support.v7.widget.Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void givesAContactACroppedAvatar() throws Exception {
        int ann = addUser("Ann");
        UserProfileActivity profile = start(UserProfileActivity.class, new Intent().putExtra("chat_with_id", ann));
        // Clicking the avatar and picking a picture must lead to a CropActivity started for a
        // result.
        profile.findViewById(R.id.addAvatar).performClick();
        pickPicture(profile, makePicture("ann.png"));

        Intent toCrop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), toCrop.getComponent().getClassName());
        // The crop intent is started by hand because Robolectric does not launch activities.
        // waitForPicture blocks until the picture shows, and one more second of looper time lets
        // the crop frame settle.
        CropActivity crop = start(CropActivity.class, toCrop);
        waitForPicture(crop);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        crop.findViewById(R.id.tv_crop).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        String cropPath = result.getStringExtra("crop_path");
        Bitmap cropped = BitmapFactory.decodeFile(cropPath);
        // The crop is 800 by 800. The checks expect red at its center and blue at (10, 10), and
        // nearest rounds anti-aliased pixels before comparing.
        assertEquals(800, cropped.getWidth());
        assertEquals(800, cropped.getHeight());
        assertEquals(Color.RED, nearest(cropped.getPixel(400, 400)));
        assertEquals(Color.BLUE, nearest(cropped.getPixel(10, 10)));

        // The crop result is handed back by hand, and saving must store exactly the crop_path file
        // as Ann's image path.
        shadowOf(profile).receiveResult(toCrop, android.app.Activity.RESULT_OK, result);
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals(cropPath, db.getUser(ann).getImagePath());
    }

    @Test
    public void takesAnAvatarFromADocument() throws Exception {
        int ann = addUser("Ann");
        UserProfileActivity profile = start(UserProfileActivity.class, new Intent().putExtra("chat_with_id", ann));
        profile.findViewById(R.id.addAvatar).performClick();
        // A picture picked as a document must reach the same crop step as one picked from the
        // gallery.
        pickDocument(profile, makePicture("ann.png"));

        ShadowActivity.IntentForResult toCrop = shadowOf(profile).getNextStartedActivityForResult();
        assertNotNull("the crop step never opened", toCrop);
        waitForPicture(start(CropActivity.class, toCrop.intent));
    }

    /**
     * Waits for Glide to show the picture in the crop frame.
     */
    private static void waitForPicture(CropActivity crop) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, for about five seconds in all. Each round idles the
        // main looper so the callback that sets the drawable can run, and the loop stops as soon
        // as a drawable appears.
        ImageView shown = ((CropLayout) crop.findViewById(R.id.cropLayout)).getImageView();
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull("Glide showed no picture", shown.getDrawable());
    }

    /**
     * Rounds a pixel to pure red or pure blue when that channel is above 128; for example
     * 0xFFF01010 has red 240 and counts as RED. Any other pixel comes back unchanged, so it fails
     * the equality check.
     */
    private static int nearest(int pixel) {
        return Color.red(pixel) > 128 ? Color.RED : Color.blue(pixel) > 128 ? Color.BLUE : pixel;
    }

    @Test
    public void previewsAnAvatarFullScreen() throws Exception {
        int ann = addUser("Ann");
        File picture = makePicture("ann.png");
        // Ann is rewritten with the picture's path so her avatar has an image, and the chat gives
        // her a row in the main list.
        db.updateUser(new UsersModel(0, "", "Ann", "Ann", "", picture.getAbsolutePath(), "online", ""), ann);
        addChat(ann, 1, "hi", 1000L, 0, "");

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.chatsList);
        row(list, 0).findViewById(R.id.picture).performClick();
        ProfilePreviewActivity preview = follow(main, ProfilePreviewActivity.class);

        assertEquals("Ann", ((android.support.v7.widget.Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        // The preview holds the decoded bitmap, and its width must be 400.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
    }

    @Test
    public void aChatWithoutPictureHasNoPreview() {
        addChat(addUser("Ann"), 1, "hi", 1000L, 0, "");
        MainActivity main = start(MainActivity.class, new Intent());
        // When there is no image path, tapping the avatar shows a toast and starts no activity.
        row((RecyclerView) main.findViewById(R.id.chatsList), 0).findViewById(R.id.picture).performClick();
        assertEquals("Cannot load image preview.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

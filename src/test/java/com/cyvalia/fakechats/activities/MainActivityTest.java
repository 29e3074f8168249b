/*
 * Checks the start screen's conversation list: rows for contacts and groups, deleting by long
 * press, and read ticks and avatars on recycled rows. Also checks that the new chat button and
 * privacy menu lead to their screens, and that the ad exists but is not loaded.
 */
package com.cyvalia.fakechats.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.fakechats.AppTest;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.GroupUsers;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.UsersModel;
import com.cyvalia.fakechats.utils.MyAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsConversationsAndDeletesOneByLongPress() {
        int ann = addUser("Ann");
        int bob = addUser("Bob");
        // Ann's chat is marked as written by the user through the fifth argument, so her row shows
        // the status view. Bob's chat has no text, only an image path.
        addChat(ann, 1, "hello Ann", 1000L, 1, "");
        addChat(bob, 0, "", 2000L, 0, "/nowhere.png");

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.chatsList);
        assertEquals(2, list.getAdapter().getItemCount());
        View annRow = row(list, 0);
        assertEquals("Ann", text(annRow, R.id.username));
        assertEquals("hello Ann", text(annRow, R.id.message));
        assertEquals(View.VISIBLE, annRow.findViewById(R.id.status_messages).getVisibility());
        // A message with no text but an image path is summarized as Photo, even though the path
        // points to no real file.
        assertEquals("Photo", text(row(list, 1), R.id.message));

        // Long-pressing Ann's message and choosing Delete must leave only Bob's row.
        contextItem(list, 0, R.id.message, "Delete");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", text(row(list, 0), R.id.username));
    }

    @Test
    public void aContactsChatAndAGroupSheWroteInAreListedAndDeletedApart() {
        int ann = addUser("Ann");
        addChat(ann, 1, "hi Ann", 1000L, 0, "");
        db.addGroup(new GroupProperties(0, 42, "Team", null));
        db.addGroupUsers(new GroupUsers(0, 42, ann));
        // Ann also writes in group 42, so she appears in two rows that must stay separate.
        db.addChat(new MessageModel(0, ann, 1, 2000L, "Ann in the team", "0", 0, "10:00", "", "GROUP", 42));

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.chatsList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("hi Ann", text(row(list, 0), R.id.message));
        assertEquals("Ann in the team", text(row(list, 1), R.id.message));

        // Deleting Ann's private chat must keep the group row and its one message.
        contextItem(list, 0, R.id.picture, "Delete");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Team", text(row(list, 0), R.id.username));
        assertEquals(1, db.getGroupChats(42).size());
    }

    @Test
    public void aListLongerThanTheScreenShowsTicksAndAvatarsOnlyWhereTheyBelong() throws Exception {
        String picture = makePicture("avatar.png").getAbsolutePath();
        for (int i = 0; i < 60; i++) {
            // The first half have a picture and wrote last themselves, the second half neither.
            db.addUser(new UsersModel(0, "", "U" + i, "U" + i, "", i < 30 ? picture : "", "online", "#336699"));
            // The chat goes to the user count minus one, taken as the id of the user just added;
            // the first 30 chats are marked as written by the user.
            addChat(db.getUsers().size() - 1, 1, "text", 1000L, i < 30 ? 1 : 0, "");
        }
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.chatsList);
        for (int position = 0; position < 60; position++) {
            list.scrollToPosition(position);
            View row = row(list, position);
            // The row order isn't assumed; the number in the name decides it, so U7 gives 7, which
            // is below 30, and the row is the user's own.
            boolean mine = Integer.parseInt(text(row, R.id.username).substring(1)) < 30;
            assertEquals(mine ? View.VISIBLE : View.GONE, row.findViewById(R.id.status_messages).getVisibility());
            int avatar = shadowOf(((ImageView) row.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId();
            assertEquals(!mine, avatar == R.drawable.image_holder_ur_circle);
        }
    }

    @Test
    public void opensNewChatAndPrivacyAndStartsTheAd() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Starting the main screen must create the ad without it being loaded yet.
        assertNotNull(MyAdManager.getAd());
        assertFalse(MyAdManager.getAd().isLoaded());

        main.findViewById(R.id.btn_new_chat).performClick();
        follow(main, ContactsSelectActivity.class);

        menuItem(main, R.id.action_privacy);
        PrivacyActivity privacy = follow(main, PrivacyActivity.class);
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(R.id.webViewSuite)).getChildAt(0);
        // The privacy page must load the bundled asset file, and back must finish the screen.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        privacy.onBackPressed();
        assertEquals(true, privacy.isFinishing());
    }
}

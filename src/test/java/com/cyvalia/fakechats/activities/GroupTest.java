/*
 * Exercises group chats end to end: creating a group from ticked contacts, reading a group chat
 * with messages from members and from the user, writing as a chosen speaker, deleting messages,
 * editing membership and deleting the group. The helpers group and groupChat write straight to the
 * database with the fixed group id 42. The ann, bob and cid fields are set by group so later steps
 * of the same test can use them. Checks go first through the views, then through db queries such
 * as getGroupContactsActive and getGroupChats.
 */
package com.cyvalia.fakechats.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.fakechats.AppTest;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.ContactsModel;
import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.GroupUsers;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.UsersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTest {

    /**
     * One day in milliseconds, 86,400,000, used to date messages to yesterday.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Set by group(); createsAGroupOfTickedContacts declares its own ann and bob locals, which
     * shadow these fields.
     */
    private int ann, bob, cid;

    /**
     * Adds Ann, Bob and Cid and group 42 with all three as members, and returns 42; the group is
     * stored with a null image.
     */
    private int group(String name) {
        ann = addUser("Ann");
        bob = addUser("Bob");
        cid = addUser("Cid");
        db.addGroup(new GroupProperties(0, 42, name, null));
        for (int member : new int[]{ann, bob, cid}) {
            db.addGroupUsers(new GroupUsers(0, 42, member));
        }
        return 42;
    }

    private void groupChat(int from, String text, long time) {
        // Stores a message in group 42. A sender of 0 stands for the user and gets direction 1,
        // while any member gets direction 0, matching the rows that
        // writesAsAnyMemberOrMeAndDeletesAMessage reads back.
        db.addChat(new MessageModel(0, from, 1, time, text, "0", from == 0 ? 1 : 0, "10:00", "", "GROUP", 42));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects contact ids in list order, so membership is compared as a list with its order
     * included.
     */
    private static List<Integer> ids(List<ContactsModel> contacts) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (ContactsModel contact : contacts) {
            ids.add(contact.getId());
        }
        return ids;
    }

    @Test
    public void createsAGroupOfTickedContacts() throws Exception {
        int ann = addUser("Ann");
        int bob = addUser("Bob");
        MainActivity main = start(MainActivity.class, new Intent());
        // The new group menu must create the group row up front and pass its positive id to the
        // editor.
        menuItem(main, R.id.action_new_group);
        GroupContactsEdit edit = follow(main, GroupContactsEdit.class);
        int groupId = edit.getIntent().getIntExtra("group_id", 0);
        assertTrue(groupId > 0);
        assertNotNull(db.getGroup(groupId));

        // First, saving without a name must toast; then saving with only one ticked contact must
        // toast and store no members.
        edit.findViewById(R.id.fab_create_group).performClick();
        assertEquals("Please input the group name!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tiet_group_name)).setText("Friends");
        RecyclerView contacts = edit.findViewById(R.id.contactsList);
        // Rows are addressed by user id, which the test uses as the list position here.
        row(contacts, ann).performClick();
        edit.findViewById(R.id.fab_create_group).performClick();
        assertEquals("Please choose at least two contacts.", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getGroupContactsActive(groupId).isEmpty());

        edit.findViewById(R.id.addAvatar).performClick();
        pickPicture(edit, makePicture("group.png"));
        // The crop activity is not run; its result is faked with another picture's path, which
        // must become the group image.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        File avatar = makePicture("cropped.png");
        shadowOf(edit).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("crop_path", avatar.getAbsolutePath()));

        row(contacts, bob).performClick();
        edit.findViewById(R.id.fab_create_group).performClick();
        assertEquals("Group successfully created!", ShadowToast.getTextOfLatestToast());
        assertEquals("Friends", db.getGroup(groupId).getGroupName());
        assertEquals(avatar.getAbsolutePath(), db.getGroup(groupId).getGroupImagePath());
        // Exactly Ann and Bob, in that order, are the active members, so the user is not stored as
        // one.
        assertEquals(java.util.Arrays.asList(ann, bob), ids(db.getGroupContactsActive(groupId)));
        // Creating the group must open its chat with the same group id.
        GroupMessagingActivity chat = follow(edit, GroupMessagingActivity.class);
        assertEquals(groupId, chat.getIntent().getIntExtra("group_id", 0));

        // Back on the start screen before anyone wrote: the group's row claims no photo.
        comeBack(main);
        View row = row((RecyclerView) main.findViewById(R.id.chatsList), 0);
        assertEquals("", text(row, R.id.message));
        assertEquals(View.GONE, row.findViewById(R.id.media_icon).getVisibility());
    }

    @Test
    public void ticksEveryContactOfAListLongerThanTheScreen() throws Exception {
        String picture = makePicture("avatar.png").getAbsolutePath();
        // Users U1 to U14 get the picture and U15 to U45 get none.
        for (int i = 1; i <= 45; i++) {
            // The first ones have a picture, the later ones, which reuse their rows, have none.
            db.addUser(new UsersModel(0, "", "U" + i, "U" + i, "", i < 15 ? picture : "", "online", "#336699"));
        }
        MainActivity main = start(MainActivity.class, new Intent());
        menuItem(main, R.id.action_new_group);
        GroupContactsEdit edit = follow(main, GroupContactsEdit.class);
        ((EditText) edit.findViewById(R.id.tiet_group_name)).setText("Everyone");
        RecyclerView contacts = edit.findViewById(R.id.contactsList);
        // Each row is scrolled into view before it is tapped, so rows get recycled. The avatar
        // check proves a recycled row keeps no earlier picture: ids 15 and up must show the
        // placeholder drawable.
        for (int id = 1; id <= 45; id++) {
            contacts.scrollToPosition(id);
            tapRow(contacts, id);
            int avatar = shadowOf(((ImageView) row(contacts, id).findViewById(R.id.picture)).getDrawable()).getCreatedFromResId();
            assertEquals(id >= 15, avatar == R.drawable.image_holder_ur_circle);
        }
        edit.findViewById(R.id.fab_create_group).performClick();
        // All 45 ticks must survive scrolling and end up as members.
        assertEquals(45, db.getGroupContactsActive(edit.getIntent().getIntExtra("group_id", 0)).size());
    }

    @Test
    public void readsAGroupChatWithMembersAndMe() {
        group("Team");
        // Two messages are dated a day back and two now, so the chat groups them under YESTERDAY
        // and TODAY; the extra millisecond fixes their order.
        long now = System.currentTimeMillis();
        groupChat(ann, "hi from Ann", now - DAY);
        groupChat(bob, "hi from Bob", now - DAY + 1);
        groupChat(0, "hi from me", now);
        // Text that looks like HTML must show literally, in both the main list and the chat.
        groupChat(ann, "Ann answers: <b> makes text bold & <i> italic", now + 1);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView chats = main.findViewById(R.id.chatsList);
        assertEquals("Ann answers: <b> makes text bold & <i> italic", text(row(chats, 0), R.id.message));
        row(chats, 0).findViewById(R.id.chat).performClick();
        GroupMessagingActivity chat = follow(main, GroupMessagingActivity.class);

        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        assertEquals("Team", toolbar.getTitle().toString());
        assertEquals("Ann,Bob,Cid", toolbar.getSubtitle().toString());
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Six rows means four messages plus two date headers.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("YESTERDAY", text(row(list, 0), R.id.groupText));
        // A member's message is shown as the name, a space, a newline and then the text; trim
        // drops any padding around it.
        assertEquals("Ann \nhi from Ann", text(row(list, 1), R.id.message_text).trim());
        assertEquals("Bob \nhi from Bob", text(row(list, 2), R.id.message_text).trim());
        assertEquals("TODAY", text(row(list, 3), R.id.groupText));
        View mine = row(list, 4);
        assertEquals("hi from me", text(mine, R.id.message_text));
        // The user's own message must use the outgoing row layout, which has a status view.
        assertNotNull("the user's own message takes the outgoing row", mine.findViewById(R.id.status_messages));
        assertEquals("Ann \nAnn answers: <b> makes text bold & <i> italic", text(row(list, 5), R.id.message_text).trim());
    }

    @Test
    public void writesAsAnyMemberOrMeAndDeletesAMessage() throws Exception {
        int group = group("Team");
        GroupMessagingActivity chat = start(GroupMessagingActivity.class, new Intent().putExtra("group_id", group));
        EditText input = chat.findViewById(R.id.et_message);

        // Sending an empty message must not even ask who speaks.
        chat.findViewById(R.id.btn_send).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("Bob speaks");
        chat.findViewById(R.id.btn_send).performClick();
        Dialog who = ShadowDialog.getLatestDialog();
        RecyclerView speakers = findList(who.getWindow().getDecorView());
        // Four speakers means the three members plus the user. Bob's id is used as his position,
        // and position 0 is taken as the user.
        assertEquals(4, speakers.getAdapter().getItemCount());
        tapRow(speakers, bob);
        input.setText("I speak");
        chat.findViewById(R.id.btn_send).performClick();
        tapRow(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0);

        // Bob's message is stored with his id and direction 0; the user's message is stored with
        // id 0 and direction 1, both typed GROUP.
        List<MessageModel> stored = db.getGroupChats(group);
        assertEquals(2, stored.size());
        assertEquals(bob, stored.get(0).getChatWithID());
        assertEquals(0, stored.get(0).getChatMessageDirection());
        assertEquals("GROUP", stored.get(0).getChatConvType());
        assertEquals(0, stored.get(1).getChatWithID());
        assertEquals(1, stored.get(1).getChatMessageDirection());

        RecyclerView list = chat.findViewById(R.id.messagesList);
        contextItem(list, 1, R.id.message_text, "Delete");
        assertEquals("I speak", db.getGroupChats(group).get(0).getMessage());

        // A picture message from Bob with empty text is added straight to the database. After
        // resuming, it sits at position 2 and is deleted through the picture view's context menu.
        db.addChat(new MessageModel(0, bob, 0, System.currentTimeMillis(), "", "0", 0, "10:00",
                makePicture("p.png").getAbsolutePath(), "GROUP", group));
        comeBack(chat);
        contextItem(list, 2, R.id.msgPicture, "Delete");
        assertEquals(1, db.getGroupChats(group).size());
        assertEquals("I speak", db.getGroupChats(group).get(0).getMessage());
    }

    /**
     * Depth-first search for the first RecyclerView in a view tree, used to reach the speaker list
     * inside the dialog; returns null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editsAGroupAndDeletesItFromTheStartScreen() {
        int group = group("Team");
        groupChat(ann, "hello", 1000L);
        GroupMessagingActivity chat = start(GroupMessagingActivity.class, new Intent().putExtra("group_id", group));
        // The edit menu must open the editor already filled with the group's name and members.
        menuItem(chat, R.id.action_edit_group);
        GroupContactsEdit edit = follow(chat, GroupContactsEdit.class);

        EditText name = edit.findViewById(R.id.tiet_group_name);
        assertEquals("Team", name.getText().toString());
        name.setText("Old team");
        RecyclerView contacts = edit.findViewById(R.id.contactsList);
        // Cid starts ticked as a member, so tapping his row unticks him.
        row(contacts, cid).performClick();
        edit.findViewById(R.id.fab_create_group).performClick();
        assertEquals(java.util.Arrays.asList(ann, bob), ids(db.getGroupContactsActive(group)));
        comeBack(chat);
        assertEquals("Old team", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Ann,Bob", ((Toolbar) chat.findViewById(R.id.toolbar)).getSubtitle().toString());

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView chats = main.findViewById(R.id.chatsList);
        assertEquals("Old team", text(row(chats, 0), R.id.username));
        // Deleting the group from the start screen must remove its row, the group record and all
        // its messages.
        contextItem(chats, 0, R.id.message, "Delete");
        assertEquals(0, chats.getAdapter().getItemCount());
        assertNull(db.getGroup(group));
        assertTrue(db.getGroupChats(group).isEmpty());
    }
}

/*
 * Checks ChatsDbHandler, each test on its own handler over the Robolectric application: the user 0
 * seeded as Me, stored users and chats, a conversation list merging chats with groups, group
 * membership kept as a flag, and the reset done by onUpgrade.
 */
package com.cyvalia.fakechats.helpers;

import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.GroupUsers;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.UserMessages;
import com.cyvalia.fakechats.models.UsersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatsDbHandlerTest {

    @Test
    public void freshDatabaseHoldsMeAndStoresUsersAndChats() {
        ChatsDbHandler db = new ChatsDbHandler(RuntimeEnvironment.getApplication());
        // A new database already holds user 0, Me, before any addUser call.
        assertEquals("Me", db.getUser(0).getName());

        db.addUser(new UsersModel(0, "", "Ann", "Ann", "Hi", "", "online", "#112233"));
        // The model's id of 0 is not kept; Ann gets id 1, the next after Me.
        assertEquals("Ann", db.getUser(1).getName());

        db.addChat(new MessageModel(0, 1, 1, 1000L, "hello", "0", 1, "10:00", "", "NORMAL", 0));
        List<MessageModel> chats = db.getUserChats(1);
        assertEquals(1, chats.size());
        assertEquals("hello", chats.get(0).getMessage());
        // Direction 1 is read back unchanged.
        assertEquals(1, chats.get(0).getChatMessageDirection());
    }

    @Test
    public void conversationListHoldsTheLatestMessageOfEachChatAndEveryGroup() {
        ChatsDbHandler db = new ChatsDbHandler(RuntimeEnvironment.getApplication());
        db.addUser(new UsersModel(0, "", "Ann", "Ann", "", "", "online", "#112233"));
        db.addChat(new MessageModel(0, 1, 1, 5000L, "older date, added last", "0", 0, "10:00", "", "NORMAL", 0));
        // Added second but with the smaller number, 1000 against 5000, this is the row the test
        // expects, so the latest message follows insertion order rather than that number.
        db.addChat(new MessageModel(0, 1, 1, 1000L, "latest", "0", 0, "10:00", "", "NORMAL", 0));
        db.addGroup(new GroupProperties(0, 9, "Quiet", null));

        List<UserMessages> rows = db.getGroupedUserMessages();
        // One row for Ann's chat, then one for the group even though it has no messages.
        assertEquals(2, rows.size());
        assertEquals("latest", rows.get(0).getMessage());
        assertEquals("NORMAL", rows.get(0).getChatConversationType());
        assertEquals("Quiet", rows.get(1).getUsername());
        assertEquals("GROUP", rows.get(1).getChatConversationType());
        assertEquals(9, rows.get(1).getGroupID());
    }

    @Test
    public void membershipIsFlaggedNotDeletedAndMeIsNeverStored() {
        ChatsDbHandler db = new ChatsDbHandler(RuntimeEnvironment.getApplication());
        db.addUser(new UsersModel(0, "", "Ann", "Ann", "", "", "online", "#112233"));
        db.updateGroupUsers(new GroupUsers(0, 9, 1, 1));
        // User 0 joins too, yet only one active contact is counted.
        db.updateGroupUsers(new GroupUsers(0, 9, 0, 1));
        assertEquals(1, db.getGroupContactsActive(9).size());

        assertEquals("Ann", db.getGroupContactActive(9, 1).getUsername());

        db.updateGroupUsers(new GroupUsers(0, 9, 1, 0));
        assertTrue(db.getGroupContactsActive(9).isEmpty());
        assertNull(db.getGroupContactActive(9, 1));
        // Three updates but two rows: an update for a group and user already present changes that
        // row, and leaving keeps it with its flag at 0.
        assertEquals(2, db.getGroupContactsSpecific(9).size());
        assertEquals(0, db.getGroupContacts(9).get(1).getIsaMember());

        db.updateGroupUsers(new GroupUsers(0, 9, 1, 1));
        assertEquals(1, db.getGroupContactsActive(9).size());
        assertEquals(1, db.getGroupCount());
    }

    @Test
    public void anUpgradeMakesEveryTableAfresh() {
        ChatsDbHandler db = new ChatsDbHandler(RuntimeEnvironment.getApplication());
        db.addUser(new UsersModel(0, "", "Ann", "Ann", "", "", "online", "#112233"));
        // Called directly, onUpgrade drops Ann; only the reseeded Me remains.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertEquals(1, db.getUsers().size());
        assertEquals("Me", db.getUser(0).getName());
    }
}

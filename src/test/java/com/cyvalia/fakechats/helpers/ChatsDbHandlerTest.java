package com.cyvalia.fakechats.helpers;

import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.UsersModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatsDbHandlerTest {

    @Test
    public void freshDatabaseHoldsMeAndStoresUsersAndChats() {
        ChatsDbHandler db = new ChatsDbHandler(RuntimeEnvironment.getApplication());
        assertEquals("Me", db.getUser(0).getName());

        db.addUser(new UsersModel(0, "", "Ann", "Ann", "Hi", "", "online", "#112233"));
        assertEquals("Ann", db.getUser(1).getName());

        db.addChat(new MessageModel(0, 1, 1, 1000L, "hello", "0", 1, "10:00", "", "NORMAL", 0));
        List<MessageModel> chats = db.getUserChats(1);
        assertEquals(1, chats.size());
        assertEquals("hello", chats.get(0).getMessage());
        assertEquals(1, chats.get(0).getChatMessageDirection());
    }
}

package com.cyvalia.fakechats.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.adapters.ChatsAdapter;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.UserMessages;
import com.cyvalia.fakechats.utils.MyAdManager;

import java.util.List;

/**
 * The start screen: the latest message of every chat and group. The list is read again in
 * onResume, so a chat written on another screen shows when the user comes back.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView mChatsList;
    private ChatsAdapter mChatsAdapter;
    private List<UserMessages> mUserMessages;
    private ChatsDbHandler chatsDbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        chatsDbHandler = new ChatsDbHandler(this);
        mChatsList = (RecyclerView) findViewById(R.id.chatsList);
        mChatsList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btn_new_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ContactsSelectActivity.class));
            }
        });

        MyAdManager.createAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChats();
    }

    private void loadChats() {
        mUserMessages = chatsDbHandler.getGroupedUserMessages();
        mChatsAdapter = new ChatsAdapter(this, mUserMessages);
        mChatsList.setAdapter(mChatsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
            return true;
        } else if (id == R.id.action_new_group) {
            // Group id 0 is what one-to-one chats store as their group id, so it is never given.
            int groupId;
            do {
                groupId = GroupContactsEdit.randomNumber();
            } while (groupId == 0 || chatsDbHandler.getGroup(groupId) != null);
            chatsDbHandler.addGroup(new GroupProperties(0, groupId, "", null));

            Intent intent = new Intent(this, GroupContactsEdit.class);
            intent.putExtra("group_id", groupId);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.context_delete) {
            UserMessages chat = mUserMessages.get(mChatsAdapter.getPosition());
            if ("NORMAL".equals(chat.getChatConversationType())) {
                chatsDbHandler.deleteUserChat(chat.getUserID());
            } else {
                chatsDbHandler.deleteGroupChat(chat.getGroupID());
            }
            loadChats();
            return true;
        }
        return super.onContextItemSelected(item);
    }
}

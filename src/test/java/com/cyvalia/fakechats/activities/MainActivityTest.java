package com.cyvalia.fakechats.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvalia.fakechats.AppTest;
import com.cyvalia.fakechats.R;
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
        addChat(ann, 1, "hello Ann", 1000L, 1, "");
        addChat(bob, 0, "", 2000L, 0, "/nowhere.png");

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.chatsList);
        assertEquals(2, list.getAdapter().getItemCount());
        View annRow = row(list, 0);
        assertEquals("Ann", text(annRow, R.id.username));
        assertEquals("hello Ann", text(annRow, R.id.message));
        assertEquals(View.VISIBLE, annRow.findViewById(R.id.status_messages).getVisibility());
        assertEquals("Photo", text(row(list, 1), R.id.message));

        contextItem(main, list, 0, R.id.context_delete);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", text(row(list, 0), R.id.username));
    }

    @Test
    public void opensNewChatAndPrivacyAndStartsTheAd() {
        MainActivity main = start(MainActivity.class, new Intent());
        assertNotNull(MyAdManager.getAd());
        assertFalse(MyAdManager.getAd().isLoaded());

        main.findViewById(R.id.btn_new_chat).performClick();
        follow(main, ContactsSelectActivity.class);

        menuItem(main, R.id.action_privacy);
        PrivacyActivity privacy = follow(main, PrivacyActivity.class);
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(R.id.webViewSuite)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        privacy.onBackPressed();
        assertEquals(true, privacy.isFinishing());
    }
}

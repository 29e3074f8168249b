/*
 * Robolectric tests of the chat screens. Each seeds the database through AppTest's addUser and
 * addChat, drives the screens with clicks, context menus, drags and picker answers, and checks
 * both the views and what the database stores. The chat opens either through MainActivity's chat
 * row or directly with the chat_with_id extra.
 */
package com.cyvalia.fakechats.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvalia.fakechats.AppTest;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.Main;
import com.cyvalia.fakechats.models.AppProperties;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.Screenshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppTest {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's chat view so the row's own handler sends the intent; follow then starts
     * MessagingActivity from it.
     */
    private MessagingActivity openChat(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.chatsList);
        row(list, position).findViewById(R.id.chat).performClick();
        return follow(main, MessagingActivity.class);
    }

    @Test
    public void readsAChatGroupedByDay() throws Exception {
        // addUser returns the user's index in getUsers, so the first user added gives 0.
        int ann = addUser("Ann");
        // Read from the clock setUpApp set, so the yesterday and today headers are judged against
        // the same time the app uses.
        long now = ShadowSystem.currentTimeMillis();
        addChat(ann, 1, "long ago", Main.dateTimeToMillis("2020/03/07 09:00:00.000"), 0, "");
        addChat(ann, 1, "yesterday", now - DAY, 0, "");
        addChat(ann, 1, "mine today", now, 1, "");
        // Type 0 with a media path is a picture message; now + 1 puts it after the own message.
        addChat(ann, 0, "", now + 1, 0, makePicture("p.png").getAbsolutePath());

        MessagingActivity chat = openChat(start(MainActivity.class, new Intent()), 0);
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        assertEquals("Ann", toolbar.getTitle().toString());
        assertEquals("online", toolbar.getSubtitle().toString());

        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Seven rows: four messages plus a header before each day's first message, giving 0 March
        // 7 header, 1 long ago, 2 YESTERDAY, 3 yesterday, 4 TODAY, 5 mine today, 6 picture.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("March 7, 2020", text(row(list, 0), R.id.groupText));
        assertEquals("long ago", text(row(list, 1), R.id.message_text));
        assertEquals("YESTERDAY", text(row(list, 2), R.id.groupText));
        assertEquals("TODAY", text(row(list, 4), R.id.groupText));
        View mine = row(list, 5);
        assertEquals("mine today", text(mine, R.id.message_text));
        // Direction 1 is the own side, and the status "0" that addChat stores shows the sent icon.
        assertEquals(R.drawable.ic_status_sent, shadowOf(((ImageView) mine.findViewById(R.id.status_messages)).getDrawable()).getCreatedFromResId());
        assertNotNull(((ImageView) row(list, 6).findViewById(R.id.msgPicture)).getDrawable());
    }

    @Test
    public void writesTextAndPictureMessagesForEitherSide() throws Exception {
        int ann = addUser("Ann");
        addChat(ann, 1, "first", 1000L, 0, "");
        MainActivity main = start(MainActivity.class, new Intent());
        MessagingActivity chat = openChat(main, 0);
        EditText input = chat.findViewById(R.id.et_message);

        // Blank text is not sent: only the one seeded message stays stored.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(1, db.getUserChats(ann).size());

        input.setText("from me, long enough to take two lines in its bubble");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(getMainLooper()).idle();
        // Row 3 holds the new message: 0 is the 1970 header, 1 first, 2 TODAY, 3 it.
        TextView time = chat.<RecyclerView>findViewById(R.id.messagesList).getLayoutManager().findViewByPosition(3).findViewById(R.id.date);
        assertEquals("the time stays on one line", 1, time.getLineCount());
        ((ToggleButton) chat.findViewById(R.id.tb_author)).setChecked(true);
        // With tb_author checked the message is Ann's, stored with direction 0 as checked below.
        input.setText("from Ann, long enough to take two lines in her bubble");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(getMainLooper()).idle();
        time = chat.<RecyclerView>findViewById(R.id.messagesList).getLayoutManager().findViewByPosition(4).findViewById(R.id.date);
        assertEquals("her time stays on one line", 1, time.getLineCount());
        // The attach button opens a picker, and pickPicture answers it with the file.
        chat.findViewById(R.id.btn_attach).performClick();
        File picture = makePicture("p.png");
        pickPicture(chat, picture);

        // Stored in order: first, own text, Ann's text, picture.
        List<MessageModel> stored = db.getUserChats(ann);
        assertEquals(4, stored.size());
        MessageModel mine = stored.get(1);
        assertEquals("from me, long enough to take two lines in its bubble", mine.getMessage());
        assertEquals(1, mine.getChatMessageDirection());
        assertEquals(1, mine.getChatMessageType());
        assertEquals("0", mine.getChatStatus());
        assertTrue(mine.getChatTime().matches("\\d\\d:\\d\\d"));
        assertEquals(0, stored.get(2).getChatMessageDirection());
        assertEquals(0, stored.get(3).getChatMessageType());
        assertEquals(picture.getAbsolutePath(), stored.get(3).getChatMediaPath());
        // Sending clears the input.
        assertEquals("", input.getText().toString());

        // Resuming MainActivity reloads its list, whose row previews the last message, a picture,
        // as Photo.
        comeBack(main);
        assertEquals("Photo", text(row((RecyclerView) main.findViewById(R.id.chatsList), 0), R.id.message));
    }

    @Test
    public void scrollingALongChatKeepsEachRowsOwnBubble() {
        int ann = addUser("Ann");
        // Twenty messages on one 1970 day give a header at 0 and rows 1 to 20, then mine at 21 and
        // after mine at 22.
        for (int i = 0; i < 20; i++) {
            addChat(ann, 1, "run " + i, 1000L + i, 0, "");
        }
        addChat(ann, 1, "mine", 2000L, 1, "");
        addChat(ann, 1, "after mine", 3000L, 0, "");
        MessagingActivity chat = start(MessagingActivity.class, new Intent().putExtra("chat_with_id", ann));
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // Dragging to the start and back to the end makes the list recycle row views; each loop
        // stops once it can scroll no further.
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
            drag(list, false);
        }
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(list, true);
        }

        View last = list.getLayoutManager().findViewByPosition(22);
        assertEquals("after mine", text(last, R.id.message_text));
        // Even if this view last held the outgoing message, it must show the incoming bubble with
        // no left margin.
        assertEquals(R.drawable.chat_bubble_incoming, shadowOf(last.findViewById(R.id.chat_bubble).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) last.findViewById(R.id.llChatMain).getLayoutParams()).leftMargin);
    }

    @Test
    public void deletesAndEditsAMessage() throws Exception {
        int ann = addUser("Ann");
        addChat(ann, 1, "keep", 1000L, 0, "");
        addChat(ann, 1, "drop", 2000L, 0, "");
        addChat(ann, 1, "fix me", 3000L, 0, "");
        // Rows: 0 header, 1 keep, 2 drop, 3 the third text, 4 the picture.
        addChat(ann, 0, "", 4000L, 1, makePicture("p.png").getAbsolutePath());
        MessagingActivity chat = start(MessagingActivity.class, new Intent().putExtra("chat_with_id", ann));
        RecyclerView list = chat.findViewById(R.id.messagesList);

        contextItem(list, 4, R.id.msgPicture, "Delete");
        assertEquals(3, db.getUserChats(ann).size());
        assertEquals("fix me", db.getUserChats(ann).get(2).getMessage());
        // After the picture goes, position 2 is still drop.
        contextItem(list, 2, R.id.message_text, "Delete");
        assertEquals(2, db.getUserChats(ann).size());

        // Position 2 is now the third text; Edit opens MessageDetailsEdit for it.
        contextItem(list, 2, R.id.message_text, "Edit");
        MessageDetailsEdit edit = follow(chat, MessageDetailsEdit.class);
        ((EditText) edit.findViewById(R.id.et_chat_message)).setText("fixed");
        ((ToggleButton) edit.findViewById(R.id.tb_author)).setChecked(false);
        ((ViewGroup) edit.findViewById(R.id.tbStatus)).getChildAt(1).performClick();
        edit.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 4 is May, the 2021/05/09 checked at the end.
        date.updateDate(2021, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Backing out with unsaved changes asks first; the neutral button keeps the screen open.
        edit.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit without saving changes?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!edit.isFinishing());
        edit.findViewById(R.id.btn_save).performClick();

        MessageModel fixed = db.getUserChats(ann).get(1);
        assertEquals("fixed", fixed.getMessage());
        // With tb_author unchecked the message is stored with direction 1, and tbStatus's second
        // choice stores status "1".
        assertEquals(1, fixed.getChatMessageDirection());
        assertEquals("1", fixed.getChatStatus());
        // The picked date joins the 10:00 time that addChat gave the message.
        assertEquals(Main.dateTimeToMillis("2021/05/09 10:00:00.000"), fixed.getChatDateTime());

        // Row 3 after reload: 0 1970 header, 1 keep, 2 the 2021 header, 3 the edited message.
        comeBack(chat);
        assertEquals("fixed", text(row(list, 3), R.id.message_text));
        assertEquals(R.drawable.ic_status_delivered,
                shadowOf(((ImageView) row(list, 3).findViewById(R.id.status_messages)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void endingAVoiceCallSavesAScreenshot() {
        int ann = addUser("Ann");
        // The call screen shows the app name stored here, in capitals, before VOICE CALL.
        db.addProperties(new AppProperties(0, "Chatter", "Futura", 14));
        MessagingActivity chat = start(MessagingActivity.class, new Intent().putExtra("chat_with_id", ann));
        menuItem(chat, R.id.action_call);
        VoiceCallActivity call = follow(chat, VoiceCallActivity.class);

        assertEquals("Ann", text(call.getWindow().getDecorView(), R.id.username));
        assertEquals("CHATTER VOICE CALL", text(call.getWindow().getDecorView(), R.id.tvCallType));
        call.findViewById(R.id.mute).performClick();
        assertEquals(R.mipmap.ic_action_mic, shadowOf(((ImageView) call.findViewById(R.id.mute)).getDrawable()).getCreatedFromResId());

        call.findViewById(R.id.chat).performClick();
        // The chat button reopens the chat for the same user id.
        assertEquals(ann, shadowOf(call).getNextStartedActivity().getIntExtra("chat_with_id", -1));

        call.findViewById(R.id.end).performClick();
        assertTrue(call.isFinishing());
        List<Screenshot> shots = db.getScreenshots();
        assertEquals(1, shots.size());
        // The screenshot is the call's root view drawn at its size, so the widths match.
        assertEquals(call.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(shots.get(0).getUrl()).getWidth());
        // The saved time takes the yyyy-MM-dd HH:mm:ss form.
        assertTrue(shots.get(0).getTimeStamp().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}

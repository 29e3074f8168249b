/*
 * Loads one stored chat message by the id passed in the intent, shows its text or image,
 * direction, date, time and status in editable widgets, and writes the edited values back through
 * ChatsDbHandler.updateChat when Save is tapped. The date and time pickers only write formatted
 * strings into two labels, and the save handler rebuilds the timestamp from those label strings
 * via Main.dateTimeToMillis. The direction toggle, chatDirection and whoIsTexting translate
 * between the stored direction code and the checked state, bubble background and status-row
 * visibility. The status lives in messageStatus, seeded from the record and replaced by
 * onStateChanged.
 */
package com.cyvalia.fakechats.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import ca.abushawish.multistatetogglebutton.MultiStateToggleButton;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.helpers.Main;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.utils.ImageUtil;

import java.io.File;
import java.util.Calendar;

public class MessageDetailsEdit extends AppCompatActivity implements MultiStateToggleButton.OnStateChangeListener {

    private TextView timeLbl, tv_date, tv_time;
    private EditText et_message;
    private ToggleButton tb_chat_direction;
    private Button btn_save_chat;
    private ChatsDbHandler chatsDbHandler;
    /**
     * Row id read from the "CHAT_MESSAGE_ID" extra, 0 when the extra is absent; with 0 nothing is
     * loaded, but Save still passes 0 to updateChat.
     */
    private int chat_message_id;
    private int messageType;
    /**
     * Status index shown by the multi-state toggle; parsed from the record's string status on load
     * and turned back into a string on save.
     */
    private int messageStatus;
    private MessageModel messageModel;
    private Toolbar toolbar;
    private RelativeLayout relEditMessage, relStatus;
    private RoundCornerImageView ivChatMessage;
    private MultiStateToggleButton mMultiStateToggleButton;

    private TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Zero-pads both parts, so hour 9 and minute 5 give "09:05", the "HH:mm" form that the
            // save handler extends with ":00.000".
            tv_time.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
        }
    };
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are 0-based, hence the +1; %2d pads with spaces, not zeros, so
            // month index 2 and day 5 give " 3" and " 5" in the label that Save parses.
            tv_date.setText(String.format("%4d/%2d/%2d", year, month + 1, dayOfMonth));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit message");

        timeLbl = (TextView) findViewById(R.id.timeLbl);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        et_message = (EditText) findViewById(R.id.et_chat_message);
        tb_chat_direction = (ToggleButton) findViewById(R.id.tb_author);
        btn_save_chat = (Button) findViewById(R.id.btn_save);
        relEditMessage = (RelativeLayout) findViewById(R.id.rel_edit_message);
        relStatus = (RelativeLayout) findViewById(R.id.rel_status);
        ivChatMessage = (RoundCornerImageView) findViewById(R.id.iv_chat_message);

        chat_message_id = getIntent().getIntExtra("CHAT_MESSAGE_ID", 0);
        chatsDbHandler = new ChatsDbHandler(this);

        mMultiStateToggleButton = (MultiStateToggleButton) findViewById(R.id.tbStatus);
        mMultiStateToggleButton.setOnStateChangesListener(this); //going to use a listener


        // Only a nonzero id loads the record and attaches the direction listener; with 0 the
        // widgets keep their layout defaults.
        if (chat_message_id != 0) {
            //check if null
            messageModel = chatsDbHandler.getChats(chat_message_id);
            if (messageModel != null) {
                messageType = messageModel.getChatMessageType();

                // Type 1 shows the text editor and 0 the image; any other value leaves both views
                // as the layout sets them.
                if (messageType == 1) {
                    et_message.setVisibility(View.VISIBLE);
                    ivChatMessage.setVisibility(View.GONE);
                    et_message.setText(messageModel.getMessage());
                } else if (messageType == 0) {
                    et_message.setVisibility(View.GONE);
                    ivChatMessage.setVisibility(View.VISIBLE);
                    String chatMediaPath = messageModel.getChatMediaPath();

                    File f = new File(chatMediaPath);
                    // A missing media file leaves the image view empty rather than failing.
                    if (f.exists()) {
                        Bitmap originalImage = BitmapFactory.decodeFile(f.getAbsolutePath());
                        // The decoded bitmap and its path go to ImageUtil.rotateProper, and its
                        // result is what is displayed.
                        Bitmap newImage = ImageUtil.rotateProper(f.getAbsolutePath(), originalImage);
                        ivChatMessage.setImageBitmap(newImage);
                    }
                }

                int chatMessageDirection = messageModel.getChatMessageDirection();
                // chatDirection applies the bubble and status-row state itself and returns the
                // checked value; this setChecked runs before the listener below is attached, so
                // the listener does not fire for it.
                tb_chat_direction.setChecked(chatDirection(chatMessageDirection));
                tv_date.setText(Main.millisecondsToDate(messageModel.getChatDateTime()));
                tv_time.setText(messageModel.getChatTime());
                // Integer.parseInt throws NumberFormatException if the stored status is not a
                // decimal integer string.
                messageStatus = Integer.parseInt(messageModel.getChatStatus());

                mMultiStateToggleButton.setState(messageStatus);
            }

            // Keeps the bubble background and status row in step with later toggles, the same
            // mapping chatDirection applies on load.
            tb_chat_direction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        relStatus.setVisibility(View.GONE);
                        relEditMessage.setBackgroundResource(R.drawable.chat_bubble_incoming);
                    } else {
                        relStatus.setVisibility(View.VISIBLE);
                        relEditMessage.setBackgroundResource(R.drawable.chat_bubble_outgoing);
                    }
                }
            });

        }
        // set the cursor at the end of the string
        et_message.setSelection(et_message.getText().length());

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the record on each tap, so the dialog opens at the stored time, not at
                // one picked since; "14:30" splits into hour 14 and minute 30, and a missing
                // record opens at 00:00.
                MessageModel msg = chatsDbHandler.getChats(chat_message_id);
                if (msg != null) {
                    String[] hourAndMinute = msg.getChatTime().split(":");
                    int hour = Integer.parseInt(hourAndMinute[0]);
                    int minute = Integer.parseInt(hourAndMinute[1]);
                    TimePickerDialog dialog = new TimePickerDialog(MessageDetailsEdit.this, myTimeListener, hour, minute, true);
                    dialog.show();

                } else {
                    TimePickerDialog dialog = new TimePickerDialog(MessageDetailsEdit.this, myTimeListener, 0, 0, true);
                    dialog.show();
                }


            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the picker at the date of the record loaded in onCreate, or today without
                // one; Calendar.MONTH is 0-based, which is what DatePickerDialog expects.
                Calendar mCalendar = Calendar.getInstance();
                if (messageModel != null) {
                    mCalendar.setTimeInMillis(messageModel.getChatDateTime());
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH);
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(MessageDetailsEdit.this, myDateListener, mYear, mMonth, mDay);
                    dialog.show();
                } else {
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH);
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(MessageDetailsEdit.this, myDateListener, mYear, mMonth, mDay);
                    dialog.show();
                }
            }
        });

        btn_save_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the two label strings, e.g. the date label, a space and "14:30:00.000", so
                // whatever the pickers last wrote is what gets saved.
                long dateTime = Main.dateTimeToMillis(tv_date.getText().toString() + " " + tv_time.getText().toString() + ":00.000");

                // Every value is taken from the widgets and fields at tap time, not from
                // messageModel; the media path is passed as an empty string.
                MessageModel msgModel = new MessageModel(
                        0,
                        0,
                        1, //msg_type ie 1 text, 0 image
                        dateTime, //dateTime in milliseconds
                        et_message.getText().toString(), //chatmessage
                        Integer.toString(messageStatus),   //chatstatus
                        whoIsTexting(), //chat message direction
                        tv_time.getText().toString(),
                        "",
                        "NORMAL",
                        1000);

                // The row to update is chosen by chat_message_id; finishing returns to the calling
                // screen.
                chatsDbHandler.updateChat(msgModel, chat_message_id);
                MessageDetailsEdit.this.finish();
            }
        });

    }

    /**
     * Direction 0 means checked, incoming bubble and hidden status row; any other value means
     * unchecked, outgoing bubble and visible status row.
     */
    private boolean chatDirection(int chatMessageDirection) {
        boolean checked;

        if (chatMessageDirection == 0) {
            checked = true;
            relEditMessage.setBackgroundResource(R.drawable.chat_bubble_incoming);
            relStatus.setVisibility(View.GONE);

        } else {
            checked = false;
            relEditMessage.setBackgroundResource(R.drawable.chat_bubble_outgoing);
            relStatus.setVisibility(View.VISIBLE);
        }

        return checked;
    }

    /**
     * Inverse of chatDirection: checked gives 0, unchecked gives 1, so a stored 2 loads as
     * unchecked and saves back as 1.
     */
    private int whoIsTexting() {
        //chatMessageDirection
        int direction;
        boolean chat_direction = tb_chat_direction.isChecked();
        //returns true if checked or false if off

        if (chat_direction) {
            direction = 0;
        } else {
            direction = 1;
        }
        return direction;
    }

    /**
     * Stores the new index so the save handler picks it up; the toast shows that number.
     */
    @Override
    public void onStateChanged(View view, int messageStatus) {
        //action to perform when toggle state is changed
        this.messageStatus = messageStatus;
        Toast.makeText(this, messageStatus + "", Toast.LENGTH_SHORT).show();

    }

    /**
     * Asks before leaving; Cancel only closes the dialog, while OK runs the default back
     * behaviour, which leaves the screen without calling updateChat.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to exit without saving changes?")
                .setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MessageDetailsEdit.super.onBackPressed();
                    }
                });
        builder.show();
    }
}

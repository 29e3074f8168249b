/*
 * Shows a voice-call screen for one contact and, when the end button is pressed, saves an image of
 * the call layout before closing. onCreate inflates the layout and hands off to initUI, which
 * wires the four buttons to this activity's onClick, builds the call-type label from the stored
 * app name and loads the contact named by the chat_with_id extra. onClick routes by view id, and
 * only the end button reaches saveScreenshot. That method writes the bitmap to a PNG file, records
 * it through the database handler and asks the media scanner to index it. chatsDbHandler is
 * created in initUI and used again by saveScreenshot, so initUI must run first.
 */
package com.cyvalia.fakechats.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.models.AppProperties;
import com.cyvalia.fakechats.models.Screenshot;
import com.cyvalia.fakechats.models.UsersModel;
import com.cyvalia.fakechats.utils.FileUtil;
import com.cyvalia.fakechats.utils.TakeScreenshot;
import com.cyvalia.fakechats.utils.UtilsString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceCallActivity extends AppCompatActivity implements View.OnClickListener {
    public FloatingActionButton endCall;
    public ImageView mute;
    public ImageView chat;
    public ImageView volume;
    public TextView userProfileName;
    private RelativeLayout relVideoCall;
    public TextView tvCallType;

    private ChatsDbHandler chatsDbHandler;
    private int chat_with_id;
    private UsersModel current_user;
    private String profileImagePath;
    public ImageView profilePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        initUI();

    }

    public void initUI() {
        endCall = (FloatingActionButton) findViewById(R.id.end);
        volume = (ImageView) findViewById(R.id.volume);
        chat = (ImageView) findViewById(R.id.chat);
        mute = (ImageView) findViewById(R.id.mute);
        profilePic = (ImageView) findViewById(R.id.profilePic);

        endCall.getResources().getColor(R.color.red);

        relVideoCall = (RelativeLayout) findViewById(R.id.relVideoCall);
        tvCallType = (TextView) findViewById(R.id.tvCallType);
        userProfileName = (TextView) findViewById(R.id.username);

        endCall.setOnClickListener(this);
        volume.setOnClickListener(this);
        chat.setOnClickListener(this);
        mute.setOnClickListener(this);


        chatsDbHandler = new ChatsDbHandler(this);

        // get call type
        if (chatsDbHandler.getPropertiesCount() > 0) {
            AppProperties appProperties = chatsDbHandler.getAppProperties();
            // Properties are read only when at least one row exists. An empty app name leaves the
            // layout's own label; otherwise an app name such as "chat" becomes "CHAT", a space,
            // then the voice_call_extra string.
            if (!appProperties.getAppName().equals("")) {
                tvCallType.setText(appProperties.getAppName().toUpperCase() + " " + getResources().getString(R.string.voice_call_extra));
            }
        }

        // get user id & profile Name.
        Intent intent = getIntent();
        // A missing extra yields 0, which is still passed to getUser. The returned user is
        // dereferenced at once, so a null result would throw.
        chat_with_id = intent.getIntExtra("chat_with_id", 0);
        current_user = chatsDbHandler.getUser(chat_with_id);
        profileImagePath = current_user.getImagePath();
        userProfileName.setText(current_user.getName());

        // get profile Pic from chat_with_id & set it to imageView.
        if (current_user.getImagePath() == null) {
            profilePic.setImageResource(R.drawable.image_holder_ur_circle);
        } else {
            File picturePath = new File(current_user.getImagePath());
            // A path to a file that no longer exists leaves the image view as the layout set it,
            // whereas a null path sets the placeholder.
            if (picturePath.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(picturePath.getAbsolutePath());
                profilePic.setImageBitmap(myBitmap);
            }
        }
    }

        @Override
        public void onClick (View view){
            switch (view.getId()) {
                case R.id.end:
                    // The capture is taken before finish(), while the layout is still attached and
                    // drawn.
                    Bitmap screenshotBitmap = TakeScreenshot.takescreenshotOfRootView(relVideoCall);
                    saveScreenshot(screenshotBitmap);
                    finish();
                    break;
                case R.id.volume:
                    // Sets a fixed icon and keeps no state, so later presses show the same icon.
                    volume.setImageResource(R.mipmap.ic_action_volume_muted);
                    break;
                case R.id.chat:
                    // Opens the messaging screen for the same contact id this screen received.
                    startActivity(new Intent(this, MessagingActivity.class).putExtra("chat_with_id", chat_with_id));
                    break;
                case R.id.mute:
                    mute.setImageResource(R.mipmap.ic_action_mic);
                    break;
            }
        }


    private void saveScreenshot(Bitmap bitmap){
        // A null bitmap skips saving entirely; onClick still finishes the activity afterwards.
        if(bitmap != null) {
            File screenshotsFile;
            FileOutputStream fos;
            try {
                // The path comes from FileUtil; an existing file at that path is overwritten by
                // the stream opened below.
                screenshotsFile = new File(FileUtil.getScreenShotsName(getApplicationContext()));
                //if the screenshot does not yet exist
                if(!screenshotsFile.exists()) {
                    //create a new file
                    screenshotsFile.createNewFile();
                }
                fos = new FileOutputStream(screenshotsFile);
                if (fos != null) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    //insert screenshot file into database
                    chatsDbHandler.addScreenshot(new Screenshot(0, screenshotsFile.getName(),
                                    screenshotsFile.getAbsolutePath(),
                            UtilsString.getCurrentDateTime()));


                    //create the intent so it goes to the Media Scanner
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The database row and this broadcast come only after the file is written and
                    // closed, so an IOException before that skips both. The broadcast asks the
                    // media scanner to index the new file.
                    intent.setData(Uri.fromFile(screenshotsFile));
                    sendBroadcast(intent);
                }
            }
            catch (FileNotFoundException e) {
                // Failures are only logged, and the activity still closes because onClick calls
                // finish() regardless.
                e.printStackTrace();
            }
            catch (IOException e){
                e.printStackTrace();
            }

        }
    }
}

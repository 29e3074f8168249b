/*
 * Edits an existing group chat whose id arrives as the group_id extra. It loads the group's name,
 * avatar path and contacts from ChatsDbHandler, lets the user rename the group, pick a new avatar
 * and select members, then saves and opens GroupMessagingActivity. Picking an avatar takes two
 * activity results in sequence. Request 100 returns a gallery image, whose file path is passed to
 * CropActivity. Request 990 returns the cropped file's path, which is shown and written to the
 * group at once. Saving needs a non-empty name and at least two selected contacts, and it rewrites
 * the group and one membership row for each listed contact.
 */
package com.cyvalia.fakechats.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.adapters.GroupContactsAdapter;
import com.cyvalia.fakechats.crop.CropActivity;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.models.ContactsModel;
import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.GroupUsers;
import com.cyvalia.fakechats.views.CircularImageView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class GroupContactsEdit extends AppCompatActivity  {
    public RecyclerView mContactsList;
    public GroupContactsAdapter mContactsAdapter;
    public List<ContactsModel> mContactsModel;
    public GroupProperties groupProperties;

    /**
     * Request code for the storage permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Id of the group being edited; it is 0 when the extra is missing.
     */
    private int chat_group_id;

    public View mView;
    private android.support.v7.widget.Toolbar mToolbar;
    private LinearLayout llAddContact;
    private ChatsDbHandler chatsDbHandler;
    private FloatingActionButton fab, addAvatar;
    private TextInputEditText tiet_group_name;
    private CircularImageView picture;
    /**
     * aviPath is the avatar path saved with the group, and imagePath is the source image handed to
     * the cropper; both start from the stored path.
     */
    private String aviPath = "", imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);

        // Below API 23, permissions are granted at install time, so the UI is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        } else {
            initUI();
        }
    }

    public void initUI() {
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Create group");

        llAddContact = (LinearLayout) findViewById(R.id.llAddContacts);
        tiet_group_name = (TextInputEditText) findViewById(R.id.tiet_group_name);
        picture = (CircularImageView) findViewById(R.id.groupAvatar);
        fab = (FloatingActionButton) findViewById(R.id.fab_create_group);
        addAvatar= (FloatingActionButton) findViewById(R.id.addAvatar);
        // Keeps the soft keyboard hidden when the screen opens, even though the name field is
        // present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContactsList = (RecyclerView) findViewById(R.id.contactsList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);




        chatsDbHandler= new ChatsDbHandler(this);

        // Tapping the avatar and tapping the addAvatar button both start the same pick with
        // request code 100.
        picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent();
                in.setType("image/*");
                in.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(in, "Select Picture"), 100);
            }
        });


        chat_group_id= getIntent().getIntExtra("group_id", 0);
        mContactsModel = chatsDbHandler.getGroupContacts(chat_group_id);
        groupProperties = chatsDbHandler.getGroup(chat_group_id);

        tiet_group_name.setText(groupProperties.groupName);
        imagePath = groupProperties.getGroupImagePath();
        aviPath = groupProperties.getGroupImagePath();

        // A null path leaves the image view as it is. An empty path or a missing file shows the
        // placeholder, and an existing file is decoded and shown.
        if(groupProperties.getGroupImagePath() != null) {

            if(groupProperties.getGroupImagePath().equals("")) {
                picture.setImageResource(R.drawable.image_holder_ur_circle);
                }
                    else {
                        File file = new File(groupProperties.getGroupImagePath());
                        if (file.exists()) {

                            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            picture.setImageBitmap(myBitmap);

                        } else {
                                picture.setImageResource(R.drawable.image_holder_ur_circle);

                        }
                    }
        }

        mContactsAdapter = new GroupContactsAdapter(GroupContactsEdit.this, mContactsModel);



        mContactsList.setLayoutManager(mLinearLayoutManager);
        mContactsList.setAdapter(mContactsAdapter);

        addAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setType("image/*");
                in.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(in, "Select Picture"), 100);
            }
        });

        fab.setImageResource(R.drawable.ic_save);
        fab.setOnClickListener( view -> {
            // Only an exactly empty name is rejected; a name of spaces passes.
            if(tiet_group_name.getText().toString().equals(""))
                            {
                                Toast.makeText(GroupContactsEdit.this, "Please input the group name!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Builds a newline-separated list of selected usernames for a toast,
                            // so Ann and Bob give "\nAnn\nBob". The toast shows even when the save
                            // is then refused.
                            String chosenContacts="";
                            for(int i=0; i<mContactsModel.size(); i++)
                            {
                                ContactsModel m=mContactsModel.get(i);
                                if(m.isSelected())
                                {
                                    chosenContacts=chosenContacts+"\n"+m.getUsername().toString();
                                }

                            }

                            Toast.makeText(GroupContactsEdit.this, "Selected Contacts: \n"+chosenContacts, Toast.LENGTH_LONG).show();

                            // The count comes from the adapter's getSelectedItem rather than from
                            // the isSelected loop above; zero or one selection stops the save.
                            int selectedCount = mContactsAdapter.getSelectedItem().size();
                            if(selectedCount<=1)
                            {
                                Toast.makeText(GroupContactsEdit.this, "Please choose at least two contacts.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Built with the current name text and aviPath, so a group whose
                            // avatar was not changed keeps its stored path.
                            GroupProperties newGroup = new GroupProperties(0, chat_group_id, tiet_group_name.getText().toString(), aviPath);
                chatsDbHandler.updateGroup(newGroup);

                            // Every contact in the list gets a membership row with its
                            // getIsaMember flag, not only the selected ones.
                            for(ContactsModel contactsModel: mContactsModel)
                            {
                                GroupUsers contact = new GroupUsers(0, chat_group_id, contactsModel.getId(), contactsModel.getIsaMember());

                                chatsDbHandler.updateGroupUsers(contact);
                            }


                            if(selectedCount > 0)
                            {
                                // finish runs before the messaging screen starts, so pressing back
                                // there does not return to this editor.
                                finish();
                                Intent messages = new Intent(GroupContactsEdit.this, GroupMessagingActivity.class);
                                messages.putExtra("group_id", chat_group_id);
                                startActivity(messages);
                                Toast.makeText(GroupContactsEdit.this, "Group successfully created!", Toast.LENGTH_SHORT).show();
                            }

                            else
                            {
                                Toast.makeText(GroupContactsEdit.this, "Failed to create group!", Toast.LENGTH_SHORT).show();
                                return;
                            }
        });

    }

    /**
     * Returns a value from 0 to 199 inclusive, using a new Random on each call.
     */
    public static int randomNumber()
    {
        Random rand = new Random();

        return rand.nextInt(200);
    }

    /**
     * Sorts by username with case-sensitive String.compareTo, then refreshes the adapter.
     */
    private void sortContacts(int id) {

        Collections.sort(mContactsModel, new Comparator<ContactsModel>() {
            public int compare(ContactsModel v1, ContactsModel v2) {
                return v1.getUsername().compareTo(v2.getUsername());
            }
        });

        mContactsAdapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission() {

        // Same flow as the contact list screen: when a rationale is due, the UI is built before
        // the request, and otherwise only once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                initUI();
            }
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);
        } else {
            initUI();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initUI();

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops are ignored. Any exception thrown in either branch below is
        // logged and shown as a toast.
        if (resultCode == RESULT_OK) {
            try {
                // Picked image from the gallery
                if (requestCode == 100) {
                    Uri selectedImage = data.getData();
                    File file = new File(selectedImage.toString());
                    // The path is resolved before the null check; getRealPathFromURI falls back to
                    // the URI string when no file path is found.
                    imagePath = getRealPathFromURI(selectedImage);
                    if(selectedImage!=null){

                        // CropActivity gets the source path as image_path, and its result returns
                        // to this method with request code 990.
                        Intent intent  = new Intent(this, CropActivity.class);
                        intent.putExtra("image_path", imagePath);
                        // start cropping activity for pre-acquired image saved on the device
                        startActivityForResult(intent, 990);

                    }
                } else if (requestCode == 990)
                {
                    if ( data == null) {
                        return;
                    }

                    // Replaces aviPath only when a crop result arrives, so a later save uses the
                    // cropped file.
                    aviPath = data.getStringExtra("crop_path");

                    File f = new File(aviPath);
                    // The avatar is shown and saved only when the cropped file exists. It is saved
                    // straight away with the current name text, before the save button is pressed.
                    if(f.exists())
                    {
                        Uri selectedImage = Uri.fromFile(f);

                        picture.setImageURI(selectedImage);
                        GroupProperties newGroup = new GroupProperties(0, chat_group_id, tiet_group_name.getText().toString(), aviPath);
                        chatsDbHandler.updateGroup(newGroup);
                    }
                }
            } catch (Exception e) {
                Log.d("test", e.getMessage());
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the DATA column of the first row, or, from a provider with no such path (a
     * document's), the URI itself, which the cropper's Glide loads as well. The cursor is closed
     * whether this returns or throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(contentUri, proj, null, null,
                    null);
            // getColumnIndex returns -1 when the column is absent, so -1 covers both a null cursor
            // and a missing DATA column.
            int column_index = cursor == null ? -1 : cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor fails moveToFirst, and a null column value gives null; both lead to
            // the URI fallback.
            String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            return path != null ? path : contentUri.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

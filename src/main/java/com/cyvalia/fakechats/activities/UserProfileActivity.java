/*
 * Edits one chat contact loaded by the "chat_with_id" extra: name, about text, availability and
 * avatar. Availability maps between three radio buttons and a string: "online", "typing...", or
 * any other text, shown in a free-text field. Choosing a picture takes two activity results in
 * order: request 100 returns a gallery URI, which getRealPathFromURI resolves and passes to
 * CropActivity, then PIC_CROP returns "crop_path", which becomes aviPath and is shown. Save builds
 * a new UsersModel from the widgets, writes it through ChatsDbHandler.updateUser and finishes.
 */
package com.cyvalia.fakechats.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.adapters.MediaImagesAdapter;
import com.cyvalia.fakechats.crop.CropActivity;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.models.UsersModel;
import com.cyvalia.fakechats.views.CircularImageView;

import java.io.File;
import java.util.List;

public class UserProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    public List<UsersModel> mUsersModel;
    public Intent mIntent;
    public MediaImagesAdapter mMediaImagesAdapter;
    @BindView(R.id.appbar)
    protected AppBarLayout appBarLayout;


    private FloatingActionButton fab;
    CircularImageView picture;
    private TextInputEditText tietUsername;
    private TextInputEditText tietStatus;
    private ChatsDbHandler chatsDbHandler;

    /**
     * Flag flipped by onOffsetChanged to track collapse transitions of the app bar.
     */
    private boolean isHideToolbarView = false;

    private int chat_with_id;

    private RadioGroup radioGroup;
    private RadioButton rbOnline, rbTyping, rbCustom;
    private String availability;
    private EditText etAvailability;
    private Button btnSave;

    private boolean sender = true; //default is true
    /**
     * Path of the most recently picked source image, sent to the cropper; it is not what Save
     * writes.
     */
    private String imagePath;
    /**
     * Avatar path that Save writes: the stored path at load time, replaced only when a crop result
     * arrives.
     */
    private String aviPath;
    private UsersModel current_user;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        // Fills the @BindView fields toolbar and appBarLayout; it must run before
        // setSupportActionBar and initUi, which use them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initUi();
    }

    private void initUi() {
        appBarLayout.addOnOffsetChangedListener(this);

        picture = findViewById(R.id.picture);
        tietUsername = findViewById(R.id.tiet_username);
        tietStatus = findViewById(R.id.tiet_about);
        fab = findViewById(R.id.addAvatar);
        radioGroup = findViewById(R.id.rg);
        rbOnline = findViewById(R.id.rb_online);
        rbTyping = findViewById(R.id.rb_typing);
        rbCustom = findViewById(R.id.rb_custom);
        btnSave = findViewById(R.id.btn_save);
        etAvailability = findViewById(R.id.et_availability);

        chatsDbHandler = new ChatsDbHandler(this);

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in1 = new Intent();
                in1.setType("image/*");
                in1.setAction(Intent.ACTION_PICK);
                // Request code 100 routes the picked image to the crop step in onActivityResult.
                startActivityForResult(Intent.createChooser(in1, "Select Picture"), 100);
            }
        });

        // Only the custom choice shows the free-text field and focuses it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_online) {
                    etAvailability.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_typing) {
                    etAvailability.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_custom) {
                    etAvailability.setVisibility(View.VISIBLE);
                    etAvailability.requestFocus();
                }

            }
        });

        //get params
        chat_with_id = getIntent().getIntExtra("chat_with_id", 0);

        // The result is used without a null check, so a missing user makes the next line throw
        // NullPointerException.
        current_user = chatsDbHandler.getUser(chat_with_id);
        tietUsername.setText(current_user.getUsername());
        tietStatus.setText(current_user.getAbout());
        imagePath = current_user.getImagePath();
        aviPath = current_user.getImagePath();
        availability = current_user.getAvailability();

        // A null availability leaves no radio button checked; Save then matches no branch and
        // writes availability back as null.
        if (availability != null) {

            if (availability.equals("online")) {
                rbOnline.setChecked(true);
                etAvailability.setVisibility(View.GONE);
            } else if (availability.equals("typing...")) {
                rbTyping.setChecked(true);
                etAvailability.setVisibility(View.GONE);
            } else {
                // Any value other than the two fixed strings, including an empty one, counts as
                // custom and fills the text field.
                rbCustom.setChecked(true);
                etAvailability.setVisibility(View.VISIBLE);
                etAvailability.setText(availability);
            }
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        //get image from current_user
        if (current_user.getImagePath().equals("")) {
            // An empty stored path shows the placeholder drawable.
            picture.setImageResource(R.drawable.image_holder_ur_circle);
        } else {
            // A non-empty path whose file no longer exists leaves the image view with its layout
            // default.
            File imgFile = new File(current_user.getImagePath());
            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                picture.setImageBitmap(myBitmap);
            }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // branch and leaves availability as loaded.
                int radioButtonID = radioGroup.getCheckedRadioButtonId();

                if (radioButtonID == rbOnline.getId()) {
                    availability = "online";
                } else if (radioButtonID == rbTyping.getId()) {
                    availability = "typing...";
                } else if (radioButtonID == rbCustom.getId()) {
                    availability = etAvailability.getText().toString();
                }

                try {

                    // The entered username fills both name fields; the id is 0 and the other
                    // strings are empty, and updateUser is told which row to change through
                    // chat_with_id.
                    UsersModel usersModel = new UsersModel(0,
                            "",
                            tietUsername.getText().toString(),
                            tietUsername.getText().toString(),
                            tietStatus.getText().toString(),
                            aviPath,
                            availability,
                            ""
                    );

                    chatsDbHandler.updateUser(usersModel, chat_with_id);

                    Toast.makeText(UserProfileActivity.this, "User details saved!", Toast.LENGTH_SHORT).show();
                    UserProfileActivity.this.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * When permission is granted the picker opens at once. Otherwise read and write permission are
     * requested, and when a rationale should be shown the picker is also launched before that
     * request. These Activity methods exist only from API 23; the annotation silences lint but
     * adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission() {

        if (ActivityCompat.checkSelfPermission(UserProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent in1 = new Intent();
                in1.setType("image/*");
                in1.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(in1, "Select Picture"), 100);
            }

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);

        } else {
            Intent in1 = new Intent();
            in1.setType("image/*");
            in1.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(in1, "Select Picture"), 100);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The menu's edit action opens the same picker under request 100.
        if (id == R.id.action_edit) {
            Intent in1 = new Intent();
            in1.setType("image/*");
            in1.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(in1, "Select Picture"), 100);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is the collapsed fraction: a range of 300 and an offset of -300 give 1.0,
        // fully collapsed; a range of 0 gives NaN, which fails both tests below, so nothing
        // changes.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // The flag starts false, so the title is set only once the bar has been partly expanded
        // and then fully collapsed again; each transition flips the flag once.
        if (percentage == 1f && isHideToolbarView) {
            isHideToolbarView = !isHideToolbarView;
            toolbar.setTitle(current_user.getUsername());
        } else if (percentage < 1f && !isHideToolbarView) {
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Request code that marks a result coming back from CropActivity.
     */
    private static final int PIC_CROP = 990;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results of either request are ignored.
        if (resultCode == RESULT_OK) {
            try {
                // picked image: resolve its path and hand it to the cropper
                if (requestCode == 100) {

                    Uri selectedImage = data.getData();
                    File imageFile = new File(selectedImage.toString());
                    // The resolved path, or the URI string when none is found, is what
                    // CropActivity receives as "image_path".
                    imagePath = getRealPathFromURI(selectedImage);

                    if (selectedImage != null) {
                        Intent cropIntent = new Intent(this, CropActivity.class);
                        cropIntent.putExtra("image_path", imagePath);
                        startActivityForResult(cropIntent, PIC_CROP);
                    }

                } else if (requestCode == PIC_CROP) {
                    // A crop result without data returns and leaves aviPath unchanged.
                    if (data == null) {
                        return;
                    }

                    // A missing "crop_path" extra makes new File throw NullPointerException, which
                    // the catch below turns into a toast.
                    aviPath = data.getStringExtra("crop_path");
                    File f = new File(aviPath);
                    if (f.exists()) {
                        Uri croppedImage = Uri.fromFile(f);
                        picture.setImageURI(croppedImage);
                    }

                }

            } catch (Exception e) {
                // Any failure in either step is logged and its message shown in a long toast.
                Log.d("test", e.getMessage());
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Looks up the DATA column for the URI. A provider with no such path, as a document's, gives
     * the URI itself, which the cropper's Glide loads as well. The finally block closes the cursor
     * even when the lookup throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor makes moveToFirst false, which also falls back to the URI string.
            String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            return path != null ? path : contentUri.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same confirmation as the message editor: OK leaves through the default back behaviour
     * without calling updateUser.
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
                        UserProfileActivity.super.onBackPressed();
                    }
                });
        builder.show();
    }


}

/*
 * Lists the saved contacts from ChatsDbHandler in a vertical RecyclerView, sorted by username.
 * Tapping a contact opens MessagingActivity with that contact's id as chat_with_id, and the add
 * row opens ContactsCreateActivity. On API 23 and later, initUI runs in three cases: when the
 * storage permission is already held, when a rationale is due, or once the user grants it in
 * onRequestPermissionsResult. onResume rebuilds through initUI whenever the permission is held, so
 * contacts added on another screen appear on return.
 */
package com.cyvalia.fakechats.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.adapters.ContactsAdapter;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.helpers.ClickListener;
import com.cyvalia.fakechats.helpers.RecyclerItemClickListener;
import com.cyvalia.fakechats.models.ContactsModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsSelectActivity extends AppCompatActivity {

    public RecyclerView mContactsList;
    public ContactsAdapter mContactsAdapter;
    public List<ContactsModel> mContactsModel;

    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    public View mView;
    private android.support.v7.widget.Toolbar mToolbar;
    private LinearLayout llAddContact;
    private ChatsDbHandler chatsDbHandler;
    /**
     * Kept between initUI runs so that the next run can detach it.
     */
    private RecyclerItemClickListener mItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        // Below API 23, permissions are granted at install time, so the UI is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        } else {
            initUI();
        }
    }

    public void initUI() {
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Screenshots");

        llAddContact = (LinearLayout) findViewById(R.id.llAddContacts);

        llAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactsCreateActivity = new Intent(ContactsSelectActivity.this, ContactsCreateActivity.class);
                startActivity(contactsCreateActivity);
            }
        });

        mContactsList = (RecyclerView) findViewById(R.id.contactsList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chatsDbHandler= new ChatsDbHandler(this);
        // A fresh read from the database on every initUI run; sortContacts reorders this list
        // later and then notifies the adapter.
        mContactsModel = chatsDbHandler.getContacts();

        mContactsAdapter = new ContactsAdapter(ContactsSelectActivity.this, mContactsModel);



        mContactsList.setLayoutManager(mLinearLayoutManager);
        mContactsList.setAdapter(mContactsAdapter);

        // Position indexes into mContactsModel, so this list must keep the same order as the
        // adapter's data. initUI runs again on every resume, so the listener of the last run is
        // removed first and one tap opens one chat.
        if (mItemClickListener != null) {
            mContactsList.removeOnItemTouchListener(mItemClickListener);
        }
        mItemClickListener = new RecyclerItemClickListener(this, mContactsList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                int id = mContactsModel.get(position).getId();
                Intent messages = new Intent(ContactsSelectActivity.this, MessagingActivity.class);
                messages.putExtra("chat_with_id", id);
                startActivity(messages);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        mContactsList.addOnItemTouchListener(mItemClickListener);



        // Sorting runs after the click listener is set up, and the listener reads mContactsModel
        // at tap time, so a position refers to the sorted order.
        sortContacts();
    }

    @Override
    protected void onResume() {
        super.onResume();



        // On API 23 and later, initUI reloads the contacts when permission is granted. It is asked
        // for in onCreate alone, so a denial that closes its dialog and resumes this screen does
        // not ask again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initUI();
            }
        } else {
            // Below API 23, the list is refreshed here instead of by rebuilding the UI. This
            // relies on onCreate having already set chatsDbHandler and the list. A new adapter is
            // installed only when rows exist, and the current adapter is notified either way.
            mContactsModel.clear();
            mContactsModel = chatsDbHandler.getContacts();
            if(mContactsModel.size() > 0) {
                mContactsAdapter = new ContactsAdapter(ContactsSelectActivity.this, mContactsModel);

                mContactsList.setAdapter(mContactsAdapter);
            }

            mContactsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Orders contacts by username with String.compareTo, which is case-sensitive, so "Zoe" comes
     * before "adam". A null username throws NullPointerException.
     */
    private void sortContacts() {


        Collections.sort(mContactsModel, new Comparator<ContactsModel>() {
            public int compare(ContactsModel v1, ContactsModel v2) {
                return v1.getUsername().compareTo(v2.getUsername());
            }
        });

        mContactsAdapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the list is built right away so the screen is not blank
            // while the request dialog shows.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                initUI();
            }
            // Read and write storage are requested together; only the read result is checked in
            // the callback.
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
            // grantResults[0] is READ_EXTERNAL_STORAGE, the first permission requested. A
            // cancelled request gives an empty array, and nothing is built.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initUI();

            }
        }

    }
}

package com.cyvalia.fakechats.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.helpers.validation.RegexpValidator;
import com.cyvalia.fakechats.models.UsersModel;

import java.util.Random;

/**
 * Adds a contact: a name, which must not be blank, and an about line. The contact starts online,
 * without a picture, with a colour of its own for its name in group chats.
 */
public class ContactsCreateActivity extends AppCompatActivity {

    private EditText etName, etAbout;
    private RegexpValidator nameValidator = new RegexpValidator("Please enter a name.", "^\\s*\\S.*$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contact);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_contact);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etName = (EditText) findViewById(R.id.et_name);
        etAbout = (EditText) findViewById(R.id.et_about);

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                if (!nameValidator.isValid(name, name.isEmpty())) {
                    etName.setError(nameValidator.getErrorMessage());
                    return;
                }
                // Kept below 0xC0 a channel, so the name stays readable on a light bubble.
                Random random = new Random();
                String color = String.format("#%02X%02X%02X", random.nextInt(0xC0), random.nextInt(0xC0), random.nextInt(0xC0));
                new ChatsDbHandler(ContactsCreateActivity.this).addUser(new UsersModel(0, "", name, name,
                        etAbout.getText().toString(), "", "online", color));
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

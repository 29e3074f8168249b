package com.cyvalia.fakechats.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.cyvalia.fakechats.BR;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.databinding.FragmentFullscreenPageBinding;

/**
 * Shows the picture at "avi_path" full screen, with "user_name" as the title.
 */
public class ProfilePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentFullscreenPageBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_fullscreen_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("user_name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.setVariable(BR.imgUrl, getIntent().getStringExtra("avi_path"));
        binding.executePendingBindings();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Lets the user crop a picture to a fixed 800 by 800 frame and hands the saved JPEG's path back to
 * the caller. The source path is read from the "image_path" intent extra, and initData loads that
 * image through Glide into the CropLayout before starting it. The crop button cuts the bitmap,
 * writes it to a file path from FileUtil and finishes with RESULT_OK and a "crop_path" extra.
 * Cancel finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.cyvalia.fakechats.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.SelectOptions;
import com.cyvalia.fakechats.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    private static SelectOptions mOption;
    String imagePath;

    private CropLayout mCropLayout;
    protected RequestManager mImageLoader;

    /**
     * Starts the crop screen for a result under request code 990, so the fragment's
     * onActivityResult must check that code. The option is kept in a static field, which onDestroy
     * clears.
     */
    public static void show(Fragment fragment, SelectOptions option) {
        Intent intent = new Intent(fragment.getActivity(), CropActivity.class);
        mOption = option;
        fragment.startActivityForResult(intent, 990);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // ButterKnife.bind connects the click handlers through CropActivity_ViewBinding, so it
        // must run after setContentView, once the views exist.
        ButterKnife.bind(this);
        setTitle("");
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        mCropLayout = findViewById(R.id.cropLayout);
        initData();
    }

    protected void initData() {
        imagePath = getIntent().getStringExtra("image_path");
        // fitCenter scales the whole picture to fit inside the view without cutting any of it off.
        getImageLoader().load(imagePath).fitCenter().into(mCropLayout.getImageView());
        mCropLayout.setCropWidth(800);
        mCropLayout.setCropHeight(800);
        mCropLayout.start();
    }

    @Override
    @OnClick({R.id.tv_crop, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_crop:
                Bitmap mBitmap = null;
                try {
                    // The bitmap is recycled in finally on success and on failure, so it must not
                    // be used after this block.
                    mBitmap = mCropLayout.cropBitmap();
                    String imgName = FileUtil.getAviName(getApplicationContext());
                    // The stream is closed even when writing fails.
                    try (FileOutputStream mFileOutputStream = new FileOutputStream(imgName)) {
                        // Quality 100 is the highest JPEG setting. false means the file is not
                        // a whole picture.
                        if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream)) {
                            throw new IOException("Cannot save the cropped picture.");
                        }
                        mFileOutputStream.flush();
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("crop_path", imgName);
                    // If any step above throws, no result is set, the activity stays open and a
                    // toast says so.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Cannot crop the picture.", Toast.LENGTH_SHORT).show();
                } finally {
                    if (mBitmap != null) {
                        mBitmap.recycle();
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so the option is not kept after the screen closes.
        mOption = null;
        super.onDestroy();
    }

    /**
     * Creates the Glide request manager on first use and reuses it afterwards. It is synchronized
     * so that two callers cannot each create one.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }
}

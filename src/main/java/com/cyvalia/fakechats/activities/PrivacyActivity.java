/*
 * Shows a WebViewSuite under a toolbar with an up button. The back key first steps back through
 * the web view's history, and the activity finishes when the view reports that it is opening a
 * PDF.
 */
package com.cyvalia.fakechats.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.asksira.webviewsuite.WebViewSuite;
import com.cyvalia.fakechats.R;

public class PrivacyActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    WebViewSuite webViewSuite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Do this to use ToolBar object as the ActionBar:
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webViewSuite = (WebViewSuite) findViewById(R.id.webViewSuite);
        webViewSuite.setOpenPDFCallback(new WebViewSuite.WebViewOpenPDFCallback() {
            @Override
            public void onOpenPDF() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A true result returns without calling super, so the activity stays open while the page
        // steps back; super runs only on a false result.
        if (webViewSuite.goBackIfPossible()){
            return;
        }
        super.onBackPressed();
    }



}

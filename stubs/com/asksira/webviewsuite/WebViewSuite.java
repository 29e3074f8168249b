// Replacement for the webviewsuite library's view (not served here): a real WebView that loads
// the page named by the layout's url attribute, hands a .pdf link to an WebViewOpenPDFCallback
// instead of loading it, and goes back through its own history.
package com.asksira.webviewsuite;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewSuite extends FrameLayout {

    public interface WebViewOpenPDFCallback {
        void onOpenPDF();
    }

    private final WebView webView;
    private WebViewOpenPDFCallback openPDFCallback;

    public WebViewSuite(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().endsWith(".pdf")) {
                    if (openPDFCallback != null) {
                        openPDFCallback.onOpenPDF();
                    }
                    return true;
                }
                return false;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("url".equals(attrs.getAttributeName(i))) {
                webView.loadUrl(attrs.getAttributeValue(i));
            }
        }
    }

    public void setOpenPDFCallback(WebViewOpenPDFCallback callback) {
        this.openPDFCallback = callback;
    }

    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}

/*
 * Shows a web page inside the app. It reads the title, URL and page type from the starting intent,
 * sets the toolbar title and enables JavaScript. It then loads the URL in its own WebView and
 * destroys that view when the activity is destroyed.
 */
package com.norvevik.lawyeru.ui.web;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaeger.library.StatusBarUtil;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

/**
 * 网页：标题 "webactivittitle"，地址 "web_view_url"；"web_type" 5 是注册协议（无标题时用默认标题）。
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        String title = getIntent().getStringExtra("webactivittitle");
        String url = getIntent().getStringExtra("web_view_url");
        int type = getIntent().getIntExtra("web_type", 0);
        SimpleToolbar toolbar = findViewById(R.id.toolbar);
        // An explicit title always wins. Type 5 matters only when no title is passed, and any
        // other type leaves the toolbar title untouched.
        if (title != null) {
            toolbar.setTitleText(title);
        } else if (type == 5) {
            toolbar.setTitleText(getString(R.string.web_view_register_protocol_title));
        }
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // With no URL the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView's resources go with the screen.
        webView.destroy();
        super.onDestroy();
    }
}

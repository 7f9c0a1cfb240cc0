/*
 * Hosts the document detail screen. It colours the status bar and places a DocumentDetailFragment,
 * built from the intent's title and item code, into fl_content. It also listens for finished
 * downloads while in the foreground. A DownloadReceiver for Word .docx files is created and
 * registered in onResume and unregistered in onPause, so each resume and pause form a pair.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.norvevik.lawyeru.DownloadReceiver;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * 文书详情页，可以分享到各个平台，点击可以放大浏览
 */
public class DocumentDetailActivity extends BaseActivity {

    private DownloadReceiver downloadReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(DocumentDetailActivity.this, R.color.colorPrimary));
        // The item code falls back to 1 when the intent carries no document_item_code extra.
        DocumentDetailFragment fragment = DocumentDetailFragment.newInstance(getIntent().getStringExtra("the_detail_title"), getIntent().getIntExtra("document_item_code", 1));
        addFragment(R.id.fl_content, fragment);
    }

    /**
     * 点击编辑框，输入后输入法收起
     */
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch only hides the keyboard, and the result of
        // hideSoftInputFromWindow is returned instead of passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        downloadReceiver = new DownloadReceiver("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, downloadFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This undoes the registration made in onResume. A download that completes while the
        // screen is paused reaches no receiver here.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

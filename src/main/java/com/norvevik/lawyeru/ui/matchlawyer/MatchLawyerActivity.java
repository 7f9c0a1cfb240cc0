/*
 * Hosts the lawyer-matching screen in the common layout, colours the status bar with the primary
 * colour and adds one MatchLawyerFragment to fl_content. A "counsel_msg" extra picks the counsel
 * path; without it the document path runs with the document extras.
 */
package com.norvevik.lawyeru.ui.matchlawyer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.jaeger.library.StatusBarUtil;

/**
 *@file 匹配律师
 *  这里接收来自咨询和创建文档
 */
public class MatchLawyerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(MatchLawyerActivity.this, ContextCompat.getColor(this, R.color.colorPrimary));
        CounselHelperBean counselBean = getIntent().getParcelableExtra("counsel_msg");
        //接收来自创建文档的item
        int documentItemCode = getIntent().getIntExtra("document_item_code", 1);
        int documentPrice = getIntent().getIntExtra("document_price", 100);
        // The document path is the fallback: an intent with neither kind of extra still matches,
        // with item code 1 and price 100.
        if (counselBean != null) {
            addFragment(R.id.fl_content, MatchLawyerFragment.createWithCounselMsg(counselBean));
        } else {
            addFragment(R.id.fl_content, MatchLawyerFragment.createFromDocument(documentItemCode, documentPrice));
        }
    }
}

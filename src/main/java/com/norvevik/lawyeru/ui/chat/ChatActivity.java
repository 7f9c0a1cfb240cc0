/*
 * Opens a chat screen. onCreate reads the chat parameters from the launching intent, saves five of
 * them to preferences and places a ChatFragment carrying all of them in the content frame. Touches
 * that no view consumes hide the soft keyboard.
 */
package com.norvevik.lawyeru.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.chat_fl_content)
    FrameLayout mChatFlContent;
    @BindView(R.id.chat_root_ll)
    LinearLayout mChatRootLl;
    private boolean fromDocument ;//标识是否从文档界面打开   true:是   false：否
    private String lawyerName = "";//律师名称
    private int lawyerId;
    private int conversationId;
    private int documentId;
    private boolean fromRedPacket;//是否是从红包界面跳转的聊天详情界面
    private boolean fromMatch;//是否是从匹配律师界面跳转的聊天详情界面
    private String matchContent;//利用问题匹配的内容

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorPrimary));
        if (getIntent() != null)
        {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default of lawyerName.
            lawyerName = getIntent().getStringExtra("lawyer_name");
            lawyerId = getIntent().getIntExtra("lawyer_id",0);
            fromDocument = getIntent().getBooleanExtra("is_from_document",false);
            conversationId = getIntent().getIntExtra("conversation_id",0);
            fromRedPacket = getIntent().getBooleanExtra("is_from_red",false);
            fromMatch = getIntent().getBooleanExtra("is_from_match",false);
            // documentId and matchContent are read only for their own entry path; otherwise they
            // stay 0 and null and are passed on as such.
            if(fromDocument)
            {
                documentId = getIntent().getIntExtra("document_id",0);
            }
            if(fromMatch) {
                matchContent = getIntent().getStringExtra("content");
            }
            // 保存当前聊天参数
            PreferenceUtils.put(this, "lawyer_id", lawyerId);
            // Together with lawyer_id above, only five values are saved; the red packet and match
            // flags and the match text go to the fragment alone.
            PreferenceUtils.put(this, "lawyer_name", lawyerName);
            PreferenceUtils.put(this, "is_from_document", fromDocument);
            PreferenceUtils.put(this, "conversation_id", conversationId);
            PreferenceUtils.put(this, "document_id", documentId);
        }
        // Runs even without an intent, in which case the fragment gets the field defaults: ids 0,
        // flags false and an empty name.
        addFragment(R.id.chat_fl_content, ChatFragment.newInstance(lawyerId,lawyerName,fromDocument,conversationId,documentId,fromRedPacket,matchContent,fromMatch));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // While any view has focus, the touch is used to hide the keyboard, and the result of
            // that call is returned instead of calling super.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(ev);
    }
}

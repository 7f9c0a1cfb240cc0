/*
 * Runs one chat conversation between the user and a lawyer as the view side of a presenter.
 * newInstance packs the launch options into arguments, and onCreateView binds the views and reads
 * those arguments back. loadData then opens the client, wires listeners through initViews, and
 * asks for chat info, messages, chat state and, for document chats, a price. The presenter answers
 * through the show, append and prepend methods, which keep the messages list shared with the
 * adapter in step with the rows on screen. Bottom-bar clicks are gated on chatEnabled, and voice
 * playback uses one shared player that follows the playing row from tap to tap.
 */
package com.norvevik.lawyeru.ui.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.LawyerPortraitInfoBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentActivity;
import com.norvevik.lawyeru.ui.counselmanager.CounselManagerActivity;
import com.norvevik.lawyeru.ui.deblocking.DeBlockingActivity;
import com.norvevik.lawyeru.ui.dialog.ChangeLawyerDialog;
import com.norvevik.lawyeru.ui.dialog.LayerIconDialog;
import com.norvevik.lawyeru.ui.dialog.QueryPriceDialog;
import com.norvevik.lawyeru.ui.pay.PayActivity;
import com.norvevik.lawyeru.ui.pic.PictureActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.ui.widget.VoiceView;
import com.norvevik.lawyeru.util.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own view clicks, the change-lawyer reason and the price confirmation, and implements
 * the view contract the presenter calls.
 */
public class ChatFragment extends BaseRefreshRecyclerFragment implements View.OnClickListener, ChatContract.ChatViewContract, ChangeLawyerDialog.OnLawyerChangeListener, QueryPriceDialog.OnPriceConfirmListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.chat_edit)
    EditText mChatEdit;
    @BindView(R.id.chat_changeto_voice)
    ImageButton mChatChangetoVoice;
    @BindView(R.id.chat_takephoto)
    ImageButton mChatTakephoto;
    @BindView(R.id.chat_gallery)
    ImageButton mChatGallery;
    @BindView(R.id.chat_red_envelope)
    ImageButton mChatRedEnvelope;
    @BindView(R.id.send_voice)
    VoiceView mSendVoice;
    @BindView(R.id.chat_red_gridview)
    RecyclerView mChatRedGridview;
    @BindView(R.id.chat_ll)
    LinearLayout mChatLl;
    @BindView(R.id.chat_rl_container)
    RelativeLayout mChatRlContainer;
    @BindView(R.id.sendmsg_enable)
    Button mSendmsgEnable;
    @BindView(R.id.sendmsg_unable)
    Button mSendmsgUnable;
    @BindView(R.id.chat_lock_bt)
    Button mChatLockBt;
    @BindView(R.id.chat_goappointment_bt)
    Button mChatGoappointmentBt;
    @BindView(R.id.quety_price_fab)
    FloatingActionButton mQuetyPriceFab;
    @BindView(R.id.chat_rl)
    RelativeLayout mChatRl;
    @BindView(R.id.chat_edit_ll)
    LinearLayout mChatEditLl;

    /**
     * Read from the arguments only for document chats; otherwise it stays 0.
     */
    private int documentId;
    private boolean isFromDocument;
    /**
     * False until showChatOpen arrives, so the gated bottom-bar buttons do nothing before the
     * first chat-state answer.
     */
    private boolean chatEnabled;
    private String lawyerName;


    private int lawyerId;
    private int conversationId;
    /**
     * Filled from preferences in initViews, which loadData runs before the chat-info and
     * chat-state requests that pass it.
     */
    private int userId;
    private boolean isFromRed;
    private int redAmount;
    private boolean isFromMatch;
    private String content;
    private String lawyerLogo;
    private String userLogo;
    /**
     * Last value from showDocumentPrice; 0 until that answer arrives.
     */
    private int price;

    /**
     * The one list handed to ChatMessageAdapter in createAdapter. It is only changed in place
     * (clear, addAll, add), so the adapter keeps reading the same instance, and every position
     * given to notify calls or the presenter indexes into it.
     */
    private List<ChatRyBean> messages=new ArrayList<>();
    /**
     * True until the first voice playback. toggleVoice uses it to fetch the MusicPlayer singleton,
     * so voicePlayer stays null before then.
     */
    private boolean firstPlay = true;

    /**
     * Row of the last tapped voice message, set only after toggleVoice returns. It starts at 0,
     * and firstPlay keeps that initial 0 from matching on the first tap.
     */
    private int playingPosition;

    private MusicPlayer voicePlayer;
    private AnimationDrawable animationDrawable;

    private ChatMessageAdapter chatAdapter;
    /**
     * playingView and idleView are the animated and static icons of the row playing now. They are
     * swapped back when another row starts or playback stops.
     */
    private ImageView playingView;
    private ImageView idleView;

    @Override
    protected MvpPresenter createPresenter() {
        return createChatPresenter();
    }

    /**
     * documentId is always stored, but onCreateView reads it back only when isFromDocument is
     * true.
     */
    public static ChatFragment newInstance(int lawyerId, String name, boolean isFromDocument, int conversationId, int documentId, boolean isFromRed, String content, boolean isFromMatch) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lawyer_id", lawyerId);
        bundle.putBoolean("is_from_document", isFromDocument);
        bundle.putString("lawyer_name", name);
        bundle.putInt("conversation_id", conversationId);
        bundle.putInt("document_id", documentId);
        bundle.putBoolean("is_from_red", isFromRed);
        bundle.putBoolean("is_from_match", isFromMatch);
        bundle.putString("content", content);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, so views are bound to the returned root before any
        // field is used.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // With no arguments every field keeps its default: ids 0, flags false, name and content
        // null.
        if (getArguments() != null) {
            lawyerId = getArguments().getInt("lawyer_id");
            isFromDocument = getArguments().getBoolean("is_from_document");
            lawyerName = getArguments().getString("lawyer_name");
            conversationId = getArguments().getInt("conversation_id");
            isFromRed = getArguments().getBoolean("is_from_red");
            isFromMatch = getArguments().getBoolean("is_from_match");
            content = getArguments().getString("content");

            // The price button is kept only for document chats, and only those chats also read the
            // document id.
            if (!isFromDocument) {
                mQuetyPriceFab.setVisibility(View.GONE);
            } else {
                documentId = getArguments().getInt("document_id");
            }
        }

        return rootView;
    }

    @Override
    public void loadData() {
        // The red amount comes from preferences written by showRedPacketOrder, and only when the
        // is_from_red argument is set. Otherwise 0 is passed to loadMessages.
        if (isFromRed) {
            redAmount = PreferenceUtils.getInt(activity, "red_amount");
        }
        ((ChatContract.ChatPresenterContract) presenter).openClient(activity, lawyerId);
        // initViews must run before the requests below: it reads userId, which loadChatInfo and
        // checkChatState pass, and it sets up the views the answers update.
        initViews();
        ((ChatContract.ChatPresenterContract) presenter).loadChatInfo(lawyerId, userId);
        ((ChatContract.ChatPresenterContract) presenter).loadMessages(isFromRed, redAmount);
        ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);

        if (isFromDocument) {
            ((ChatContract.ChatPresenterContract) presenter).loadDocumentPrice(lawyerId, documentId);
        }
    }

    /**
     * Only acts for matched chats, once. A null or empty content falls back to a fixed greeting. It
     * is called from showMessages; a later load of the full list sends nothing more.
     */
    public void sendInitialMessage() {
        if (isFromMatch) {
            // The current count is passed as the position because appendMessage gives the next row
            // exactly that index.
            if (content == null || content.equals("")) {
                ((ChatContract.ChatPresenterContract) presenter).sendMessage("您好，我有一个法律问题想咨询", ChatPresenter.Type.TEXT_MSG, messages.size());
            } else {
                ((ChatContract.ChatPresenterContract) presenter).sendMessage(content, ChatPresenter.Type.TEXT_MSG, messages.size());
            }
            isFromMatch = false;
        }
    }

    public void initViews() {
        // Read here rather than in onCreateView, and before any presenter call that passes it.
        userId = PreferenceUtils.getInt(activity, "user_id");

        // 红包栏设置
        setupRedEnvelopeGrid();

        // The title is the first character of the name followed by the word for lawyer, so a name
        // starting with 王 gives 王律师. A null or empty name leaves the toolbar title unchanged.
        if (lawyerName != null && !lawyerName.equals("")) {
            mToolbar.setTitleText(lawyerName.substring(0, 1) + "律师");
        }

        // The fragment is the single click listener, and onClick tells the sources apart by view
        // id, so any new button also needs a case there.
        mToolbar.setOnNavigationClickListener(this);
        mChatTakephoto.setOnClickListener(this);
        mChatGallery.setOnClickListener(this);
        mQuetyPriceFab.setOnClickListener(this);
        mToolbar.setOnRightIconClickListener(this);
        mChatRedEnvelope.setOnClickListener(this);
        mChatGoappointmentBt.setOnClickListener(this);
        mSendmsgEnable.setOnClickListener(this);
        mChatLockBt.setOnClickListener(this);
        mChatEdit.clearFocus();

        mChatChangetoVoice.setOnClickListener(this);

        // Focusing the text field closes the voice/red-envelope panel, then scrolls to the newest
        // row 500 ms later. The size check skips the scroll for an empty list, where the index
        // would be -1.
        mChatEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mChatRlContainer.setVisibility(View.GONE);
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (messages.size() >= 1) {
                                mRecyclerView.scrollToPosition(messages.size() - 1);
                            }
                        }
                    }, 500);
                }
            }
        });

        // Touching the list hides the keyboard and drops focus. Returning false leaves the touch
        // unconsumed, so the list still scrolls and its rows still get clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
                mChatEdit.clearFocus();
                return false;
            }
        });

        //语音录音完毕后，发送语音消息
        mSendVoice.setOnTouchUpListener(new VoiceView.VoiceRecordListener() {
            @Override
            public void onRecordFinished(String voicePath, String fileName,  int voiceSecondLength) {
                ((ChatContract.ChatPresenterContract) presenter).sendFile(voicePath, fileName, ChatPresenter.Type.VOICE_MSG, messages.size(), voiceSecondLength);
            }
        });

        // 发送文本消息的可用和不可用监听
        mChatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly one of the two send buttons is visible at a time. Only mSendmsgEnable
                // has a click listener, so nothing is sent from here while the text is empty.
                if (editable.length() > 0) {
                    mSendmsgEnable.setVisibility(View.VISIBLE);
                    mSendmsgUnable.setVisibility(View.INVISIBLE);
                } else {
                    mSendmsgEnable.setVisibility(View.INVISIBLE);
                    mSendmsgUnable.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pull-to-refresh asks for older history; prependMessages and showNoOlderMessages both
        // stop the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                ((ChatContract.ChatPresenterContract) presenter).loadOlderMessages();
            }
        });
    }

    protected ChatContract.ChatPresenterContract createChatPresenter() {
        // Every presenter call in this class casts to ChatPresenterContract, so the presenter made
        // here must implement it.
        return getChildPresenter(ChatPresenter.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Built over the shared messages list, so every change to that list must be followed by a
        // notify call on the adapter.
        chatAdapter = new ChatMessageAdapter(activity, messages);
        chatAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Either avatar image opens the lawyer's portrait through the presenter, which
                    // answers in showLawyerPortrait.
                    case R.id.lawyer_userhead_iv:
                    case R.id.lawyer_head_iv:
                        ((ChatContract.ChatPresenterContract) presenter).loadLawyerPortrait(lawyerId);
                        break;
                    case R.id.receivePicture_iv:
                    case R.id.sendpicture_iv:
                        Intent picintent = new Intent(activity, PictureActivity.class);
                        // position indexes messages directly; the stored picture path is passed as
                        // the URL to show.
                        picintent.putExtra("pic_url", messages.get(position).getPicPath());
                        picintent.putExtra("is_from_doc", false);
                        startActivity(picintent);
                        break;
                    case R.id.status_failed_iv:
                        ChatRyBean message = (ChatRyBean) chatAdapter.getItem(position);
                        // Puts 100 on the row before resending. showSent later stores 101 and
                        // showSendFailed stores 102 at a given position.
                        message.setStatus(100);
                        ChatFragment.this.adapter.notifyItemChanged(position);
                        ((ChatContract.ChatPresenterContract) presenter).resendMessage(message, position);
                        break;
                }
            }
        });

        chatAdapter.setVoicePlayListener(new ChatMessageAdapter.VoicePlayListener() {
            @Override
            public void onVoicePlay(int position, ChatRyBean message, ImageView receiverVoice, ImageView idleVoice) {
                // toggleVoice runs before playingPosition is updated, so it compares the tapped
                // row with the one played before. Swapping these two lines would make every tap
                // look like a tap on the playing row.
                toggleVoice(message, receiverVoice, idleVoice, position);
                playingPosition = position;
            }
        });

        return chatAdapter;
    }

    /**
     * Shows the animated icon in place of the static one and starts its background animation,
     * whose cast requires the background to be an AnimationDrawable. voicePlayer must already be
     * set, which toggleVoice ensures. The completion listener restores these two icons when
     * playback ends.
     */
    public void startVoiceAnimation(ChatRyBean message, final ImageView animView, final ImageView idleView, final int position) {

        animView.setVisibility(View.VISIBLE);
        idleView.setVisibility(View.GONE);

        animationDrawable = (AnimationDrawable) animView.getBackground();
        animationDrawable.start();

        voicePlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                animationDrawable.stop();
                animView.setVisibility(View.GONE);
                idleView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the audio address as picPath followed by fileName, then picks one of three cases. A
     * different row after the first play stops any running playback, restores the old row's icons
     * and starts the new row. The same row toggles between stop and play. The very first tap
     * fetches the player and plays. Example: tap row 2 (starts), tap row 2 while playing (stops),
     * tap row 5 (starts row 5, stopping row 2 first if it is still playing).
     */
    public void toggleVoice(ChatRyBean message, ImageView voiceImageView, ImageView idleView, int position) {
        String voiceUrl = message.getPicPath() + message.getFileName();
        if (position != playingPosition && !firstPlay) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                animationDrawable.stop();
                playingView.setVisibility(View.GONE);
                this.idleView.setVisibility(View.VISIBLE);
            }
            animationDrawable = (AnimationDrawable) voiceImageView.getBackground();
            playingView = voiceImageView;
            this.idleView = idleView;
            startVoiceAnimation(message, voiceImageView, idleView, position);
            voicePlayer.play(voiceUrl);
        } else if (position == playingPosition && !firstPlay) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                animationDrawable.stop();
                playingView.setVisibility(View.GONE);
                this.idleView.setVisibility(View.VISIBLE);
            } else {
                animationDrawable = (AnimationDrawable) voiceImageView.getBackground();
                playingView = voiceImageView;
                this.idleView = idleView;
                startVoiceAnimation(message, voiceImageView, idleView, position);
                voicePlayer.play(voiceUrl);
            }
        } else {
            // The only place voicePlayer is assigned. Until this branch runs, firstPlay is true,
            // so the two branches above cannot be reached.
            voicePlayer = MusicPlayer.getInstance();
            animationDrawable = (AnimationDrawable) voiceImageView.getBackground();
            playingView = voiceImageView;
            this.idleView = idleView;
            startVoiceAnimation(message, voiceImageView, idleView, position);
            voicePlayer.play(voiceUrl);
            firstPlay = false;
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    /**
     * Hides the text row and shows the unlock button in its place, makes the four bottom buttons
     * unclickable and hides the toolbar's right icon. enableChat reverses all of this except the
     * toolbar icon.
     */
    private void disableChat() {
        mToolbar.setRightIconVisibility(View.GONE);
        mChatChangetoVoice.setClickable(false);
        mChatTakephoto.setClickable(false);
        mChatGallery.setClickable(false);
        mChatRedEnvelope.setClickable(false);

        mChatEditLl.setVisibility(View.GONE);
        mChatLockBt.setVisibility(View.VISIBLE);
        chatEnabled = false;
    }

    private void enableChat() {
        mChatChangetoVoice.setClickable(true);
        mChatTakephoto.setClickable(true);
        mChatGallery.setClickable(true);
        mChatRedEnvelope.setClickable(true);

        mChatEditLl.setVisibility(View.VISIBLE);
        mChatLockBt.setVisibility(View.GONE);
        chatEnabled = true;
    }

    /**
     * Labels and amounts are parallel arrays, so a tap at index i orders amounts[i]: index 4 shows
     * 50元 and requests 50. Both arrays must keep the same length and order. Eight entries in a
     * 4-column grid make two rows.
     */
    private void setupRedEnvelopeGrid() {
        List<String> values = new ArrayList<>();
        String[] its = {"5元","8元","10元","20元","50元","100元","150元","200元"};
        final int[] amounts = {5, 8, 10, 20, 50, 100, 150, 200};
        for (int i=0; i<its.length; i++) {
            values.add(its[i]);
        }

        RedEnvelopeAdapter adapter = new RedEnvelopeAdapter(R.layout.item_red_envelope, values);
        mChatRedGridview.setLayoutManager(new GridLayoutManager(activity, 4));
        mChatRedGridview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((ChatContract.ChatPresenterContract) presenter).createRedPacketOrder(lawyerId, amounts[position]);
            }
        });
    }

    /***********************************************************************************************
     ************************************ 视图接口对应实现部分 ************************************
     ***********************************************************************************************/

    @Override
    public void showMessages(List<ChatRyBean> messages) {
        // Refilled in place rather than replaced, because the adapter holds this same list
        // instance.
        this.messages.clear();
        this.messages.addAll(messages);

        chatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(this.messages.size()-1);
        // Runs after the loaded rows are in place, so the initial message is indexed after them.
        sendInitialMessage();
    }

    @Override
    public void showLawyerPortrait(LawyerPortraitInfoBean bean) {
        LayerIconDialog layerIconDialog = LayerIconDialog.newInstance(bean);
        layerIconDialog.setCancelable(true);
        layerIconDialog.show(getChildFragmentManager(), LayerIconDialog.class.getSimpleName());
    }

    @Override
    public void appendMessage(ChatRyBean message) {
        // After the add, the new row's index is size-1: with 7 rows before, the message lands at
        // index 7 and the list scrolls there.
        this.messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        mRecyclerView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void showSent(int position) {
        // position must still point at the sent row; rows prepended after it was sent shift every
        // index.
        this.messages.get(position).setStatus(101);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showSendFailed(int position) {
        this.messages.get(position).setStatus(102);
        adapter.notifyItemChanged(position);
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public void showRedPacketOrder(SendOrderBean sendOrderBean, int amount) {
        // 跳转到支付界面
        Intent intent = new Intent(activity, PayActivity.class);
        // The order goes along as an extra under order_transmit_key. The stored red amount is what
        // loadData reads back when a chat is later opened with is_from_red set.
        intent.putExtra("order_transmit_key", sendOrderBean);
        PreferenceUtils.putBoolean(activity, "is_from_red", true);
        PreferenceUtils.putInt(activity, "red_amount", amount);
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showOrderInfo(SendOrderBean sendOrderBean) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("order_transmit_key", sendOrderBean);
        // Same screen as showRedPacketOrder, but without a red amount.
        PreferenceUtils.putBoolean(activity, "is_from_red", false);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showDocumentPrice(int price) {
        // Only stored here; the query-price dialog reads it when the price button is tapped, so an
        // earlier tap shows 0.
        this.price = price;
    }

    @Override
    public void showChatOpen() {
        enableChat();
        // The enabled state and the stored is_chatable flag are set together; showChatLocked clears
        // both.
        PreferenceUtils.putBoolean(activity, "is_chatable", true);
    }

    @Override
    public void showChatLocked() {
        disableChat();
        PreferenceUtils.putBoolean(activity, "is_chatable", false);
    }

    @Override
    public void prependMessages(List<ChatRyBean> messages) {
        // Older rows go to the front. The scroll uses the parameter's size, which is the index of
        // the row that was first before the insert: prepending 20 rows scrolls to index 20,
        // keeping the reader on the same message.
        this.messages.addAll(0, messages);
        chatAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(messages.size());
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoOlderMessages() {
        // 没有更多的历史记录
        mRefreshLayout.setRefreshing(false);
        // The toast says there are no more chat records.
        Toast.makeText(activity, "没有更多的聊天记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNewMessageNotification(ChatInfoBean chatInfoBean, int lawyerId, String content) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity);
        mBuilder.setSmallIcon(R.mipmap.lawyer_head_order);
        // The title says there is a new message; the body is the received content.
        mBuilder.setContentTitle("您有一条新消息");
        mBuilder.setContentText(content);
        mBuilder.setAutoCancel(true);

        // Tapping the notification opens ChatActivity with this sender's lawyer id and name as
        // extras.
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("lawyer_id", lawyerId);
        it.putExtra("lawyer_name", chatInfoBean.getLawyerName());
        // Source code 1 marks a document chat and carries its id, and 2 marks a plain chat. Any
        // other code adds neither extra. onChangeLawyer uses the same 1 and 2.
        switch (chatInfoBean.getSource().getCode()) {
            case 1:
                it.putExtra("is_from_document", true);
                it.putExtra("document_id", chatInfoBean.getInfoId());
                break;
            case 2:
                it.putExtra("is_from_document", false);
                break;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so the notification opens the latest sender's chat.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager notifyMgr = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);

        Notification notification = mBuilder.build();
        // Sound, vibration and lights defaults are added, along with an explicit vibration pattern
        // and a green LED that is on 300 ms and off 1000 ms.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.vibrate = new long[]{0, 100, 200, 300};
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = 0xff00ff00;
        notification.ledOnMS = 300;//闪光时间
        notification.ledOffMS = 1000;//闪光时间间隔
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // With the fixed id 1, each new message notification replaces the previous one instead of
        // stacking.
        notifyMgr.notify(1, notification);
    }

    @Override
    public void showChatInfo(ChatInfoBean chatInfoBean) {
        // Only the two logo URLs are kept from the chat info.
        lawyerLogo = chatInfoBean.getLawyerLogo();
        userLogo = chatInfoBean.getUserLogo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 底部栏按钮点击事件
            case R.id.chat_changeto_voice:
                ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);
                if (chatEnabled) {
                    // 处于聊天可用状态
                    mChatEdit.clearFocus();
                    toggleVoiceInput();
                }
                break;
            case R.id.chat_takephoto:
                ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);
                if (chatEnabled) {
                    // 处于聊天可用状态
                    ((ChatContract.ChatPresenterContract) presenter).takePhoto();
                }
                break;
            case R.id.chat_gallery:
                ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);
                if (chatEnabled) {
                    // 处于聊天可用状态
                    ((ChatContract.ChatPresenterContract) presenter).pickPhoto();
                }
                break;
            case R.id.chat_red_envelope:
                ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);
                if (chatEnabled) {
                    // 处于聊天可用状态
                    toggleRedEnvelopeInput();
                }
                break;
            case R.id.sendmsg_enable:
                ((ChatContract.ChatPresenterContract) presenter).checkChatState(userId, lawyerId);
                if (chatEnabled) {
                    // 处于聊天可用状态
                    sendTextMessage();
                }
                break;
            case R.id.chat_goappointment_bt:
                openAppointment();
                break;
            case R.id.quety_price_fab:
                // Opens the price dialog for the stored document price.
                showQueryPriceDialog(price);
                break;
            case R.id.simple_toolbar_right_icon:
                showChangeLawyerDialog();
                break;
            case R.id.simple_toolbar_navigation_icon:
                // Finishing the host after starting the counsel list means back does not return to
                // this chat.
                startActivity(new Intent(activity, CounselManagerActivity.class));
                activity.finish();
                break;
            case R.id.chat_lock_bt:
                // The unlock screen gets the conversation and lawyer ids.
                Intent intent = new Intent(activity, DeBlockingActivity.class);
                intent.putExtra("conversation_id", conversationId);
                intent.putExtra("lawyer_id", lawyerId);
                startActivity(intent);
                break;
        }
    }

    private void sendTextMessage() {
        String editText = mChatEdit.getText().toString();
        // Empty text is ignored, but whitespace-only text is still sent. Clearing the field
        // afterward flips the send buttons back through the text watcher.
        if (!editText.equals("")) {
            ((ChatContract.ChatPresenterContract) presenter).sendMessage(editText, ChatPresenter.Type.TEXT_MSG, messages.size());
            mChatEdit.setText("");
        }
    }

    private void openAppointment() {
        Intent openAppointment = new Intent(activity, AppointmentActivity.class);
        // The lawyer id goes under the lawyer_or_order_id key.
        openAppointment.putExtra("lawyer_or_order_id", lawyerId);
        startActivityRequireLogin(openAppointment, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // voicePlayer is null until the first playback, hence the null check; stopping here ends
        // the audio when the fragment leaves its activity.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
            animationDrawable.stop();
        }
    }

    /**
     * 键盘与语音输入的切换
     */
    private void toggleVoiceInput() {
        // Container shown with the grid up and the recorder hidden: switch to the recorder.
        // Container shown otherwise: hide it. Container hidden: show it with the recorder, hiding
        // the grid if it was up. Two taps of the voice button therefore open and then close the
        // recorder.
        mChatEdit.clearFocus();//语音状态下，输入框失去焦点
        hideKeyboard();
        // 切换成语音输入
        if (mChatRlContainer.getVisibility() == View.VISIBLE) {
            if ((mChatRedGridview.getVisibility() == View.VISIBLE) && (mSendVoice.getVisibility() == View.GONE)) {
                mChatRedGridview.setVisibility(View.GONE);
                mSendVoice.setVisibility(View.VISIBLE);
            } else {
                mChatRlContainer.setVisibility(View.GONE);
            }
        } else if (mChatRlContainer.getVisibility() == View.GONE) {
            if (mChatRedGridview.getVisibility() == View.VISIBLE) {
                mChatRedGridview.setVisibility(View.GONE);
                mSendVoice.setVisibility(View.VISIBLE);
            } else {
                mChatRlContainer.setVisibility(View.VISIBLE);
                mSendVoice.setVisibility(View.VISIBLE);
            }
            mChatRlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 键盘与红包输入的切换
     */
    private void toggleRedEnvelopeInput() {
        // Mirrors toggleVoiceInput with the roles swapped. A shown container with the recorder up
        // switches to the grid, otherwise it hides. A hidden container opens with the grid, hiding
        // the recorder if it was up.
        mChatEdit.clearFocus();//红包状态下，输入框失去焦点
        hideKeyboard();
        if (mChatRlContainer.getVisibility() == View.VISIBLE) {
            if ((mChatRedGridview.getVisibility() == View.GONE) && (mSendVoice.getVisibility() == View.VISIBLE)) {
                mSendVoice.setVisibility(View.GONE);
                mChatRedGridview.setVisibility(View.VISIBLE);
            } else {
                mChatRlContainer.setVisibility(View.GONE);
            }
        } else if (mChatRlContainer.getVisibility() == View.GONE) {
            if (mSendVoice.getVisibility() == View.VISIBLE) {
                mSendVoice.setVisibility(View.GONE);
                mChatRedGridview.setVisibility(View.VISIBLE);
            } else {
                mChatRedGridview.setVisibility(View.VISIBLE);
            }
            mChatRlContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showChangeLawyerDialog() {
        new ChangeLawyerDialog().show(getChildFragmentManager(), ChangeLawyerDialog.class.getSimpleName());
    }

    private void showQueryPriceDialog(int amount) {
        // The dialog is built from the stored price field.
        QueryPriceDialog.newInstance(price).show(getChildFragmentManager(), QueryPriceDialog.class.getSimpleName());
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only while the input method is active, using the text field's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onChangeLawyer(int reason) {
        // 1 for document chats and 2 otherwise, the same codes as the source in showNewMessageNotification.
        if (isFromDocument) {
            ((ChatContract.ChatPresenterContract) presenter).changeLawyer(reason, isFromDocument, 1);
        } else {
            ((ChatContract.ChatPresenterContract) presenter).changeLawyer(reason, isFromDocument, 2);
        }
    }

    @Override
    public void onPriceConfirmed() {
        ((ChatContract.ChatPresenterContract) presenter).createDocumentOrder(lawyerId, documentId, conversationId);
    }
}

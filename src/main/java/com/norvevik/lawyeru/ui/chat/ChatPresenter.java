/*
 * Drives a one-to-one chat screen between the signed-in user and one lawyer. Messaging uses the
 * AVIM instant-messaging SDK, and REST calls through the data repository handle chat info, orders,
 * prices and lawyer changes. openClient fixes the two client ids and registers a
 * ChatMessageHandler. loadMessages then opens the client, asks for the conversation between those
 * two ids and turns its latest page of history into ChatRyBean items, and loadOlderMessages pages
 * further back from the oldest raw message kept in messages. Sends append an item to the view at
 * once and later mark its position as sent or failed, while the history loaders and the live
 * handler share lastMessageTime to decide where time separators go.
 */
package com.norvevik.lawyeru.ui.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.DocPriceBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.LawyerPortraitInfoBean;
import com.norvevik.data.bean.changelawyer.ChangeLawyerBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.util.JsonUtils;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.ui.chat.ChatContract.ChatPresenterContract;
import com.norvevik.lawyeru.ui.chat.ChatContract.ChatViewContract;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter side of ChatContract for a fragment. The view field, getActivity,
 * startActivityForResult, getDataRepository and bindToLifecycle are inherited from
 * MVPFragmentPresenter. Repository results count as success only when their code is 1, and every
 * repository call here is observed on the Android main thread.
 */
public class ChatPresenter extends MVPFragmentPresenter<ChatViewContract>
        implements ChatPresenterContract {

    //相册拍摄的图片路径和名称
    private String photoDir;
    private String photoFileName;

    //自定义消息接收器
    private ChatMessageHandler messageHandler;

    /**
     * Every item built by loadMessages, kept across calls and handed whole to view.showMessages.
     * loadOlderMessages builds into its own local list of the same name instead, so older pages
     * never land here.
     */
    private List<ChatRyBean> chatItems = new ArrayList<>();
    /**
     * Raw SDK messages behind the shown history. Element 0 is treated as the oldest one held, and
     * loadOlderMessages uses it as the anchor it pages back from.
     */
    private List<AVIMMessage> messages = new ArrayList<>();

    /**
     * Message kinds passed to sendMessage and sendFile. sendMessage acts only on TEXT_MSG and
     * PIC_MSG, and sendFile only on VOICE_MSG. Neither acts on RED_PACKET_MSG.
     */
    enum Type {
        TEXT_MSG, VOICE_MSG, PIC_MSG, RED_PACKET_MSG;
    }

    /**
     * Set by the open callback in openClient and again by loadMessages. sendMessage and sendFile
     * dereference it directly, so one of those opens must have completed before a send.
     */
    private AVIMClient client;
    /**
     * The last conversation handed back by createConversation in loadMessages, sendMessage or
     * sendFile. resendMessage sends on it without asking for the conversation again.
     */
    private AVIMConversation conversation;

    /**
     * Stored by openClient. onActivityResult and resolveImageUri query its ContentResolver, so
     * openClient must have run before a picked image comes back.
     */
    private Context context;

    /**
     * Time in milliseconds of the last time separator added. It starts at 0, so the first message
     * ever processed always gets a separator. Both history loaders and the live handler read and
     * move it.
     */
    private long lastMessageTime;

    /**
     * Numeric ids from openClient: userId comes from the user_id preference and peerId is the
     * lawyer id passed in. checkChatState sends these instead of its own arguments, and
     * changeLawyer sends peerId.
     */
    private int userId;
    private int peerId;

    /**
     * Initial values only, until openClient replaces both with the numeric user and lawyer
     * ids.
     */
    private String selfId = "Tom";
    private String otherId = "Jerry";
    /**
     * Set only by loadMessages, and compared against in ChatMessageHandler.
     */
    private String conversationId;

    /**
     * Avatar URLs set by loadChatInfo on success and copied into every text, image and audio item
     * built here. Until that request succeeds both are null.
     */
    private String userLogo;
    private String lawyerLogo;


    @Override
    public void loadMessages(final boolean needPrompt, final int redAmount) {
        // selfId and otherId are used as they stand. openClient replaces the initial
        // values with the real user and lawyer ids, so it has to run first for this to be their
        // conversation.
        client = AVIMClient.getInstance(selfId);
        // open is asynchronous, and all the work happens in nested callbacks, so this method
        // returns before any item is shown.
        client.open(new AVIMClientCallback() {
            @Override
            public void done(final AVIMClient avimClient, AVIMException e) {
                // On a successful open, asks for the conversation whose other member is otherId
                // and whose name is selfId&otherId, e.g. 12&34 for user 12 and lawyer 34.
                // sendMessage, sendFile and loadOlderMessages make the same request with the same
                // arguments.
                if (e == null) {
                    //查询消息记录
                    avimClient.createConversation(Arrays.asList(otherId), selfId + "&" + otherId, null, false, true, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conversation, AVIMException e) {
                            // A failed create leaves conversation and conversationId as they were
                            // and shows nothing.
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            ChatPresenter.this.conversation = conversation;
                            // ChatMessageHandler compares incoming conversation ids against this,
                            // so only messages in this conversation are drawn into the list.
                            conversationId = conversation.getConversationId();
                            // Fetches the most recent 20 messages. Older ones are loaded page by
                            // page in loadOlderMessages.
                            conversation.queryMessages(20, new AVIMMessagesQueryCallback() {
                                @Override
                                public void done(List<AVIMMessage> mMessages, AVIMException e) {
                                    // A failed query only prints the error. The view keeps what it
                                    // had and messages is untouched.
                                    if (e == null) {
                                        AVIMMessage avimMessage;

                                        ChatRyBean bean = null;
                                        //在查询的消息里加入一条类型为消息提示的自定义消息
                                        for (int i = 0; i < mMessages.size(); i++) {
                                            avimMessage = mMessages.get(i);
                                            // Adds a time separator (type 8) when the message is
                                            // more than 180000 ms, three minutes, after the last
                                            // separator, not after the previous message. With
                                            // lastMessageTime 1000000, messages at 1100000 and
                                            // 1300000 give no separator for the first (gap 100000)
                                            // and one for the second (gap 300000). The second then
                                            // becomes the new reference.
                                            if (avimMessage.getTimestamp() - lastMessageTime > 60 * 1000 * 3) {
                                                bean = new ChatRyBean(8, avimMessage.getTimestamp());
                                                chatItems.add(bean);
                                                lastMessageTime = avimMessage.getTimestamp();
                                            }
                                            // A text message with any attributes is turned into a
                                            // payment prompt, not chat text. Messages of any class
                                            // other than text, image or audio add no item, though
                                            // they may already have produced a separator above.
                                            if (avimMessage instanceof AVIMTextMessage) {
                                                AVIMTextMessage textMessage = (AVIMTextMessage)avimMessage;
                                                final Map attrs = textMessage.getAttrs();
                                                //自定义消息的类型为需要提示用户的消息
                                                if (attrs != null && attrs.size() > 0 ) {
                                                    String text = null;
                                                    // The prompt item (type 6) carries the money
                                                    // attribute as a string, or null when the attributes
                                                    // lack that key.
                                                    if (attrs.containsKey("money"))
                                                        text = attrs.get("money").toString();
                                                    bean = new ChatRyBean(6, text);
                                                    chatItems.add(bean);
                                                } else {
                                                    // Built as the lawyer's incoming item (type 1), then
                                                    // switched to the user's own item (type 0) with the
                                                    // user logo when the sender is selfId. The image and
                                                    // audio branches below do the same with types 3 to 2
                                                    // and 5 to 4.
                                                    bean = new ChatRyBean(lawyerLogo, textMessage.getText(), "", "", 1, 101, 104, 0, false);
                                                    if (avimMessage.getFrom().equals(selfId)) {
                                                        bean.setItemType(0);
                                                        bean.setLogoUrl(userLogo);
                                                    }
                                                    chatItems.add(bean);
                                                }
                                            } else if (avimMessage instanceof AVIMImageMessage) {
                                                AVIMImageMessage imageMessage = (AVIMImageMessage)avimMessage;
                                                bean = new ChatRyBean(lawyerLogo, "", imageMessage.getFileUrl(), "", 3, 101, 104, 0, false);
                                                if (avimMessage.getFrom().equals(selfId)) {
                                                    bean.setItemType(2);
                                                    bean.setLogoUrl(userLogo);
                                                }
                                                chatItems.add(bean);
                                            } else if (avimMessage instanceof AVIMAudioMessage) {
                                                AVIMAudioMessage audioMessage = (AVIMAudioMessage) avimMessage;
                                                // getDuration is used first. A zero falls back to
                                                // the duration attribute that sendAudioMessage
                                                // stores. The cast expects that attribute to arrive
                                                // as a BigDecimal, and doubleValue then the int cast
                                                // truncate it, so 4.7 becomes 4 seconds.
                                                int seconds = (int) audioMessage.getDuration();
                                                if (seconds == 0) {
                                                    Map<String, Object> attrs = audioMessage.getAttrs();
                                                    if (attrs != null && attrs.size() > 0) {
                                                        if (attrs.containsKey("duration")) {
                                                            seconds = (int)(((BigDecimal) attrs.get("duration")).doubleValue());
                                                        }
                                                    }
                                                }
                                                bean = new ChatRyBean(lawyerLogo, "", audioMessage.getFileUrl(), "", 5, 101, 104, seconds, false);
                                                if (avimMessage.getFrom().equals(selfId)) {
                                                    bean.setItemType(4);
                                                    bean.setLogoUrl(userLogo);
                                                }
                                                chatItems.add(bean);
                                            }
                                        }
                                        //支付后进入聊天室时，追加一条支付提示消息
                                        if (needPrompt) {
                                            // Added after the history so the prompt shows last. A
                                            // redAmount of 50 becomes the text 50.
                                            bean = new ChatRyBean(6, "" + redAmount);
                                            chatItems.add(bean);
                                        }
                                        //替换掉原始消息list
                                        view.showMessages(chatItems);
                                        messages.clear();
                                        // The raw list is reset to this page so loadOlderMessages pages
                                        // back from its first element.
                                        messages.addAll(mMessages);
                                    } else {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only delegates to the base class. Chat state is set up by openClient, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void openClient(Context ctx, int lawyerId) {
        // Must run before loadMessages and the send methods, because it sets the context and the
        // client ids they use.
        this.context = ctx;
        userId = PreferenceUtils.getInt(context, "user_id");
        peerId = lawyerId;
        // Client ids are the decimal strings of the ints, e.g. user 12 and lawyer 34 give selfId
        // 12 and otherId 34. ChatMessageHandler parses ids back with Integer.valueOf.
        selfId = userId + "";
        otherId = peerId + "";
        //创建IMClient
        AVIMClient.getInstance(selfId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                // The client field is set only once this asynchronous open succeeds. A failed open
                // only prints the error and leaves the field as it was.
                if (e == null) {
                    client = avimClient;
                } else {
                    e.printStackTrace();
                }
            }
        });
        // Registered for every AVIMTypedMessage the SDK delivers, not only this conversation's.
        // onDetach unregisters this same instance.
        messageHandler = new ChatMessageHandler();
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, messageHandler);
    }

    @Override
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The photo goes to a fixed folder under the external storage root, created with mkdir
            // if absent. The folder and file name stay in photoDir and photoFileName until
            // onActivityResult reads them for request code 1.
            photoDir = Environment.getExternalStorageDirectory()
                    + "/huahailawyer_photos";
            File photoDirPath = new File(photoDir);
            if (!photoDirPath.exists()) {
                photoDirPath.mkdir();
            }
            // The pattern has year, month, day, seconds and milliseconds but no hour or minute.
            // The file name is MT, then that stamp, then .jpg.
            SimpleDateFormat timeFormat = new SimpleDateFormat(
                    "yyyyMMddssSSS");
            String time = timeFormat.format(new Date());
            photoFileName = "MT" + time + ".jpg";

            // EXTRA_OUTPUT has the camera app write the full image to this file URI, so the result
            // intent itself is not read for a capture.
            Uri imageUri = Uri.fromFile(new File(photoDir, photoFileName));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1 marks a camera result in onActivityResult, and pickPhoto uses 2.
            startActivityForResult(intent, 1);

        } else {
            Toast.makeText(getActivity(), "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void pickPhoto() {
        // Picks from the external images collection. The chosen image's URI comes back in the
        // result data under request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 2);
    }

    //拍照或选图返回后发送图片消息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results send nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The URI is first turned into a MediaStore content URI where possible. Its
                    // DATA column then gives the local file path that AVIMImageMessage reads.
                    Uri uri = resolveImageUri(data);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    // Only the first row's DATA value is used, so the query must return at least
                    // one row.
                    cursor.moveToFirst();
                    // 获取图片路径
                    String picPath = cursor.getString(cursor
                            .getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    //上传图片
                    sendMessage(picPath, Type.PIC_MSG, view.getMessageCount());
                    break;
                case 1:
                    // Rebuilt from the fields takePhoto set, because the capture went to that file
                    // through EXTRA_OUTPUT.
                    sendMessage(photoDir + "/" + photoFileName, Type.PIC_MSG, view.getMessageCount());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *
     *  解析相册的Uri
     */
    public Uri resolveImageUri(Intent data) {
        Uri uri = data.getData();
        String mimeType = data.getType();
        // Only file URIs with an image MIME type are rewritten. Content URIs and everything else
        // are returned unchanged.
        if (uri.getScheme().equals("file") && (mimeType.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (_data=?) with the decoded path as its argument, so
                // MediaStore finds the row for that exact file.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        buff.toString(), new String[]{path}, null);
                // 0 means no row matched. With several matching rows, the last row's _ID wins.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.Media._ID));

                }
                cur.close();
                if (index == 0) {
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }


    //按消息类型发送文本或图片消息
    @Override
    public void sendMessage(String content, Type msgType, int position) {
        // Reopens the client and asks for the conversation again on every send, then dispatches by
        // type. The conversation field is updated for resendMessage. A failed create is dropped
        // without appending any item.
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    avimClient.createConversation(Arrays.asList(otherId), selfId+ "&" + otherId, null, false, true, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conversation, AVIMException e) {
                            if (e == null) {
                                ChatPresenter.this.conversation = conversation;

                                // position is what callers pass as view.getMessageCount(), the
                                // item count before the send method appends its item. It is handed
                                // on so showSent or showSendFailed marks that index.
                                switch (msgType) {
                                    case TEXT_MSG:
                                        sendTextMessage(conversation, content, position);
                                        break;
                                    case PIC_MSG:
                                        sendImageMessage(conversation, content, position);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    e.printStackTrace();
                }

            }
        });
    }

    //-->录音完成，发送语音消息
    @Override
    public void sendFile(final String filePath, final String fileName, final Type msgType, final int position, final int duration) {
        //创建与对方的会话
        client.createConversation(Arrays.asList(otherId), selfId+ "&" + otherId, null, false, true, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                // Unlike sendMessage, this uses the client field without reopening it, so the open
                // in openClient or loadMessages must have completed first. A failed create sends
                // nothing and appends nothing.
                if (e == null) {

                    switch (msgType) {
                        case VOICE_MSG:
                            // The conversation field is updated only on the voice path. Any other
                            // type does nothing here.
                            ChatPresenter.this.conversation = conversation;
                            sendAudioMessage(conversation, filePath, fileName, position, duration);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    //-->-->发送文本消息
    public void sendTextMessage(final AVIMConversation conversation, final String text, final int posi) {
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);

        //先将其加入到聊天列表，而后在根据发送情况来更新文本信息
        ChatRyBean rData = new ChatRyBean(userLogo, text, "", "", 0, 100, 104, 0, false);
        // Appended before sending so the text shows at once. posi must be the index this append
        // creates, because the callback marks that index sent or failed.
        view.appendMessage(rData);

        conversation.sendMessage(message,new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // The SDK reports the outcome later through this callback. posi, captured at send
                // time, still names the right item even if more items were appended meanwhile.
                if (e == null) {
                    view.showSent(posi);
                    Log.d(className, "haha");
                } else {
                    view.showSendFailed(posi);
                    Log.d(className, "hehe");
                }
            }
        });
    }

    public void sendImageMessage(final AVIMConversation conversation, final String picPath, final int posi) {
        try {
            // The constructor reads the local file and can throw IOException. It runs before
            // appendMessage, so a failure adds no item and only prints the error.
            final AVIMImageMessage message = new AVIMImageMessage(picPath);
            // The local path goes into the item's picture field, and resendMessage reads it back
            // from there for type 2.
            ChatRyBean rData = new ChatRyBean(userLogo, "", picPath, "", 2, 100, 104, 0, false);
            view.appendMessage(rData);

            conversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        view.showSent(posi);
                    } else {
                        view.showSendFailed(posi);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendAudioMessage(final AVIMConversation conversation, final String filePath, final String fileName, final int posi, final int duration) {
        try {
            // filePath and fileName are joined with no separator, so filePath must end with one,
            // e.g. /sdcard/rec/ plus a.amr.
            String audioPath = filePath + fileName;
            final AVIMAudioMessage message = new AVIMAudioMessage(audioPath);
            Map<String, Object> audioAttrMap = new HashMap<>();
            // Stored as an attribute so receivers can fall back to it when getDuration gives 0.
            audioAttrMap.put("duration", duration);
            message.setAttrs(audioAttrMap);
            // Path and name stay separate in the item so resendMessage can join them again for
            // type 4.
            ChatRyBean rData = new ChatRyBean(userLogo, "", filePath, fileName, 4, 100, 104, duration, false);
            view.appendMessage(rData);

            conversation.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        view.showSent(posi);
                    } else {
                        view.showSendFailed(posi);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from building or sending only prints. If it comes before
            // appendMessage, no item is shown.
            e.printStackTrace();
        }
    }

    /**
     * Turns live messages in the current conversation into view items, and hands messages from
     * other conversations to notifyNewMessage.
     */
    class ChatMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
        @Override
        public void onMessage(AVIMTypedMessage message, final AVIMConversation conversation, final AVIMClient client) {
            ChatRyBean bean;
            // Only messages in the conversation opened by loadMessages are drawn here. Messages from
            // any other conversation go to notifyNewMessage instead.
            if (conversation.getConversationId().equals(conversationId)){
                // Same three-minute separator rule as the history loaders, measured against the
                // shared lastMessageTime.
                if (message.getTimestamp() - lastMessageTime > 60 * 1000 * 3) {
                    bean = new ChatRyBean(8, message.getTimestamp());
                    view.appendMessage(bean);
                    lastMessageTime = message.getTimestamp();
                }
                if (message instanceof AVIMTextMessage) {
                    AVIMTextMessage textMessage = (AVIMTextMessage) message;
                    textMessage.getTimestamp();
                    textMessage.getReceiptTimestamp();
                    // Text with attributes draws nothing here, and the user's own text is skipped
                    // because sendTextMessage already appended it. Only plain text from another
                    // sender becomes a type 1 item.
                    Map attrs = textMessage.getAttrs();
                    //接收律师为第一次回复发过来的自定义消息的类型为需要提示用户的消息
                    if (attrs != null && attrs.size() > 0) {
                    } else if (!textMessage.getFrom().equals(selfId)) {
                        bean = new ChatRyBean(lawyerLogo, textMessage.getText(), "", "", 1, 101, 104, 0, false);
                        view.appendMessage(bean);
                    }
                } else if (message instanceof AVIMImageMessage) {
                    AVIMImageMessage imageMessage = (AVIMImageMessage) message;
                    // Images are always drawn as the lawyer's item (type 3), whoever sent them.
                    bean = new ChatRyBean(lawyerLogo, "", imageMessage.getFileUrl(), "", 3, 101, 104, 0, false);
                    view.appendMessage(bean);
                } else if (message instanceof AVIMAudioMessage) {
                    AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
                    int seconds = (int) audioMessage.getDuration();
                    // Same duration fallback as loadMessages: a zero from getDuration is replaced
                    // by the duration attribute, truncated to whole seconds.
                    if (seconds == 0) {
                        Map<String, Object> attrs = audioMessage.getAttrs();
                        if (attrs != null && attrs.size() > 0) {
                            if (attrs.containsKey("duration")) {
                                seconds = (int) (((BigDecimal) attrs.get("duration")).doubleValue());
                            }
                        }
                    }
                    bean = new ChatRyBean(lawyerLogo, "", audioMessage.getFileUrl(), "", 5, 100, 104, seconds, false);
                    view.appendMessage(bean);
                }
            } else {
                // Client ids are numeric strings, because openClient builds them from
                // integer ids. A non-numeric sender id would make Integer.valueOf throw.
                int lawyerId = Integer.valueOf(message.getFrom());
                // The sender is taken as the lawyer and this client's own id as the user. That
                // matches the order in which notifyNewMessage passes them to getChatInfo.
                int userId = Integer.valueOf(client.getClientId());
                // The arguments are the sender id, this client's own id and the message's text
                // (a text message's own text, not its JSON content), in that order.
                notifyNewMessage(lawyerId, userId, message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText() : message.getContent());
            }
        }

        /**
         * Delivery receipts are ignored.
         */
        @Override
        public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {

        }
    }

    @Override
    public void changeLawyer(final int reason, final boolean isDoc, int source) {
        // Sends peerId, the lawyer set by openClient, with the reason and source. Only a code 1
        // response leaves the chat, and errors only print.
        getDataRepository().changeLawyer(peerId, reason, source)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ChangeLawyerBean>>() {
                    @Override
                    public void onNext(BaseBean<ChangeLawyerBean> changeLawyerBeanBaseBean) {
                        handleResult(changeLawyerBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResult(BaseBean<ChangeLawyerBean> changeLawyerBeanBaseBean) {
                        if (changeLawyerBeanBaseBean.code == 1) {
                            Intent intent = new Intent(getActivity(), MatchLawyerActivity.class);
                            // A counsel chat forwards the saved counsel content, parsed from the
                            // JSON in the counsel_content_sp preference. A document chat forwards
                            // the saved document item code and price preferences instead.
                            if (!isDoc) {
                                CounselHelperBean helperBean = JsonUtils
                                        .fromJson(PreferenceUtils.getString(
                                                getActivity(), "counsel_content_sp"),
                                                CounselHelperBean.class);
                                intent.putExtra("counsel_msg", helperBean);
                            } else {
                                intent.putExtra("document_item_code", PreferenceUtils.getInt(getActivity(), "document_item_code"));
                                intent.putExtra("document_price", PreferenceUtils.getInt(getActivity(), "document_price"));
                            }
                            // Starts the matching screen with NEW_TASK and CLEAR_TOP, and the
                            // current activity is finished, so back does not return to this chat.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
    }

    //重发文本、图片、语音消息
    @Override
    public void resendMessage(final ChatRyBean bean, final int posi) {
        // Only own items are resent: 0 is text, 2 is image and 4 is audio. This uses the
        // conversation field, so one of loadMessages, sendMessage or sendFile must already have set it.
        switch (bean.getItemType()) {
            case 0:
                final AVIMTextMessage resendMsg = new AVIMTextMessage();
                // Only the item's text is copied into a new AVIMTextMessage, which is sent on the
                // stored conversation and reported by the same posi.
                resendMsg.setText(bean.getMessage());
                conversation.sendMessage(resendMsg, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if (e == null) {
                            view.showSent(posi);
                        } else {
                            view.showSendFailed(posi);
                        }
                    }
                });
                break;
            case 2:
                try {
                    // getPicPath holds the local path that sendImageMessage stored. An IOException
                    // from reading that file only prints, and the item's state is not changed.
                    final AVIMImageMessage imageResendMessage = new AVIMImageMessage(bean.getPicPath());
                    conversation.sendMessage(imageResendMessage, new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            if (e == null) {
                                view.showSent(posi);
                            } else {
                                view.showSendFailed(posi);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // Joins path and name exactly as sendAudioMessage did. The resent message carries
                // no duration attribute, so receivers rely on getDuration for it.
                String resendPicPath = bean.getPicPath() + bean.getFileName();
                try {
                    final AVIMAudioMessage audioMessage = new AVIMAudioMessage(resendPicPath);
                    conversation.sendMessage(audioMessage, new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            if (e == null) {
                                view.showSent(posi);
                            } else {
                                view.showSendFailed(posi);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadLawyerPortrait(final int lawyerId) {
        // Only a code 1 response updates the view. Network errors are swallowed.
        getDataRepository().getLawyerPortraitInfo(lawyerId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LawyerPortraitInfoBean>>() {
                    @Override
                    public void onNext(BaseBean<LawyerPortraitInfoBean> lawyerPortraitInfoBeanBaseBean) {
                        handleResult(lawyerPortraitInfoBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleResult(BaseBean<LawyerPortraitInfoBean> lawyerPortraitInfoBeanBaseBean) {
                        if (lawyerPortraitInfoBeanBaseBean.code == 1) {
                            view.showLawyerPortrait(lawyerPortraitInfoBeanBaseBean.data);
                        }
                    }
                });
    }

    @Override
    public void createRedPacketOrder(final int lawyerId, final int amount) {
        // amount is both sent to the server and handed back to showRedPacketOrder along with the
        // order data on code 1.
        getDataRepository().generateRedPacketOrder(lawyerId, 3, amount)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<SendOrderBean>>() {
                    @Override
                    public void onNext(BaseBean<SendOrderBean> sendOrderBeanBaseBean) {
                        handleResult(sendOrderBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleResult(BaseBean<SendOrderBean> sendOrderBeanBaseBean) {
                        if (sendOrderBeanBaseBean.code == 1) {
                            view.showRedPacketOrder(sendOrderBeanBaseBean.data, amount);
                        } else {
                            view.showLoading();
                        }
                    }
                });
    }

    @Override
    public void createDocumentOrder(int lawyerId, int documentId, int conversationId) {
        // The int conversationId parameter is what the server receives. It is not the String field
        // of the same name that holds the AVIM conversation id.
        getDataRepository().generateDocumentOrder(lawyerId, 5, documentId, conversationId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<SendOrderBean>>() {
                    @Override
                    public void onNext(BaseBean<SendOrderBean> sendOrderBeanBaseBean) {
                        handleResult(sendOrderBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading state is cleared and a request-failed toast is
                        // shown. A response whose code is not 1 only clears loading.
                        view.hideLoading();
                        Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }

                    public void handleResult(BaseBean<SendOrderBean> sendOrderBeanBaseBean) {
                        if (sendOrderBeanBaseBean.code == 1) {
                            view.showOrderInfo(sendOrderBeanBaseBean.data);
                        } else {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void loadDocumentPrice(int lawyerId, int documentId) {
        getDataRepository().getDocPrice(lawyerId, documentId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<DocPriceBean>>() {
                    @Override
                    public void onNext(BaseBean<DocPriceBean> docPriceBeanBaseBean) {
                        handleResult(docPriceBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleResult(BaseBean<DocPriceBean> docPriceBeanBaseBean) {
                        if (docPriceBeanBaseBean.code == 1) {
                            // Shows data.price from a code 1 response. Nothing happens on any
                            // other code or on error.
                            view.showDocumentPrice(docPriceBeanBaseBean.data.price);
                        }
                    }
                });
    }

    @Override
    public void checkChatState(final int user, final int lawyer) {
        // Sends the userId and peerId fields set by openClient, not the user and lawyer arguments.
        // Code 1 opens the chat, and any other code locks it.
        getDataRepository().checkChatTime(userId, peerId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Empty>>() {
                    @Override
                    public void onNext(BaseBean<Empty> emptyBaseBean) {
                        handleResult(emptyBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleResult(BaseBean<Empty> emptyBaseBean) {
                        if (emptyBaseBean.code == 1) {
                            view.showChatOpen();
                        } else {
                            view.showChatLocked();
                        }
                    }
                });
    }


    //加载更早的历史消息
    @Override
    public void loadOlderMessages() {
        // Local list, separate from the chatItems field, so only this older page is prepended.
        final List<ChatRyBean> chatItems = new ArrayList<>();
        // With no history held there is no anchor to page from, so the view is told there is
        // nothing older.
        if (messages == null || messages.size() == 0) {
            view.showNoOlderMessages();
            return;
        }
        // The oldest message held is the anchor. The query asks for up to 20 messages before its
        // id and timestamp.
        final AVIMMessage lastMessage = messages.get(0);
        final long lastMsgTimeStamp = lastMessage.getTimestamp();
        // Reopens the client and asks for the conversation again rather than using the
        // conversation field.
        AVIMClient.getInstance(selfId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    avimClient.createConversation(Arrays.asList(otherId),
                            selfId+ "&" + otherId, null, false, true,
                            new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conversation, AVIMException e) {
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            conversation.queryMessages(lastMessage.getMessageId(),
                                    lastMessage.getTimestamp(),20, new AVIMMessagesQueryCallback() {
                        @Override
                        public void done(List<AVIMMessage> mMessages, AVIMException e) {
                            if (e == null) {
                                AVIMMessage avimMessage;

                                ChatRyBean bean = null;
                                //在查询的消息里加入一条类型为消息提示的自定义消息
                                for (int i = 0; i < mMessages.size(); i++) {
                                    avimMessage = mMessages.get(i);
                                    //先添加第一条时间戳
                                    if (i == 0) {
                                        chatItems.add(new ChatRyBean(8, avimMessage.getTimestamp()));
                                        lastMessageTime = avimMessage.getTimestamp();
                                    }
                                    if (avimMessage.getTimestamp() - lastMessageTime > 60 * 1000 * 3) {
                                        bean = new ChatRyBean(8, avimMessage.getTimestamp());
                                        chatItems.add(bean);
                                        lastMessageTime = avimMessage.getTimestamp();
                                    }
                                    // At the page's last message, a gap over 180000 ms to the
                                    // anchor adds a separator carrying the anchor's time. For
                                    // example, 1000000 against an anchor at 1400000 differs by
                                    // 400000, so one is added.
                                    if (i == mMessages.size()-1) {
                                        if (lastMsgTimeStamp - mMessages.get(i).getTimestamp() > 60 * 1000 * 3) {
                                            bean = new ChatRyBean(8, lastMessage.getTimestamp());
                                            chatItems.add(bean);
                                        } else {
                                        }
                                    }
                                    // Items below follow the same rules as loadMessages.
                                    // Attributes mean a payment prompt, and the sender decides
                                    // between own and lawyer types.
                                    if (avimMessage instanceof AVIMTextMessage) {
                                        AVIMTextMessage textMessage = (AVIMTextMessage) avimMessage;
                                        final Map attrs = textMessage.getAttrs();
                                        //自定义消息的类型为需要提示用户的消息
                                        if (attrs != null && attrs.size() > 0) {
                                            String text = null;
                                            if (attrs.containsKey("money"))
                                                text = attrs.get("money").toString();
                                            bean = new ChatRyBean(6, text);
                                            chatItems.add(bean);
                                        } else {
                                            bean = new ChatRyBean(lawyerLogo, textMessage.getText(), "", "", 1, 101, 104, 0, false);
                                            if (avimMessage.getFrom().equals(selfId)) {
                                                bean.setItemType(0);
                                                bean.setLogoUrl(userLogo);
                                            }
                                            chatItems.add(bean);
                                        }
                                    } else if (avimMessage instanceof AVIMImageMessage) {
                                        AVIMImageMessage imageMessage = (AVIMImageMessage) avimMessage;
                                        bean = new ChatRyBean(lawyerLogo, "", imageMessage.getFileUrl(), "", 3, 101, 104, 0, false);
                                        if (avimMessage.getFrom().equals(selfId)) {
                                            bean.setItemType(2);
                                            bean.setLogoUrl(userLogo);
                                        }
                                        chatItems.add(bean);
                                    } else if (avimMessage instanceof AVIMAudioMessage) {
                                        AVIMAudioMessage audioMessage = (AVIMAudioMessage) avimMessage;
                                        int seconds = (int) audioMessage.getDuration();
                                        if (seconds == 0) {
                                            Map<String, Object> attrs = audioMessage.getAttrs();
                                            if (attrs != null && attrs.size() > 0) {
                                                if (attrs.containsKey("duration")) {
                                                    seconds = (int) (((BigDecimal) attrs.get("duration")).doubleValue());
                                                }
                                            }
                                        }
                                        bean = new ChatRyBean(lawyerLogo, "", audioMessage.getFileUrl(), "", 5, 101, 104, seconds, false);
                                        if (avimMessage.getFrom().equals(selfId)) {
                                            bean.setItemType(4);
                                            bean.setLogoUrl(userLogo);
                                        }
                                        chatItems.add(bean);
                                    }
                                }

                                //将更早的消息加入列表
                                view.prependMessages(chatItems);
                                // Raw messages go in front too, so the next call anchors on the
                                // oldest message just loaded. An empty page leaves the anchor
                                // unchanged, and the next call asks for the same range.
                                messages.addAll(0, mMessages);
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
                    }
                });
                }
            }
        });
    }


    /**
     * Fetches chat info for the pair and, on code 1, passes it with lawyerId and content to the
     * view as a new-message notice. ChatMessageHandler calls this for messages from conversations
     * other than the open one.
     */
    public void notifyNewMessage(int lawyerId, int userId, String content) {
        getDataRepository().getChatInfo(lawyerId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ChatInfoBean>>() {
                    @Override
                    public void onNext(BaseBean<ChatInfoBean> chatInfoBeanBaseBean) {
                        handleResult(chatInfoBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResult(BaseBean<ChatInfoBean> chatInfoBeanBaseBean) {
                        if (chatInfoBeanBaseBean.code == 1) {
                            view.showNewMessageNotification(chatInfoBeanBaseBean.data,
                                    lawyerId, content);
                        }
                    }
                });
    }

    @Override
    public void loadChatInfo(int lawyerId, int userId) {
        getDataRepository().getChatInfo(lawyerId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ChatInfoBean>>() {
                    @Override
                    public void onNext(BaseBean<ChatInfoBean> chatInfoBeanBaseBean) {
                        handleResult(chatInfoBeanBaseBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleResult(BaseBean<ChatInfoBean> chatInfoBeanBaseBean) {
                        if (chatInfoBeanBaseBean.code == 1) {
                            // Stores the logos for later items. Items built before this succeeds
                            // keep null logos, so this request has to finish before loadMessages
                            // builds the history.
                            userLogo = chatInfoBeanBaseBean.data.getUserLogo();
                            lawyerLogo = chatInfoBeanBaseBean.data.getLawyerLogo();
                            view.showChatInfo(chatInfoBeanBaseBean.data);
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in openClient so the handler stops getting messages
        // after detach.
        AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, messageHandler);
    }

}

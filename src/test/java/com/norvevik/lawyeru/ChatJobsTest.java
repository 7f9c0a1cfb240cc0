/*
 * Tests the chat screen end to end. Each test registers a new device user with the backend, seeds
 * counsels and IM messages, and reaches ChatActivity through the screens a user taps. It then
 * checks rows, views, dialogs and started intents, and what the backend and the lawyer's IM client
 * hold afterwards. A lawyer's messages go in through AVIMClient.sendFromOtherDevice and are read
 * back through the lawyer's own client in lawyerHistory. Helpers read the chat adapter's rows,
 * force a RecyclerView to bind a given position, and reach private listeners and fields by
 * reflection where Robolectric gives no gesture or drawing.
 */
package com.norvevik.lawyeru;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.data.service.DataService;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.appointment.AppointmentActivity;
import com.norvevik.lawyeru.ui.chat.ChatActivity;
import com.norvevik.lawyeru.ui.chat.ChatRyBean;
import com.norvevik.lawyeru.ui.counselmanager.CounselManagerActivity;
import com.norvevik.lawyeru.ui.deblocking.DeBlockingActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.norvevik.lawyeru.ui.home.counsel.counselmessage.CounselMessageActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.ui.pay.PayActivity;
import com.norvevik.lawyeru.ui.pic.PictureActivity;
import com.norvevik.lawyeru.ui.splash.SplashActivity;
import com.norvevik.lawyeru.ui.widget.VoiceView;
import com.norvevik.lawyeru.util.MusicPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat with a lawyer, reached as the app reaches it, on the IM and backend stand-ins. Each test
 * is a new device user; lawyer 1001 (张明) takes case 1 in 深圳, lawyer 1002 (李华) case 3.
 */
public class ChatJobsTest extends AppTestCase {

    /**
     * The IM client id that sends the lawyer's messages in lawyerSends and reads the conversation
     * in lawyerHistory.
     */
    private static final String LAWYER = "1001";
    /**
     * Logo checks expect urls under this prefix, e.g. FILES + "lawyer-1001.png".
     */
    private static final String FILES = "http://127.0.0.1:8089/files/";

    /**
     * A new folder for each test holds the files that pictures and recordings point at; JUnit
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private App app;
    private DataService data;
    /**
     * This user's id as a string, which is the IM client id the lawyer sends to.
     */
    private String me;

    @Before
    public void newUser() {
        // Runs before any IM use in the test, so each test starts from AVIMClient's reset state.
        AVIMClient.resetStandIn();
        app = App.getInstance();
        data = app.getDataRepository();
        // A random device name makes every registration a new user; toBlocking().single() waits
        // for the one reply and throws if the call errors.
        BaseBean<Empty> device = data.registerDevice("chat-" + UUID.randomUUID()).toBlocking().single();
        // The app reads its user id and token from these preferences, so the screens launched
        // later act as this user.
        PreferenceUtils.putInt(app, "user_id", device.userId);
        PreferenceUtils.putString(app, "token", device.token);
        me = String.valueOf(device.userId);
    }

    /** Opens a counsel about the case in 深圳 as the match screen does; returns its id. */
    private int counsel(int caseId, String question) {
        // Blocks until the backend answers and returns the new counsel's id; the 2 is the same
        // value openMatchedChat passes as source_id.
        return data.matchLawyerByCounsel(caseId, "深圳", 2, question).toBlocking().single().data.getId();
    }

    /** My counsels, a tap on the row; the chat once /chat/check has answered. */
    private ChatActivity openFromCounsels(int row) throws Exception {
        // Launching starts the list's load, and the wait below lasts until the reply has filled
        // the adapter.
        CounselManagerActivity counsels = launch(CounselManagerActivity.class, null);
        RecyclerView list = counsels.findViewById(R.id.recycler_view);
        // row is a zero-based adapter position, so the count must be greater than it.
        waitFor(() -> list.getAdapter().getItemCount() > row);
        // The click starts ChatActivity with this counsel's extras, and follow takes that intent.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ChatActivity chat = follow(ChatActivity.class);
        // The chat is ready once it is either chatable or shows the lock button; a locked chat
        // never sets is_chatable, so both outcomes end the wait.
        waitFor(() -> PreferenceUtils.getBoolean(app, "is_chatable") || shown(chat, R.id.chat_lock_bt));
        return chat;
    }

    /** Counsel tab, case 1: the question typed and submitted, the match; the chat it opens. */
    private ChatActivity openMatchedChat(String question) throws Exception {
        // The extras the counsel tab passes for case 1.
        Intent ask = new Intent(app, CounselMessageActivity.class).putExtra("caseid", 1).putExtra("source_id", 2);
        CounselMessageActivity message = launch(CounselMessageActivity.class, ask);
        ((EditText) message.findViewById(R.id.counsel_msg_et)).setText(question);
        message.findViewById(R.id.counsel_message_bt).performClick();
        // Submitting starts the match screen, and following it runs its search.
        follow(MatchLawyerActivity.class);
        // The match screen waits on the clock, so the looper is pushed one second at a time, up to
        // eight, with a short real sleep for replies, until it starts the chat.
        for (int s = 0; s < 8 && shadowOf(app).peekNextStartedActivity() == null; s++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        ChatActivity chat = follow(ChatActivity.class);
        // Ready once the chat is chatable and shows at least one row, at least the submitted
        // question.
        waitFor(() -> PreferenceUtils.getBoolean(app, "is_chatable") && !rows(chat).isEmpty());
        return chat;
    }

    /** A field of the chat's fragment: for a reply that shows nothing until it is used. */
    private static Object field(ChatActivity chat, String name) throws Exception {
        // Takes the first fragment the manager holds, so it expects the chat to show a single
        // fragment.
        Object fragment = chat.getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Primitive fields come back boxed, e.g. an int price arrives as an Integer, which is why
        // documentPriceOrder compares it with Integer.valueOf(0).
        return field.get(fragment);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both read as not shown, and the parents'
        // visibility isn't considered.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<ChatRyBean> rows(ChatActivity chat) {
        // Reads the adapter's data, not its views, so rows that aren't laid out are included too.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter();
        List<ChatRyBean> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add((ChatRyBean) adapter.getItem(i));
        }
        return rows;
    }

    private static List<Integer> types(ChatActivity chat) {
        List<Integer> types = new ArrayList<>();
        for (ChatRyBean row : rows(chat)) {
            types.add(row.getItemType());
        }
        return types;
    }

    /** The list's row at position, laid out where the list shows it. */
    private static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out by hand, so the list binds a holder for position;
        // findViewHolderForAdapterPosition finds only rows that a layout pass has bound.
        list.scrollToPosition(position);
        // A list that has no size yet gets 600 by 600 pixels, so rows can bind; a larger list
        // keeps its own size.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 600), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 600), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(ChatActivity chat, int position, int viewId) {
        // Looks viewId up inside the bound row, so the same id resolves to a different view for
        // each row.
        return row((RecyclerView) chat.findViewById(R.id.recycler_view), position).findViewById(viewId);
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView in the dialog's window.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A small PNG-headed file in the test's temp dir. */
    private File file(String name) throws Exception {
        // TemporaryFolder.newFile throws if the name already exists, so each name is used only
        // once per test.
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    private static AVIMTextMessage text(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        return message;
    }

    /** The lawyer's client, on another device, sends to this user. */
    private void lawyerSends(String lawyer, AVIMMessage message) {
        // The message arrives as sent by lawyer with this user as the only recipient; idle then
        // delivers it to an open chat or to whatever posts notifications.
        AVIMClient.sendFromOtherDevice(lawyer, Collections.singletonList(me), message);
        idle();
    }

    /** The texts (or kinds) of the stored conversation, as the lawyer's client reads it. */
    private List<String> lawyerHistory() {
        // Filled by the nested callbacks, which is why it is final.
        final List<String> texts = new ArrayList<>();
        // Each step runs in the previous step's callback: the client opens, then the conversation
        // with this user is found, then up to 100 messages are queried.
        AVIMClient.getInstance(LAWYER).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // The unique flag is true, so the call returns the existing conversation with this
                // member and the query sees its stored history.
                client.createConversation(Collections.singletonList(me), null, null, false, true, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        conversation.queryMessages(100, new AVIMMessagesQueryCallback() {
                            @Override
                            public void done(List<AVIMMessage> messages, AVIMException e) {
                                for (AVIMMessage m : messages) {
                                    // A text message gives its text and any other message its
                                    // class name, e.g. a picture gives "AVIMImageMessage".
                                    texts.add(m instanceof AVIMTextMessage ? ((AVIMTextMessage) m).getText() : m.getClass().getSimpleName());
                                }
                            }
                        });
                    }
                });
            }
        });
        // The list is returned only after idling, which lets callbacks posted to the main looper
        // fill it first.
        idle();
        return texts;
    }

    /** The order PayActivity was started with, as the backend stored it. */
    private JsonObject payOrder() throws Exception {
        // peek leaves the intent queued for the next line to take and check.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        SendOrderBean order = pay.getParcelableExtra("order_transmit_key");
        // The pay screen's amount must equal the amount stored for that order number, so the
        // screen passed the real order.
        JsonObject stored = backend.order(order.getOrderNo());
        assertEquals(stored.get("amount").getAsString(), order.getAmount());
        return stored;
    }

    private static IntentForResult startedForResult(Activity activity) {
        IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && started.requestCode < 0);
        return started;
    }

    private Notification onlyNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification; a second one would make the wait time out.
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Every chat notification carries this fixed title; only the text changes from message to
        // message.
        assertEquals("您有一条新消息", shadowOf(notification).getContentTitle());
        return notification;
    }

    // ------------------------------------------------------------------ 1 open a chat

    /** From My counsels: the title, history rows of each kind with their logos, the input open. */
    @Test
    public void openChatFromMyCounsels() throws Exception {
        // A counsel must exist before My counsels can show a row to open.
        counsel(1, "借款不还怎么办");
        // Sent from this user to the lawyer, so it is stored as one of the user's own messages.
        AVIMClient.sendFromOtherDevice(me, Collections.singletonList(LAWYER), text("对方借了五万"));
        lawyerSends(LAWYER, text("有借条吗"));
        lawyerSends(LAWYER, new AVIMImageMessage(file("note.png").getPath()));
        AVIMAudioMessage voice = new AVIMAudioMessage(file("v.amr").getPath());
        // A duration of 4 is what the voice row shows as 4''.
        voice.setAttrs(Collections.<String, Object>singletonMap("duration", 4));
        lawyerSends(LAWYER, voice);

        ChatActivity chat = openFromCounsels(0);
        // One row for each stored message in the order sent, after a leading row of kind 8.
        assertEquals(Arrays.asList(8, 0, 1, 3, 5), types(chat));
        List<String> texts = texts(chat);
        // The toolbar title is the first text in layout order.
        assertEquals("张律师", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("对方借了五万", "有借条吗", "4''")));
        // history rows take the logos known when they were built; rows built after /user/get-advice carry its logos
        waitFor(() -> field(chat, "lawyerLogo") != null);
        lawyerSends(LAWYER, text("还在吗"));
        // The last row is the message that just arrived, built after the logo was known.
        assertEquals(FILES + "lawyer-1001.png", rows(chat).get(rows(chat).size() - 1).getLogoUrl());
        // An open chat shows the input and hides both the lock and the price button, which only
        // document chats show.
        assertTrue(shown(chat, R.id.chat_edit_ll));
        assertFalse(shown(chat, R.id.chat_lock_bt));
        assertFalse(shown(chat, R.id.quety_price_fab));
    }

    /** From a match (with this lawyer met before): the question goes out first, and its own row ends as sent. */
    @Test
    public void matchedChatSendsTheQuestion() throws Exception {
        // An earlier message makes this a lawyer met before, so history exists when the matched
        // chat opens.
        lawyerSends(LAWYER, text("上次的事解决了吗"));
        ChatActivity chat = openMatchedChat("借款不还怎么办");
        assertEquals(Arrays.asList(8, 1, 0), types(chat));
        assertEquals(101, rows(chat).get(2).getStatus());
        assertTrue(texts(chat).contains("借款不还怎么办"));
        // The lawyer's side holds the earlier message and then the question, so the question was
        // really sent and not only shown.
        assertEquals(Arrays.asList("上次的事解决了吗", "借款不还怎么办"), lawyerHistory());
    }

    // ------------------------------------------------------------------ 2 send a text

    /** The row shows sending, then sent; a failed send shows its mark, and a tap on it sends again. */
    @Test
    public void sendTextAndResendAfterFailure() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        EditText edit = chat.findViewById(R.id.chat_edit);
        edit.setText("对方借了五万");
        chat.findViewById(R.id.sendmsg_enable).performClick();
        // Runs one looper task at a time, up to 50, so the row can be seen mid-send, before idle
        // runs the send to its end.
        for (int i = 0; i < 50 && rows(chat).isEmpty(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, row(chat, 0, R.id.sending_pb).getVisibility());
        idle();
        // The input is empty again once the send has run.
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, row(chat, 0, R.id.sending_pb).getVisibility());
        assertEquals(View.GONE, row(chat, 0, R.id.status_failed_iv).getVisibility());

        // Only the next send fails, so the retry below goes through.
        AVIMClient.setNextSendFails(true);
        edit.setText("有借条");
        chat.findViewById(R.id.sendmsg_enable).performClick();
        idle();
        assertEquals(View.VISIBLE, row(chat, 1, R.id.status_failed_iv).getVisibility());
        // The failed text never reached the lawyer's side.
        assertEquals(Collections.singletonList("对方借了五万"), lawyerHistory());
        // A tap on the failure mark resends the same row instead of adding a row, so it stays at
        // position 1.
        row(chat, 1, R.id.status_failed_iv).performClick();
        idle();
        assertEquals(View.GONE, row(chat, 1, R.id.status_failed_iv).getVisibility());
        assertEquals(Arrays.asList("对方借了五万", "有借条"), lawyerHistory());
    }

    // ------------------------------------------------------------------ 3 send a picture

    /** The media store of the gallery app: every picture is the one at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the path before a pick; every query answers with one row
         * holding this path, whatever its uri or selection.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column, the column a picture's file path is read from.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Without an sdcard the camera says so; the camera's and the gallery's pictures show as rows; a tap opens one. */
    @Test
    public void sendPicturesFromCameraAndGallery() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        chat.findViewById(R.id.chat_takephoto).performClick();
        // No storage state has been set before the first tap, so the camera refuses with a toast.
        assertEquals("sdcard不可用", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.chat_takephoto).performClick();
        // The camera is started for a result, and its EXTRA_OUTPUT uri names the file the photo is
        // expected in.
        IntentForResult camera = startedForResult(chat);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Takes the camera's part: it writes the file at that path and then returns RESULT_OK with
        // no data, as a camera writing to EXTRA_OUTPUT does.
        Files.copy(file("shot.png").toPath(), shot.toPath());
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        Gallery.path = file("pick.png").getPath();
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        chat.findViewById(R.id.chat_gallery).performClick();
        IntentForResult pick = startedForResult(chat);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();

        // Two picture rows in the order sent, the camera's first.
        assertEquals(Arrays.asList(2, 2), types(chat));
        assertEquals(shot.getPath(), rows(chat).get(0).getPicPath());
        assertEquals(Gallery.path, rows(chat).get(1).getPicPath());
        assertEquals(101, rows(chat).get(1).getStatus());
        assertEquals(Arrays.asList("AVIMImageMessage", "AVIMImageMessage"), lawyerHistory());
        // A tap on a picture opens PictureActivity with the picture's local path as pic_url.
        row(chat, 1, R.id.sendpicture_iv).performClick();
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(Gallery.path, picture.getStringExtra("pic_url"));
    }

    // ------------------------------------------------------------------ 4 voice

    /** A recording goes out with its length; a tap on its row plays it until it ends. */
    @Test
    public void recordSendAndPlayVoice() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        // Switches the input from text to the hold-to-talk button.
        chat.findViewById(R.id.chat_changeto_voice).performClick();
        assertTrue(shown(chat, R.id.send_voice));
        // the hold-to-talk button: a shape with its word, not the whole panel
        idle();
        View talk = chat.findViewById(R.id.send_voice);
        assertTrue(talk.getBackground() != null && talk.getWidth() < ((View) talk.getParent()).getWidth());
        // MediaRecorder records nothing here: the listener VoiceView calls on release gets a small file.
        Field listener = VoiceView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        File recording = file("rec.amr");
        ((VoiceView.VoiceRecordListener) listener.get(chat.findViewById(R.id.send_voice)))
                .onRecordFinished(recording.getParent() + File.separator, recording.getName(), 3);
        idle();
        assertEquals(Collections.singletonList(4), types(chat));
        assertTrue(texts(chat).contains("3''"));
        assertEquals(Collections.singletonList("AVIMAudioMessage"), lawyerHistory());

        // Registers the file as 3000 ms long with no preparation delay, so playback starts and
        // ends on the looper's clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(chat, 0, R.id.voice_layout).performClick();
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertEquals(View.VISIBLE, row(chat, 0, R.id.iv_voice_image_anim).getVisibility());
        // Four seconds of looper time passes the three-second length, so the player completes and
        // the animation hides.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertEquals(View.GONE, row(chat, 0, R.id.iv_voice_image_anim).getVisibility());
    }

    // ------------------------------------------------------------------ 5 receive

    /** The lawyer's message to this chat shows as a row; another lawyer's posts a notification that opens that chat. */
    @Test
    public void receiveHereAndNotifyFromAnotherChat() throws Exception {
        counsel(1, "借款不还怎么办");
        // A second counsel, with lawyer 1002, whose message arrives later while the first chat is
        // open.
        counsel(3, "追尾了怎么赔");
        ChatActivity chat = openFromCounsels(0);
        // Waits until the logo is known, so the row received next carries it.
        waitFor(() -> field(chat, "lawyerLogo") != null);
        lawyerSends(LAWYER, text("请把借条拍给我"));
        assertEquals(Arrays.asList(8, 1), types(chat));
        assertTrue(texts(chat).contains("请把借条拍给我"));
        assertEquals(FILES + "lawyer-1001.png", rows(chat).get(1).getLogoUrl());

        // A message from a lawyer other than the open chat's lawyer posts a notification instead
        // of a row.
        lawyerSends("1002", text("事故责任认定了吗"));
        Notification notification = onlyNotification();
        assertEquals("事故责任认定了吗", shadowOf(notification).getContentText());
        // The notification's PendingIntent holds the intent it would start, and launching with
        // that intent opens the other lawyer's chat.
        ChatActivity other = launch(ChatActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        waitFor(() -> !rows(other).isEmpty());
        assertEquals("李律师", texts(other).get(0));
        assertTrue(texts(other).contains("事故责任认定了吗"));
        // The first chat still has two rows, so the other lawyer's message never reached it.
        assertEquals(2, rows(chat).size());
    }

    /** No chat open: the splash's handler posts the notification, which opens the chat. */
    @Test
    public void splashHandlerNotifiesWhenNoChatIsOpen() throws Exception {
        // An empty token makes the splash register the device itself; the user it creates then
        // replaces me.
        PreferenceUtils.putString(app, "token", "");
        launch(SplashActivity.class, null);
        // The splash's registration is done once a token is stored.
        waitFor(() -> !PreferenceUtils.getString(app, "token").isEmpty());
        me = String.valueOf(PreferenceUtils.getInt(app, "user_id"));
        counsel(1, "借款不还怎么办");
        CounselManagerActivity counsels = launch(CounselManagerActivity.class, null);
        RecyclerView list = counsels.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built directly instead of through launch, so that the controller is kept to take the
        // chat through pause, stop and destroy.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> PreferenceUtils.getBoolean(app, "is_chatable"));
        // Once the chat is destroyed no chat is open, so the next message goes to the splash's
        // handler.
        chat.pause().stop().destroy();

        lawyerSends(LAWYER, text("在吗"));
        Intent open = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the lawyer's id and name, so the chat opens without passing through
        // My counsels.
        assertEquals(1001, open.getIntExtra("lawyer_id", 0));
        assertEquals("张明", open.getStringExtra("lawyer_name"));
    }

    // ------------------------------------------------------------------ 6 older history

    /** Pulling down loads the page before the first row, under its own time row. */
    @Test
    public void pullDownLoadsOlderHistory() throws Exception {
        counsel(1, "借款不还怎么办");
        // 25 messages, more than one page: the chat opens with the last 20.
        for (int i = 1; i <= 25; i++) {
            AVIMClient.sendFromOtherDevice(LAWYER, Collections.singletonList(me), text("第" + i + "条"));
        }
        ChatActivity chat = openFromCounsels(0);
        // 21 rows: the leading row plus messages 6 to 25.
        assertEquals(21, rows(chat).size());
        assertEquals("第6条", rows(chat).get(1).getMessage());
        pullDown(chat);
        List<Integer> types = types(chat);
        assertEquals(27, types.size());
        // The older page of 5 comes in at the top with its own kind-8 row, and the first page's
        // kind-8 row follows at index 6: 1 + 5 + 1 + 20 = 27.
        assertEquals(Arrays.asList(8, 1, 1, 1, 1, 1, 8), types.subList(0, 7));
        assertEquals("第1条", rows(chat).get(1).getMessage());
        assertEquals("第6条", rows(chat).get(7).getMessage());
    }

    /** A chat with no history says there is none. */
    @Test
    public void pullDownWithoutHistorySaysSo() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        pullDown(chat);
        // With nothing stored, the pull finds no older page and says so, and the spinner still
        // stops.
        assertEquals("没有更多的聊天记录", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) chat.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    /** Calls the listener SwipeRefreshLayout calls once a pull has run its animation (which Robolectric doesn't draw). */
    private static void pullDown(ChatActivity chat) throws Exception {
        // mListener is private in SwipeRefreshLayout; calling it does what a completed pull would
        // do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.refresh_layout))).onRefresh();
        idle();
    }

    // ------------------------------------------------------------------ 7 tip

    /** The red-envelope grid; a chosen amount makes the tip order and opens PayActivity with it. */
    @Test
    public void tipTheLawyer() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        chat.findViewById(R.id.chat_red_envelope).performClick();
        assertTrue(shown(chat, R.id.chat_red_gridview));
        // Position 2 is the third amount in the order listed below, 10元.
        View tenYuan = row((RecyclerView) chat.findViewById(R.id.chat_red_gridview), 2).findViewById(R.id.item_red_envelope_bt);
        assertTrue(texts(chat).containsAll(Arrays.asList("5元", "8元", "10元", "20元", "50元", "100元", "150元", "200元")));
        tenYuan.performClick();
        JsonObject order = payOrder();
        // The tip's type, the amount of the button tapped, and the chat's lawyer are all stored
        // with the order.
        assertEquals(3, order.get("type").getAsInt());
        assertEquals("10", order.get("amount").getAsString());
        assertEquals(1001, order.get("lawyerId").getAsInt());
    }

    // ------------------------------------------------------------------ 8 document price

    /** A document chat: the price from /user/doc-price; confirm makes the document order and opens PayActivity. */
    @Test
    public void documentPriceOrder() throws Exception {
        // A document match instead of a counsel; the 2 reappears as documentId in the order below.
        int id = data.matchLawyerByDocument(2, 200).toBlocking().single().data.getId();
        ChatActivity chat = openFromCounsels(0);
        assertTrue(shown(chat, R.id.quety_price_fab));
        // price starts at 0 and changes when the price request answers; Integer.valueOf matches
        // the boxed value that field returns.
        waitFor(() -> !Integer.valueOf(0).equals(field(chat, "price")));
        chat.findViewById(R.id.quety_price_fab).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the price the backend gives for this document.
        assertEquals("150元/次", text(dialog, R.id.dialog_price));
        dialog.findViewById(R.id.dialog_price_confirm).performClick();
        JsonObject order = payOrder();
        assertEquals(5, order.get("type").getAsInt());
        assertEquals(2, order.get("documentId").getAsInt());
        assertEquals(id, order.get("adviceId").getAsInt());
    }

    // ------------------------------------------------------------------ 9 change lawyer

    /** The reasons dialog; confirm ends the counsel and opens the match again with the saved question. */
    @Test
    public void changeLawyer() throws Exception {
        // The matched chat keeps the submitted question, and changing lawyer passes that question
        // on.
        ChatActivity chat = openMatchedChat("借款不还怎么办");
        chat.findViewById(R.id.simple_toolbar_right_icon).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recycle);
        // Four reasons are offered, and the second one is picked.
        assertEquals(4, reasons.getAdapter().getItemCount());
        assertEquals("不够专业", ((TextView) row(reasons, 1).findViewById(R.id.dialog_checkbox)).getText());
        row(reasons, 1).findViewById(R.id.dialog_checkbox).performClick();
        // Confirm ends the counsel on the backend, finishes the chat and starts the match again.
        dialog.findViewById(R.id.dialog_changelawyer_confirm).performClick();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent match = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchLawyerActivity.class.getName(), match.getComponent().getClassName());
        CounselHelperBean question = match.getParcelableExtra("counsel_msg");
        assertEquals("借款不还怎么办", question.getContent());
        assertEquals(1, question.getCaseId());
        assertTrue(chat.isFinishing());
        // This user had only this counsel, so an empty list shows that it was ended.
        assertTrue(data.getCounsels(0).toBlocking().single().data.isEmpty());
    }

    // ------------------------------------------------------------------ 10 lawyer profile

    /** A tap on the lawyer's head, on a text row and on a picture row, shows the profile from /lawyer/info. */
    @Test
    public void lawyerProfile() throws Exception {
        counsel(1, "借款不还怎么办");
        lawyerSends(LAWYER, text("有借条吗"));
        lawyerSends(LAWYER, new AVIMImageMessage(file("note.png").getPath()));
        ChatActivity chat = openFromCounsels(0);
        // Row 1 is the lawyer's text and row 2 the picture; their head views have different ids
        // and open the same profile.
        row(chat, 1, R.id.lawyer_userhead_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张律师", text(dialog, R.id.layericon_layername_tv));
        // Only the values after the colon are checked, not the labels before them.
        assertTrue(text(dialog, R.id.lawyericon_max_tv).endsWith(":500"));
        assertTrue(text(dialog, R.id.lawyericon_good_at).endsWith(":婚姻家庭,劳动纠纷,债权债务,合同纠纷"));
        assertTrue(text(dialog, R.id.lawyer_icon_time).endsWith(":12年"));
        dialog.dismiss();

        row(chat, 2, R.id.lawyer_head_iv).performClick();
        // The first dialog was only dismissed and stays the latest until a new one is shown, so
        // the wait is for a different instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("张律师", text(ShadowDialog.getLatestDialog(), R.id.layericon_layername_tv));
    }

    // ------------------------------------------------------------------ 11 unlock

    /** With the chat time over the input is locked; unlock shows the combos, and a tap makes the package order. */
    @Test
    public void unlockLockedChat() throws Exception {
        int id = counsel(1, "借款不还怎么办");
        // Ends the counsel's chat time on the backend before the chat opens, so the chat comes up
        // locked.
        backend.endChatTime(id);
        ChatActivity chat = openFromCounsels(0);
        assertTrue(shown(chat, R.id.chat_lock_bt));
        assertFalse(shown(chat, R.id.chat_edit_ll));
        // A locked chat also hides the change-lawyer icon.
        assertFalse(shown(chat, R.id.simple_toolbar_right_icon));
        chat.findViewById(R.id.chat_lock_bt).performClick();

        DeBlockingActivity unlock = follow(DeBlockingActivity.class);
        // The combo prices come from the backend, and the wait ends when both are shown.
        waitFor(() -> texts(unlock).containsAll(Arrays.asList("199", "39")));
        assertTrue(texts(unlock).containsAll(Arrays.asList("7天内不限次数咨询", "1小时内不限次数咨询")));
        unlock.findViewById(R.id.combo_price_hour).performClick();
        JsonObject order = payOrder();
        assertEquals(4, order.get("type").getAsInt());
        // The hour combo is pack 2, and the order also names this counsel.
        assertEquals(2, order.get("packId").getAsInt());
        assertEquals(id, order.get("adviceId").getAsInt());
    }

    /** Unlock with the server out of reach: the failure is told, and a tap on a combo orders nothing. */
    @Test
    public void unlockWithoutTheCombos() throws Exception {
        // Stops the shared server and clears it, so the next test's startBackend starts a new one.
        stopBackend();
        DeBlockingActivity unlock = launch(DeBlockingActivity.class, null);
        waitFor(() -> app.getString(R.string.request_failed).equals(ShadowToast.getTextOfLatestToast()));
        unlock.findViewById(R.id.combo_price_hour).performClick();
        // Still only the failure toast: with no combos loaded, the tap neither orders nor toasts
        // again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // ------------------------------------------------------------------ 12 appointment

    /** Logged out, booking asks for login first and keeps the booking; logged in, it opens for this lawyer. */
    @Test
    public void bookMeetingNeedsLogin() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        // islogin is unset, so booking goes to login, and the app keeps the booking intent for
        // afterwards.
        chat.findViewById(R.id.chat_goappointment_bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, app.getPendingIntent().getIntExtra("lawyer_or_order_id", 0));

        // Setting the flag directly is taken as a completed login.
        PreferenceUtils.putBoolean(app, "islogin", true);
        chat.findViewById(R.id.chat_goappointment_bt).performClick();
        Intent appointment = shadowOf(app).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), appointment.getComponent().getClassName());
        assertEquals(1001, appointment.getIntExtra("lawyer_or_order_id", 0));
    }

    // ------------------------------------------------------------------ 13 back

    @Test
    public void backReturnsToMyCounsels() throws Exception {
        counsel(1, "借款不还怎么办");
        ChatActivity chat = openFromCounsels(0);
        // The toolbar's back icon starts My counsels explicitly and finishes the chat.
        chat.findViewById(R.id.simple_toolbar_navigation_icon).performClick();
        assertEquals(CounselManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }
}

/*
 * Runs the launch sequence: loadData either logs in again with the stored name and password or
 * registers the device, and each success stores user_id and token and subscribes a push channel
 * named after the user id. Meanwhile the logo animation plays, and its end chooses between the
 * guide and the home screen and finishes the activity. A message handler registered on attach
 * keeps the latest incoming message and a new builder, asks the presenter for chat details, and
 * showChatNotification later reads both to post a notification.
 */
package com.norvevik.lawyeru.ui.splash;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.util.Md5Util;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.ui.chat.ChatActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;

/**
 * @Description 启动页
 */
public class SplashFragment extends MVPFragmentView<SplashContract.Presenter> implements SplashContract.View {


    @BindView(R.id.splash_fragment_iv)
    ImageView mSplashFragmentIv;
    /**
     * Holds the last guide decision; navigateToHome reloads it from preferences every time before
     * reading it.
     */
    private boolean needGuide = true;
    final RequestListener<String, GlideDrawable> glideListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean
                isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * The message handler replaces the builder and the message on every accepted message and
     * showChatNotification reads them, so a notification always uses the most recent ones.
     */
    private MessageHandler messageHandler;
    private NotificationCompat.Builder notificationBuilder;
    private AVIMMessage lastMessage;

    public static SplashFragment newInstance() {

        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SplashContract.Presenter createPresenter() {
        return getChildPresenter(SplashPresent.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void loadData() {

        // The stored login flag chooses between a silent re-login and device registration; with
        // the flag set but the name or password empty, neither request is sent.
        boolean isLogin = PreferenceUtils.getBoolean(activity, "islogin", false);
        if (isLogin) {
            String userName = PreferenceUtils.getString(activity, "user_home");
            String userPwd = PreferenceUtils.getString(activity, "user_pwd");
            if (userPwd != null && !userPwd.equals("") && userName != null && !userName.equals("")) {
                // stored already MD5'd, as LoginFragment sends it
                presenter.login(userName, userPwd);
            }
        } else {
           presenter.registerDevice(activity);

        }

    }

    @Override
    protected boolean shouldLoadLazily() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before the animation starts, because mSplashFragmentIv stays null
        // until then.
        ButterKnife.bind(this, inflate);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_anim);
        // Navigation is driven by onAnimationEnd, so the splash lasts as long as splash_anim runs,
        // whether or not login or registration has answered.
        animation.setAnimationListener(animationListener);
        mSplashFragmentIv.startAnimation(animation);

        return inflate;
    }



    @Override
    public void onRegisterSuccess(BaseBean<Empty> baseBean) {
        // Registration carries userId and token on the bean itself rather than in data; for
        // example userId 7 subscribes the channel "7", whose pushes open OrderManagerActivity.
        PreferenceUtils.putInt(activity, "user_id", baseBean.userId);
        PreferenceUtils.putString(activity, "token", baseBean.token);
        PushService.subscribe(activity, baseBean.userId + "", OrderManagerActivity.class);
        // Saving the installation in the background sends the new channel subscription to the push
        // service; success only logs the installation id and failure only prints the trace.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // 保存成功
                    String installationId = AVInstallation.getCurrentInstallation()
                            .getInstallationId();
                    Log.d(tag, installationId);
                } else {
                    // 保存失败，输出错误信息
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(BaseBean<LoginUserData> baseBean) {
        // Here the id comes from data while the token comes from the bean. Example: stored user_id
        // 12 and response id 34 means channel "12" is unsubscribed, 34 is stored and channel "34"
        // is subscribed, so pushes for the previous account stop.
        int userId = baseBean.data.getId();
        int lastUserId = PreferenceUtils.getInt(activity, "user_id");
        PushService.unsubscribe(activity, lastUserId + "");
        PreferenceUtils.putInt(activity, "user_id", userId);
        PreferenceUtils.putString(activity, "token", baseBean.token);
        PushService.subscribe(activity, userId + "", OrderManagerActivity.class);
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // 保存成功
                    String installationId = AVInstallation.getCurrentInstallation()
                            .getInstallationId();
                    Log.d(tag, installationId);
                } else {
                    // 保存失败，输出错误信息
                    e.printStackTrace();
                }
            }
        });
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            navigateToHome();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    public void navigateToHome() {
        // The default of true sends an install with no stored flag to the guide; both branches
        // finish the host activity, so back does not return to the splash.
        needGuide = PreferenceUtils.getBoolean(activity, "isneedguide", true);
        if (needGuide) {
            Intent intent = new Intent(activity, com.norvevik.lawyeru.ui.guide.GuideActivity.class);
            startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void showChatNotification(ChatInfoBean data) {
        // Depends on onMessage having set lastMessage and notificationBuilder first; the sender id
        // must be numeric text for Integer.valueOf, and it becomes lawyer_id.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("lawyer_id", Integer.valueOf(lastMessage.getFrom()).intValue());
        intent.putExtra("lawyer_name", data.getLawyerName());
        // Source code 1 opens the chat in document mode with the info id, code 2 marks it as not
        // from a document, and any other code adds neither extra.
        switch (data.getSource().getCode()) {
            case 1:
                intent.putExtra("is_from_document", true);
                intent.putExtra("document_id", data.getInfoId());
                break;
            case 2:
                intent.putExtra("is_from_document", false);
                break;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
        // notification overwrites the extras of the previous one.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification mNotification = notificationBuilder.build();
        mNotification.defaults |= Notification.DEFAULT_LIGHTS;
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.vibrate = new long[] { 0, 100, 200, 300 }; //震动模式
        mNotification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotification.ledARGB = Color.GREEN; //控制呼吸灯的颜色
        mNotification.ledOnMS = 300; //呼吸灯亮的时间
        mNotification.ledOffMS = 1000; //呼吸灯熄灭的时间

        mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // The fixed id 1 makes every new message replace the earlier notification rather than
        // stack beside it.
        notificationManager.notify(1, mNotification);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering it as the default message handler routes incoming instant messages to this
        // fragment's presenter.
        messageHandler = new MessageHandler(this.activity);
        AVIMMessageManager.registerDefaultMessageHandler(messageHandler);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public class MessageHandler extends AVIMMessageHandler {//收消息


        private Context context;

        public MessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            // A message is handled only when the receiving client's id equals the stored user_id;
            // both ids are parsed from strings, so a non-numeric id throws here.
            int userId = PreferenceUtils.getInt(context, "user_id");
            int fromUserId = Integer.valueOf(message.getFrom());
            int clientId = Integer.valueOf(client.getClientId());
            if (clientId == userId) {
                lastMessage = message;
                // A fresh builder per message carries no content intent yet; showChatNotification
                // adds one after the chat details arrive.
                notificationBuilder = new NotificationCompat.Builder(activity);
                notificationBuilder.setSmallIcon(R.mipmap.lawyer_head_order);
                notificationBuilder.setContentTitle("您有一条新消息");
                notificationBuilder.setAutoCancel(true);
                // The sender goes in as lawyerId and the receiving user as userId; the answer
                // comes back through showChatNotification.
                presenter.fetchChatInfo(fromUserId, clientId);
            }
        }

        @Override
        public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {

        }

    }


}

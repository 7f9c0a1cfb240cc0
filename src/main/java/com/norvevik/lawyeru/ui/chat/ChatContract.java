package com.norvevik.lawyeru.ui.chat;

import android.content.Context;

import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.LawyerPortraitInfoBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

/**
 * Contract between the chat screen and its presenter.
 */
public class ChatContract {

    interface ChatPresenterContract extends MvpPresenter {
        //加载聊天数据
        void loadMessages();
        //发送文本
        void sendText(String text, ChatPresenter.Type type, int id) ;
        //发送文件
        void sendFile(String fileName, String duration, ChatPresenter.Type type,int size, int id) ;
        //文件发送失败 重新发送
        void resendMessage(ChatRyBean chatBean,int id);
        //删除消息
        void deleteMessage(int id);
        //设置加载状态
        void setLoading(boolean showLoading,int id);
        //语音播放
        void startVoicePlayback(Context context,int voiceTime );
        //更新语音播放状态
        void updateVoiceState(int type, boolean isPlaying,int id);
        //更新消息发送状态
        void updateStatus(int type,int state,int id);
        //更新消息阅读状态
        void markRead(int id, int type);

        /**
         * Reports transfer progress as currentSize out of totalSize.
         */
        void updateProgress(int totalSize, int currentSize);
        //清除聊天数据
        void clearCache();
        //聊天连接
        void connectChatServer();

        /**
         * Withdraws the message with this id. itemType is passed along with it.
         */
        void retractMessage(int id, int itemType);

        void updateItemPosition(int oldPosition, int postOldPosition);
    }
    /**
     * Callbacks the presenter uses to drive the chat screen.
     */
    interface ChatViewContract extends MvpView {
        void showSendResult(int id);//消息执行结果
        void showChatHistory(ChatInfoBean chatInfoBeans,int position,String id);// 历史聊天记录
        void showChatInfo(ChatInfoBean  chatInfoBeans) ;// 聊天数据
        void showOrderInfo(SendOrderBean orderInfoBeans) ;//加载订单信息
        void showLawyerPortrait( LawyerPortraitInfoBean lawyerPortrait);
        void showLoading();// 加载中
        void hideLoading(); // 加载完成
        void showError(int categary); //  加载失败
        void showEmptyView(); // 空视图
        void appendMessage(ChatRyBean chatRyBean);
        void showOrderStatus(SendOrderBean sendOrderBean, int fromType);//显示订单状态
        void showUnreadCount(int kPageSize);
        /**
         * The only view method that returns a value, which lets the presenter read the current
         * lawyer id from the screen.
         */
        int getCurrentLawyerId();
        void showMessages(List<ChatRyBean> chatRyBeanList);
        void onConnected();
        void scrollToBottom();
        void appendMessages(List<ChatRyBean> chatRyBeanList);
    }
}

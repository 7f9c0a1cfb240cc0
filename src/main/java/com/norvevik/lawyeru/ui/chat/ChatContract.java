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
        //拍照并发送图片
        void takePhoto();
        //发送文本或图片
        void sendMessage(String content, ChatPresenter.Type type, int position) ;
        //发送语音文件
        void sendFile(String filePath, String fileName, ChatPresenter.Type type, int position, int duration) ;
        //文件发送失败 重新发送
        void resendMessage(ChatRyBean chatBean,int position);
        //加载律师资料
        void loadLawyerPortrait(int lawyerId);
        //加载聊天数据
        void loadMessages(boolean needPrompt, int redAmount);
        //聊天连接
        void openClient(Context context, int lawyerId);
        //更换律师
        void changeLawyer(int reason, boolean isDocument, int source);
        //生成文档订单
        void createDocumentOrder(int lawyerId, int documentId, int conversationId);
        //查询文档价格
        void loadDocumentPrice(int lawyerId, int documentId);

        /**
         * Asks whether the chat is open; the answer opens or locks the input.
         */
        void checkChatState(int userId, int lawyerId);
        //加载更早的聊天记录
        void loadOlderMessages();
        //从相册选图
        void pickPhoto();

        /**
         * Orders a red packet of this amount for the lawyer.
         */
        void createRedPacketOrder(int lawyerId, int amount);

        void loadChatInfo(int lawyerId, int userId);
    }
    /**
     * Callbacks the presenter uses to drive the chat screen.
     */
    interface ChatViewContract extends MvpView {
        void showSendFailed(int position);//消息发送失败
        void showNewMessageNotification(ChatInfoBean chatInfoBeans,int lawyerId,String content);// 其他聊天的新消息通知
        void showChatInfo(ChatInfoBean  chatInfoBeans) ;// 聊天数据
        void showOrderInfo(SendOrderBean orderInfoBeans) ;//加载订单信息
        void showLawyerPortrait( LawyerPortraitInfoBean lawyerPortrait);
        void showLoading();// 加载中
        void hideLoading(); // 加载完成
        void showSent(int position); //  消息发送成功
        void showChatOpen(); // 可以聊天
        void appendMessage(ChatRyBean chatRyBean);
        void showRedPacketOrder(SendOrderBean sendOrderBean, int amount);//支付红包订单
        void showDocumentPrice(int price);
        /**
         * The only view method that returns a value, which lets the presenter read the number of
         * rows on the screen, the position a new row gets.
         */
        int getMessageCount();
        void showMessages(List<ChatRyBean> chatRyBeanList);
        void showChatLocked();
        void showNoOlderMessages();
        void prependMessages(List<ChatRyBean> chatRyBeanList);
    }
}

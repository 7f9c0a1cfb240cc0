/*
 * Binds chat messages into a RecyclerView list, choosing one of nine row layouts by each
 * ChatRyBean's item type: sent and received text, pictures, voice clips and red packets, plus a
 * time-stamp row. convert fills a recycled row for its type and loads avatars and pictures with
 * Glide. For sent text, picture and voice rows it also calls updateSendStatus to show the sending
 * spinner or the failure icon. Voice clips are not played here: tapping a voice bubble passes the
 * row's position, item and two voice image views to the VoicePlayListener. That listener must be
 * set with setVoicePlayListener before any voice row is tapped.
 */
package com.norvevik.lawyeru.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lawyeru.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatRyBean> {
    /**
     * Used only as the Glide context for avatar and picture loads.
     */
    private Context context;

    public void setVoicePlayListener(VoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    /**
     * The voice-bubble click handlers call this without a null check, so a tap on a voice row
     * throws if it has not been set.
     */
    private VoicePlayListener voicePlayListener;

    /**
     * Registers one layout per item type; the sent text, picture and voice layouts must contain
     * sending_pb and status_failed_iv, because updateSendStatus looks up both.
     */
    public ChatMessageAdapter(Context context, List<ChatRyBean> list) {
        super(list);
        this.context = context;
        addItemType(ChatRyBean.ITEM_SEND_MSG, R.layout.item_chat_send_msg); //发送文字
        addItemType(ChatRyBean.ITEM_RECEIVE_MSG, R.layout.item_chat_receive_msg); //接收文字
        addItemType(ChatRyBean.ITEM_SEND_PIC, R.layout.item_chat_send_pic); //发送图片
        addItemType(ChatRyBean.ITEM_RECEIVE_PIC, R.layout.item_chat_receive_pic); //接收图片
        addItemType(ChatRyBean.ITEM_SEND_VOICE, R.layout.item_chat_send_voice); //发送语音
        addItemType(ChatRyBean.ITEM_RECEIVE_VOICE, R.layout.item_chat_receive_voice); //接收语音
        addItemType(ChatRyBean.ITEM_SEND_REDPACKET, R.layout.item_chat_send_redpacket); //发送红包
        addItemType(ChatRyBean.ITEM_RECEIVE_REDPACKET, R.layout.item_chat_receive_redpacket); //接收红包
        addItemType(ChatRyBean.ITEM_TIME_STAMP, R.layout.item_time_stamp);//时间戳
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChatRyBean item) {
        // The view type is the item type the row was inflated for, so each branch can rely on the
        // ids of that layout being present.
        switch (helper.getItemViewType()) {
            case ChatRyBean.ITEM_SEND_MSG:
                 helper.setText(com.norvevik.lawyeru.R.id.sendmsg_chatcontent_tv, item.getMessage());
                helper.setOnClickListener(R.id.status_failed_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                ImageView headicon = helper.getView(R.id.userhead_iv);
                // Sent rows use the user placeholder while the logo loads, and received rows use
                // the lawyer one.
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_user).into(headicon);
                updateSendStatus(helper, item);
                break;
            case ChatRyBean.ITEM_RECEIVE_MSG:
                 helper.setText(R.id.receivemsg_chatcontent_tv, item.getMessage());
                helper.setOnClickListener(R.id.lawyer_userhead_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                ImageView imageView = helper.getView(R.id.lawyer_userhead_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_lawyer).into(imageView);
                break;
            case ChatRyBean.ITEM_SEND_PIC:
                ImageView sendHead = helper.getView(R.id.userhead_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_user).into(sendHead);
                ImageView ivPicture = helper.getView(R.id.sendpicture_iv);
                // A path starting with "http" (which also covers https) is loaded as a remote URL;
                // any other value is treated as a local file path and wrapped in a File for Glide.
                if (item.getPicPath().startsWith("http")) {
                    Glide.with(context).load(item.getPicPath()).into(ivPicture);
                } else {
                    File imgFile = new File(item.getPicPath());
                    Glide.with(context).load(imgFile).into(ivPicture);
                }
                helper.setOnClickListener(R.id.status_failed_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.sendpicture_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                updateSendStatus(helper, item);
                break;
            case ChatRyBean.ITEM_RECEIVE_PIC:
                helper.setOnClickListener(R.id.lawyer_head_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                ImageView lawyerHeadIv = helper.getView(R.id.lawyer_head_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_lawyer).into(lawyerHeadIv);
                ImageView receivePictureIv = helper.getView(R.id.receivePicture_iv);
                // Received pictures are always loaded from getPicPath as given, with no local-file
                // branch.
                Glide.with(context).load(item.getPicPath()).into(receivePictureIv);
                helper.setOnClickListener(R.id.receivePicture_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                break;
            case ChatRyBean.ITEM_SEND_VOICE:
                ImageView voiceHead = helper.getView(R.id.userhead_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_user).into(voiceHead);
                // The int cast drops any fraction, so a duration of 3.7 is shown as 3 followed by
                // two single quotes.
                helper.setText(R.id.tv_length, (int) item.getDuration() + "''");
                helper.setOnClickListener(R.id.status_failed_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());

                final ImageView animImage = helper.getView(R.id.iv_voice_image_anim);
                final ImageView voiceImage = helper.getView(R.id.iv_voice_image);
                // The position is read at bind time and captured by the click listener along with
                // the item and both image views, so the listener gets the row as it was when
                // bound.
                final int position = helper.getLayoutPosition();
                updateSendStatus(helper, item);

                // The whole voice bubble is the tap target, and the row's own two voice image
                // views are handed over so the listener can act on this row directly.
                helper.getView(R.id.voice_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicePlayListener.onVoicePlay(position, item, animImage, voiceImage);
                    }
                });
                break;
            case ChatRyBean.ITEM_RECEIVE_VOICE:
                helper.setOnClickListener(R.id.lawyer_userhead_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                ImageView receiveImageView = helper.getView(R.id.lawyer_userhead_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_lawyer).into(receiveImageView);
                helper.setText(R.id.receive_tv_length, (int) item.getDuration() + "''");

                final ImageView receiveAnimImage = helper.getView(R.id.receive_iv_voice_image_anim);
                final ImageView receiveVoiceImage = helper.getView(R.id.receive_iv_voice_image);
                final int receivePosition = helper.getLayoutPosition();

                // Received voice rows report taps through the same listener method as sent ones,
                // using the receive_ view ids of their layout.
                helper.getView(R.id.receive_voice_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicePlayListener.onVoicePlay(receivePosition, item, receiveAnimImage, receiveVoiceImage);
                    }
                });
                bindVoiceExtras(helper, item);
                break;
            case ChatRyBean.ITEM_SEND_REDPACKET:
                // Sent red packets show only the text "You tipped the lawyer <amount> yuan", with
                // no avatar and no send status.
                helper.setText(R.id.red_packet, "您给律师打赏了" + item.getAmount() + "元");
                break;
            // Received red packets bind only the lawyer avatar.
            case ChatRyBean.ITEM_RECEIVE_REDPACKET:
                helper.setOnClickListener(R.id.lawyer_userhead_iv, new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener());
                ImageView redPacketImageView = helper.getView(R.id.lawyer_userhead_iv);
                Glide.with(context).load(item.getLogoUrl())
                        .placeholder(R.mipmap.chat_head_lawyer).into(redPacketImageView);
                break;
            case ChatRyBean.ITEM_TIME_STAMP:
                // A new formatter is created for each bind, using the device's default locale and
                // time zone, with year-month-day and 24-hour time to the second; format accepts
                // either a Date or a millisecond Number from getTime.
                helper.setText(R.id.timestamp, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getTime()));
                break;
            default:
                break;
        }
    }

    private void bindVoiceExtras(BaseViewHolder helper, ChatRyBean item) {
    }

    /**
     * SENDING shows only the spinner, SEND_SUC hides both views and SEND_FAILED shows only the
     * failure icon. Any other status leaves both views untouched, so they keep whatever visibility
     * the recycled row last had.
     */
    private void updateSendStatus(BaseViewHolder helper, ChatRyBean chatRyBean) {
        ProgressBar progressBar = helper.getView(R.id.sending_pb);
        ImageView imageView = helper.getView(R.id.status_failed_iv);

        switch (chatRyBean.getStatus()) {
            case ChatRyBean.SENDING:
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                break;
            case ChatRyBean.SEND_SUC:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
            case ChatRyBean.SEND_FAILED:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Receives taps from both sent and received voice rows. The position is the row's layout
     * position at bind time, and both image views belong to that row.
     */
    public interface VoicePlayListener {
        void onVoicePlay(int position, ChatRyBean item, ImageView voiceAnimImageView, ImageView voiceImageView);
    }

}

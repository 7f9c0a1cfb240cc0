/*
 * Holds one row of the chat list. The item type set through MultiItemEntity picks which of the
 * nine row kinds it is, and the other fields carry that row's text, picture, voice, red packet or
 * time data. Sending status and voice playback state are separate int fields that take the
 * constants numbered from 100 to 104. Each constructor fills only the fields its kind of row needs
 * and leaves the rest at Java defaults.
 */
package com.norvevik.lawyeru.ui.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 聊天的消息实体类
 */
public class ChatRyBean extends MultiItemEntity {
	/*****************聊天类型**************************/
	public static final int ITEM_SEND_MSG = 0;//发送文本
	public static final int ITEM_RECEIVE_MSG = 1;//接收文本
	public static final int ITEM_SEND_PIC = 2;//发送图片
	public static final int ITEM_RECEIVE_PIC = 3;//接收图片
	public static final int ITEM_SEND_VOICE = 4;//发送声音
	public static final int ITEM_RECEIVE_VOICE = 5;//接收声音
	public static final int ITEM_SEND_REDPACKET = 6;//发送红包
	public static final int ITEM_RECEIVE_REDPACKET = 7;//接收红包
	public static final int ITEM_TIME_STAMP = 8;//聊天发生时间戳

	/*****************发送状态**************************/
	public static final int SENDING = 100;//消息发送中
	public static final int SEND_SUC = 101;//消息发送成功
	public static final int SEND_FAILED = 102;// 消息发送失败
	
	/*****************语音播放**************************/
	public static final int STATE_PLAYING = 103;//语音播放中
	public static final int STATE_END = 104;//语音播放完成
	
	private String message;
	private String picPath;
	private String fileName;

	/**
	 * Expected to hold SENDING, SEND_SUC or SEND_FAILED once set.
	 */
	private int status;
	private int voiceState;
	private double duration;
	private boolean isRead;
	private long time;
	private String amount;
	private String logoUrl;//头像地址

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * Full message constructor; amount and time are not set here and stay null and 0.
	 */
	public ChatRyBean(String logoUrl, String message, String picPath, String fileName, int type, int status,
                      int voiceState, double duration, boolean isRead) {
		this.message = message;
		this.setItemType(type);
		this.picPath = picPath;
		this.fileName = fileName;
		this.status = status;
		this.voiceState = voiceState;
		this.duration = duration;
		this.isRead = isRead;
		this.logoUrl = logoUrl;
	}

    /**
     * Keeps the amount as text; message, paths and status stay unset, so status is 0 rather than
     * any of the send constants.
     */
    public ChatRyBean(int type, String amount) {
        this.setItemType(type);
        this.amount = amount;
    }

    /**
     * Only the type and time are set; a row built this way has no message and status 0.
     */
    public ChatRyBean(int type, long time) {
        this.setItemType(type);
        this.time = time;
    }

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public int getVoiceState() {
		return voiceState;
	}

	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * No constructor sets this; it stays 0 until setImageResouce is called.
	 */
	private int mImageResouce;

	public int getImageResouce() {
		return mImageResouce;
	}

	public void setImageResouce(int mImageResouce) {
		this.mImageResouce = mImageResouce;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}

/*
 * Process-wide holder of one MediaPlayer, created lazily in getInstance with double-checked
 * locking, that plays local files by path.
 */
package com.norvevik.lawyeru.util;

import android.media.MediaPlayer;

/**
 * 媒体播放单例
 */
public class MusicPlayer {
	
	private static MusicPlayer instance;
	private MediaPlayer player;
	/**
	 * 设置播放完成监听
	 */
	public void  setCompletionListener (final MediaPlayer.OnCompletionListener listener ){
		if (player != null){
			// The listener is set on the shared player, so every caller's playback reports to the
			// last listener set.
			player.setOnCompletionListener(listener);
		}
	}
	public static MusicPlayer getInstance(){
		
		if(instance == null){
			synchronized (MusicPlayer.class) {
				if(instance == null){
					instance = new MusicPlayer();
				}
			}
		}
		return instance;
	}
	
	private MusicPlayer(){
		player = new MediaPlayer();
	}
	
	public void play(String filePath) {
		
		if(player != null){
			try{
				// reset clears any earlier source, so a new play call replaces whatever was
				// playing; prepare blocks until ready, and failures are printed and ignored.
				player.reset();
				player.setDataSource(filePath);
				player.prepare();
				player.start();
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	public void stop() {
		if(player != null && player.isPlaying()){
			player.stop();
		}
	}
	
	public boolean isPlaying(){
		return player != null ?player.isPlaying():false;
	}
}

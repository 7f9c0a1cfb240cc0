/*
 * Turns the text view into a hold-to-record button. A press starts an AMR recording into a voice
 * folder under the app cache, and release or cancel stops it. The file goes to the listener only
 * on ACTION_UP, after at least one whole second and a successful stop; otherwise it is deleted.
 * recorder, voicePath, fileName and startTime carry state from the start step to the stop step,
 * and a null recorder means nothing is recording.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norvevik.lawyeru.R;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音（AMR），松开结束并回调录音文件；不足 1 秒或录音失败时不回调。
 */
public class VoiceView extends TextView {

    public interface VoiceRecordListener {
        /**
         * @param voicePath         directory of the file, ending with a separator
         * @param fileName          file name
         * @param voiceSecondLength length in whole seconds
         */
        void onRecordFinished(String voicePath, String fileName, int voiceSecondLength);
    }

    private VoiceRecordListener listener;
    private MediaRecorder recorder;
    private String voicePath;
    private String fileName;
    private long startTime;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.voice_view_press_to_talk);
    }

    public void setOnTouchUpListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                setText(R.string.voice_view_release_to_send);
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText(R.string.voice_view_press_to_talk);
                stopRecording(event.getAction() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        // Always returns true, so this view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    private void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Keeps a trailing separator, so voicePath + fileName is the full file path the listener
        // receives in two parts.
        voicePath = dir.getAbsolutePath() + File.separator;
        // Names the file after the current time in milliseconds, with the .amr extension.
        fileName = System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        // MediaRecorder needs source, output format and encoder set in this order, all before
        // setOutputFile and prepare.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath + fileName);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // On any failure, the recorder is released and left null, so the following
            // stopRecording returns without calling back.
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        // Measured before stopping and truncated to whole seconds: 1900 ms counts as 1, while 900
        // ms counts as 0 and is not sent.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write
            send = false;
        }
        // Released whether or not stop succeeded.
        recorder.release();
        recorder = null;
        if (send && seconds >= 1 && listener != null) {
            listener.onRecordFinished(voicePath, fileName, seconds);
        } else {
            new File(voicePath + fileName).delete();
        }
    }
}

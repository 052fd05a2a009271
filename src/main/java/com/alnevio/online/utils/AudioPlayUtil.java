/*
 * Plays voice messages through one shared MediaPlayer held by a lazily created singleton. play
 * uses the message content as the file path, prepares and starts playback synchronously, and then
 * marks that message as playing. Completion, error and stop clear the mark. Each change notifies
 * the list adapter so its rows redraw. The previous message and adapter are kept, so switching to
 * another message unmarks the old row. stop releases the player, and the next play builds a fresh
 * one.
 */
package com.alnevio.online.utils;

import android.media.MediaPlayer;
import android.widget.BaseAdapter;

import com.alnevio.online.domain.Message;

/**
 * 语音播放
 */
public class AudioPlayUtil {
    /**
     * This field is written inside the double-checked lock in getInstance and reset to null by
     * clear.
     */
    private static AudioPlayUtil instance = null;
    /**
     * The player is created eagerly, set to null by stop after release, and recreated lazily by
     * play.
     */
    private MediaPlayer mp = new MediaPlayer();
    // 播放完成回调
    private OnAudioPlayCompletionListener onAudioPlayCompletionListener;
    private OnAudioPlayErrorListener onAudioPlayErrorListener;
    // 正在播放的消息
    private Message playingMessage;
    // 正在播放的上一条消息
    private Message preMessage;
    // 获取消息的适配器
    private BaseAdapter adapter;
    // 正在播放的上一条消息的适配器
    private BaseAdapter preAdapter;

    // 播放完成回调
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The playing mark is cleared and the adapter refreshed before the outside listener
            // runs, so that listener already sees the finished state.
            setPlayingMessageStatus(false);
            if (onAudioPlayCompletionListener != null) {
                onAudioPlayCompletionListener.OnCompletion();
            }
        }
    };
    // 播放错误回调
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setPlayingMessageStatus(false);
            if (onAudioPlayErrorListener != null) {
                onAudioPlayErrorListener.OnError();
            }
            // Returning false tells MediaPlayer the error was not handled, so MediaPlayer then
            // also calls the completion listener.
            return false;
        }
    };

    private AudioPlayUtil() {
    }

    public static AudioPlayUtil getInstance() {
        if (instance == null) {
            synchronized (AudioPlayUtil.class) {
                if (instance == null) {
                    instance = new AudioPlayUtil();
                }
            }
        }

        return instance;
    }

    /**
     * With playing true, this unmarks the previous message, marks the current one and refreshes
     * both adapters, skipping the second refresh when both are the same adapter. In either branch,
     * the current message and adapter then become the previous ones for the next switch.
     */
    private void setPlayingMessageStatus(boolean playing) {
        if (playing) {
            if (preMessage != null) {
                preMessage.setPlaying(false);
            }
            if (playingMessage != null) {
                playingMessage.setPlaying(true);
            }
            if (preAdapter != null) {
                preAdapter.notifyDataSetChanged();
            }
            if (adapter != null && adapter != preAdapter) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (playingMessage != null) {
                playingMessage.setPlaying(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        preMessage = playingMessage;
        preAdapter = adapter;
    }

    public void clear() {
        stop();
        // Dropping the instance makes the next getInstance build a new object with a new player.
        instance = null;
    }

    /**
     * 播放语音
     *
     * @param msg
     */
    public synchronized void play(Message msg, BaseAdapter adapter) {
        if (msg != null) {
            String path = msg.getContent();
            if (!StringUtil.isEmpty(path)) {
                // The message and adapter are stored before playback starts, so callbacks fired
                // during playback refer to this message.
                playingMessage = msg;
                this.adapter = adapter;
                try {
                    if (mp == null) {
                        mp = new MediaPlayer();
                    }
                    // reset returns a reused player to the idle state, which setDataSource
                    // requires.
                    mp.reset();// 恢复到未初始化的状态
                    mp.setOnCompletionListener(onCompletionListener);
                    mp.setOnErrorListener(onErrorListener);
                    mp.setDataSource(path);
                    // prepare blocks the calling thread until the source is ready to play.
                    mp.prepare();// 缓冲
                    mp.start();// 开始或恢复播放
                    // The playing mark is set only after start succeeds.
                    setPlayingMessageStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onAudioPlayErrorListener != null) {
                        onAudioPlayErrorListener.OnError();
                    }
                }
            }
        }
    }

    /**
     * 设置播放结束监听
     */
    public void setOnAudioPlayCompletionListener(OnAudioPlayCompletionListener onAudioPlayCompletionListener) {
        this.onAudioPlayCompletionListener = onAudioPlayCompletionListener;
    }

    /**
     * 设置播放错误监听
     *
     * @param onAudioPlayErrorListener
     */
    public void setOnAudioPlayErrorListener(OnAudioPlayErrorListener onAudioPlayErrorListener) {
        this.onAudioPlayErrorListener = onAudioPlayErrorListener;
    }

    /**
     * 播放结束监听器
     *
     *
     */
    public interface OnAudioPlayCompletionListener {
        public void OnCompletion();
    }

    /**
     * 异常监听器
     *
     *
     */
    public interface OnAudioPlayErrorListener {
        public void OnError();
    }

    /**
     * 停止播放
     */
    public synchronized void stop() {
        // The mark is cleared first, while playingMessage and adapter are still set, because both
        // are nulled below.
        setPlayingMessageStatus(false);
        if (mp != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException on a player that was never
                // prepared, and catching it lets release still run.
                mp.stop();// 停止播放
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // A released player cannot be reused, hence the null here and the recreation in play.
            mp.release();// 释放音频资源
            mp = null;
            adapter = null;
            playingMessage = null;
            preAdapter = null;
            preMessage = null;
        }
    }

}

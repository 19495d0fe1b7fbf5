package com.altemex.zjrobot.util.player;

/**
 * What the phone's own player reports: progress, the track it moved to, play or pause, stop, and
 * errors.
 */
public interface MusicPlayListener {
    void onProgress(int currentPosition, int musicDuration);

    void onMusicPlayPosition(int position);

    void onMusicCancel();

    void onMusicAction(boolean play);

    void onError(String errorMsg);
}

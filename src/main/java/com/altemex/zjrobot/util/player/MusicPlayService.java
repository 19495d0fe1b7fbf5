/*
 * Runs a single MediaPlayer inside a bound Android service that plays entries from a list of
 * Audio, keeps an ongoing notification with pause, next and cancel buttons, and reports playback
 * events to listeners. Clients bind through MusicBinder, hand over the list with
 * setMusicPlayDatas, then start a track either straight from its URL (playMusicUrl) or by fetching
 * its details through KarAudioManager on a worker thread and then calling playMusic on the
 * handler's thread (playMusicId). Preparation is asynchronous: onPrepared starts the player,
 * onCompletion moves to the next index, and a one-second timer posts progress through mHandler
 * while audio plays. Each callback goes to the last element the listener set's iterator yields.
 * Notification buttons arrive as broadcasts, and phone-state broadcasts arm a PhoneStateListener
 * that pauses playback during calls.
 */
package com.altemex.zjrobot.util.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.R;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementing the four MediaPlayer callbacks lets every player this service creates register the
 * same instance as its listener.
 */
@SuppressLint("HandlerLeak")
public class MusicPlayService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Values for class_flag; ALBUMCLASSFLAG is its initial value.
     */
    public static final int ALBUMCLASSFLAG = 1;
    public static final int ALBUMDETAILCLASSFLAG = 2;

    private static final String TAG = MusicPlayService.class.getSimpleName();
    /**
     * Becomes null after cancelManager or onDestroy; playMusicUrl and playMusic create a fresh
     * player when they find it null.
     */
    public MediaPlayer mediaPlayer;
    private final String GET_MEDIA_URL = "get_media_url";
    private MusicBinder musicBinder = new MusicBinder();
    /**
     * A copy-on-write set can be iterated while another thread adds or removes listeners without a
     * ConcurrentModificationException. onDestroy sets it to null, which is why the add and remove
     * methods and the posted playMusicId result check for null.
     */
    private Set<MusicPlayListener> onMusicPlayListenerList = new CopyOnWriteArraySet<>();
    /**
     * Stays -1 until a track is chosen; the three getters range-check it, but play, pause and the
     * navigation methods index the list with it directly.
     */
    public int play_index = -1;
    /**
     * Holds the caller's list reference as given, so later changes the caller makes to that list
     * are seen here.
     */
    private List<Audio> musicPlayDatas;
    private Timer timer;
    private KarAudioManager mKarAudioManager;
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    /**
     * Set when playback is requested and cleared on pause or stop; the timer task posts progress
     * only while this is true.
     */
    private boolean startFlag = false;

    /**
     * When true, onCompletion does not move on to another track.
     */
    private boolean play_one_flag = false;

    private PhoneReceiver receiveBroadCast;
    public int class_flag = ALBUMCLASSFLAG;
    /**
     * Wall-clock milliseconds at which the current track was last started; onCompletion ignores
     * completions within 1000 ms of it.
     */
    public long previousTime = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The loop keeps only the last listener the iterator returns; that single listener
                // receives the callback.
                MusicPlayListener onMusicPlayListener = null;
                for (MusicPlayListener listener : onMusicPlayListenerList) {
                    onMusicPlayListener = listener;
                }
                if (onMusicPlayListener != null && mediaPlayer != null) {
                    onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            }
        }
    };

    /**
     * Returns an empty string whenever no entry sits at play_index, for example index -1 or index
     * 3 in a three-entry list.
     */
    public String getTitle() {
        if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
            return musicPlayDatas.get(play_index).getTitle();
        }
        return "";
    }

    public String getArtist() {
        if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
            return musicPlayDatas.get(play_index).getArtist();
        }
        return "";
    }

    /**
     * Returns 0 under the same out-of-range conditions as getTitle.
     */
    public long getId() {
        if (musicPlayDatas != null && play_index >= 0 && play_index < musicPlayDatas.size()) {
            return musicPlayDatas.get(play_index).getAudioId();
        }
        return 0;
    }

    /**
     * Runs on the Timer's own thread every 1000 ms; rather than calling listeners there, it sends
     * message 0 so onProgress runs on the handler's thread.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            if (startFlag && mediaPlayer != null) {
                boolean play = false;
                // isPlaying throws IllegalStateException in some player states; swallowing it
                // treats the player as not playing, so no progress is posted.
                try {
                    play = mediaPlayer.isPlaying();
                } catch (Exception e) {
                }
                if (mediaPlayer != null && play) {
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }

    };

    /**
     * A TimerTask can be scheduled only once, so the null check keeps a second call from
     * scheduling task again and throwing.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package;
     * returns true when another app is on top, and false when the task list is empty.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A position at or past the end wraps to 0, so with five entries position 5 plays entry 0. The
     * flag decides whether the listener is told the new index.
     */
    public void playMusicUrl(int position, boolean onMusicPlayListenerFlag) {
        if (musicPlayDatas != null) {
            if (position >= musicPlayDatas.size()) {
                position = 0;
            }
            this.play_index = position;
            // The player may have been released by cancelManager, so it is rebuilt with the same
            // stream type and callbacks.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            }
            if (mediaPlayer != null) {
                try {
                    is_play = true;
                    // Stamping the start time here is what lets onCompletion drop a stray
                    // completion from the track being replaced.
                    previousTime = new Date().getTime();
                    mediaPlayer.stop();
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is accepted.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicPlayDatas.get(play_index).getUrl());
                    // prepareAsync returns at once; playback begins later in onPrepared.
                    mediaPlayer.prepareAsync();
                    // Setting startFlag before preparation finishes is harmless for the timer,
                    // because the task also requires isPlaying to be true.
                    startFlag = true;
                    is_start = true;
                    setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(),
                            musicPlayDatas.get(play_index).getArtist());
                    if (onMusicPlayListenerFlag) {
                        MusicPlayListener onMusicPlayListener = null;
                        for (MusicPlayListener listener : onMusicPlayListenerList) {
                            onMusicPlayListener = listener;
                        }
                        if (onMusicPlayListener != null) {
                            onMusicPlayListener.onMusicPlayPosition(play_index);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns {position, duration} in milliseconds only while audio is playing; a paused or
     * missing player yields null, so callers must check for null.
     */
    public int[] getMusicProcess() {
        int[] process = new int[2];
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            process[0] = mediaPlayer.getCurrentPosition();
            process[1] = mediaPlayer.getDuration();
            return process;
        }
        return null;
    }

    /**
     * The index is stored and the listener chosen before the lookup runs, so the URL that arrives
     * later plays under this index even if another call changed play_index meanwhile.
     */
    public void playMusicId(long musicID, int index) {
        this.play_index = index;
        MusicPlayListener onMusicPlayListener = null;
        for (MusicPlayListener listener : onMusicPlayListenerList) {
            onMusicPlayListener = listener;
        }
        final MusicPlayListener finalOnMusicPlayListener = onMusicPlayListener;
        // getAudioDetailInfo runs off the main thread; its result is posted back through mHandler
        // so playMusic and the listener run on the handler's thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Audio detailInfo = mKarAudioManager.getAudioDetailInfo(musicID);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // the service was destroyed meanwhile: nothing plays
                            if (onMusicPlayListenerList == null) {
                                return;
                            }
                            // A lookup that returns no detail is reported as an error with the
                            // play_url_error string, and nothing plays.
                            if (detailInfo != null) {
                                playMusic(detailInfo.getUrl());
                            } else {
                                if (finalOnMusicPlayListener != null) {
                                    finalOnMusicPlayListener.onError(getString(R.string.play_url_error));
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "getAudioDetailInfo error, ", e);
                    // Any exception from the lookup is logged and reported to the captured
                    // listener on the handler's thread, just like a missing result.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalOnMusicPlayListener != null) {
                                finalOnMusicPlayListener.onError(getString(R.string.play_url_error));
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Plays a URL as the track at play_index, whose notification goes up.
     */
    public void playMusic(final String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        if (mediaPlayer != null) {
            try {
                is_play = true;
                previousTime = new Date().getTime();
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                startFlag = true;
                is_start = true;
                // The notification is refreshed only when the list holds an entry at play_index;
                // the player itself is restarted regardless.
                if (musicPlayDatas != null && play_index < musicPlayDatas.size()) {
                    setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(),
                            musicPlayDatas.get(play_index).getArtist());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the already prepared player with start, without preparing again. play_index must
     * index musicPlayDatas, since get is called here without a range check.
     */
    public void play() {
        if (musicPlayDatas != null) {
            startFlag = true;
            if (mediaPlayer != null) {
                is_play = true;
                mediaPlayer.start();
            }
            is_start = true;
            // is_start is already true at this point, so the notification shows the pause icon.
            setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(),
                    musicPlayDatas.get(play_index).getArtist());
        }
    }

    /**
     * Mirrors play: clears the flags, pauses the player and reposts the notification with the play
     * icon; play_index must be valid for the same reason.
     */
    public void pause() {
        if (musicPlayDatas != null) {
            startFlag = false;
            if (mediaPlayer != null) {
                is_play = false;
                mediaPlayer.pause();
            }
            is_start = false;
            setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(),
                    musicPlayDatas.get(play_index).getArtist());
        }
    }

    /**
     * Pauses only when is_play says this service started playback, without asking the player; the
     * argument is not read, and neither is_start nor the notification changes.
     */
    public void stop(int task) {
        startFlag = false;
        if (mediaPlayer != null && is_play) {
            is_play = false;
            mediaPlayer.pause();
        }
    }

    /**
     * Unlike stop(int), this asks the player whether it is playing before pausing; is_start and
     * the notification are left alone.
     */
    public void stop() {
        if (mediaPlayer != null) {
            startFlag = false;
            boolean play = false;
            try {
                play = mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
            if (mediaPlayer != null && play) {
                is_play = false;
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and receiveBroadCast is still null on a first create, so both attempts
        // swallow every exception.
        try {
            unregisterReceiver(onClickReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
        }
        // playMusicId depends on this manager, so it must exist before any track is requested.
        mKarAudioManager = new KarAudioManager(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAUSE_CLICK_ACTION);
        intentFilter.addAction(NEXT_CLICK_ACTION);
        intentFilter.addAction(CANCLE_CLICK_ACTION);
        registerReceiver(onClickReceiver, intentFilter);

        receiveBroadCast = new PhoneReceiver();
        intentFilter = new IntentFilter();
        // The receiver for this broadcast only arms the PhoneStateListener; the pausing happens in
        // listener.
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(receiveBroadCast, intentFilter);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        is_play = false;
        startFlag = false;
        // The progress timer starts once per service and runs until onDestroy cancels it.
        startTime();
    }

    /**
     * One id serves notify and cancel and is also the request code of the content PendingIntent.
     */
    private static final int notifiId = 11;
    private static final String PAUSE_CLICK_ACTION = "pause_click_action";
    private static final String NEXT_CLICK_ACTION = "next_click_action";
    private static final String CANCLE_CLICK_ACTION = "cancle_click_action";

    /**
     * is_start picks the notification's play or pause icon and decides what a pause-button press
     * does; is_play records whether this service believes it started the player.
     */
    private boolean is_start;
    private boolean is_play;

    /**
     * Set true when the cancel button releases the player, and false again when the notification
     * is built or the pause button is pressed.
     */
    private boolean is_cancle;

    /**
     * The first call builds the notification and its RemoteViews. Later calls only patch the
     * play/pause icon and texts on the existing contentView. Either way the notification is
     * posted.
     */
    private void setUpNotification(long audioId, String musicName, String artistName) {
        // contentView edits in the else branch change the RemoteViews held by the notification
        // object, and they only reach the screen because notify is called again at the end.
        if (mNotification == null) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true);

            Intent notificationIntent = new Intent();
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The activity is addressed by class name, so renaming it means changing this string
            // too.
            notificationIntent.setComponent(new ComponentName(getPackageName(), "com.altemex.zjrobot.ui.MusicActivity"));
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            PendingIntent contentIntent = PendingIntent
                    .getActivity(this, notifiId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(contentIntent);
            mNotification = nb.build();
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
            if (is_start) {
                remoteViews.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
            } else {
                remoteViews.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
            }
            remoteViews.setImageViewResource(R.id.iv_music_image, R.drawable.ic_launcher);
            remoteViews.setTextViewText(R.id.tv_songName, musicName);
            remoteViews.setTextViewText(R.id.tv_author, artistName);
            addPauseListener(remoteViews);
            addNextListener(remoteViews);
            addCancleListener(remoteViews);
            // The custom RemoteViews and content intent are assigned directly on the built
            // Notification rather than through the builder.
            mNotification.contentView = remoteViews;
            mNotification.contentIntent = contentIntent;
            // FLAG_NO_CLEAR together with setOngoing keeps the user from swiping the notification
            // away; only cancelManager or onDestroy removes it.
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            setIs_cancle(false);
        } else {
            if (is_start) {
                mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
            } else {
                mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
            }
            mNotification.contentView.setTextViewText(R.id.tv_songName, musicName);
            mNotification.contentView.setTextViewText(R.id.tv_author, artistName);
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
        }
        mNotificationManager.notify(notifiId, mNotification);
    }

    /**
     * Handles the three notification button actions registered in onCreate.
     */
    private BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MusicPlayListener onMusicPlayListener = null;
            for (MusicPlayListener listener : onMusicPlayListenerList) {
                onMusicPlayListener = listener;
            }
            if (intent.getAction().equals(PAUSE_CLICK_ACTION)) {
                // The icon is flipped and the listener told before pause or play runs; those calls
                // repost the notification themselves, and the notify below posts it once more.
                if (is_start) {
                    if (mNotification != null && mNotification.contentView != null) {
                        mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
                    }
                    if (onMusicPlayListener != null) {
                        onMusicPlayListener.onMusicAction(false);
                    }
                    pause();
                } else {
                    if (mNotification != null && mNotification.contentView != null) {
                        mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
                    }
                    if (onMusicPlayListener != null) {
                        onMusicPlayListener.onMusicAction(true);
                    }
                    play();
                }
                if (mNotification != null) {
                    mNotificationManager.notify(notifiId, mNotification);
                }
                setIs_cancle(false);
            } else if (intent.getAction().equals(CANCLE_CLICK_ACTION)) {
                if (onMusicPlayListener != null) {
                    onMusicPlayListener.onMusicCancel();
                }
                // The listener hears about the cancel before the player is released.
                cancelManager();
            } else if (intent.getAction().equals(NEXT_CLICK_ACTION)) {
                playNext();
            }

        }
    };

    /**
     * All three button PendingIntents use request code 0, yet they stay distinct because their
     * intents differ by action.
     */
    private void addPauseListener(RemoteViews remoteViews) {
        Intent intent = new Intent(PAUSE_CLICK_ACTION);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_muisc_pause, pIntent);
    }

    private void addNextListener(RemoteViews remoteViews) {
        Intent intent = new Intent(NEXT_CLICK_ACTION);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.id_muisc_next, pIntent);
    }

    private void addCancleListener(RemoteViews remoteViews) {
        Intent intent = new Intent(CANCLE_CLICK_ACTION);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.id_muisc_cancle, pIntent);
    }

    /**
     * Wraps from the last entry to 0, so with three entries index 2 becomes 0 and index -1 becomes
     * 0. The listener learns the new index at once, before playMusicId has fetched the URL.
     */
    public void playNext() {
        if (musicPlayDatas != null) {
            if (play_index >= musicPlayDatas.size() - 1) {
                play_index = 0;
            } else {
                play_index = play_index + 1;
            }
            playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
            MusicPlayListener onMusicPlayListener = null;
            for (MusicPlayListener listener : onMusicPlayListenerList) {
                onMusicPlayListener = listener;
            }
            if (onMusicPlayListener != null) {
                onMusicPlayListener.onMusicPlayPosition(play_index);
            }
        }
    }

    /**
     * Index 0 wraps to the last entry, so with three entries 0 becomes 2. The list must not be
     * empty, since get is called with index 0 otherwise.
     */
    public void playPrevious() {
        if (musicPlayDatas != null) {
            if (play_index == 0) {
                if (musicPlayDatas.size() > 0) {
                    play_index = musicPlayDatas.size() - 1;
                } else {
                    play_index = 0;
                }
            } else {
                play_index = play_index - 1;
            }
            playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
            MusicPlayListener onMusicPlayListener = null;
            for (MusicPlayListener listener : onMusicPlayListenerList) {
                onMusicPlayListener = listener;
            }
            if (onMusicPlayListener != null) {
                onMusicPlayListener.onMusicPlayPosition(play_index);
            }
        }

    }

    /**
     * Seeks only while playing and then returns the player's reported position; when the player is
     * paused or missing it returns 0 without seeking.
     */
    public int seekToProcess(int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(position);
            is_play = true;
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    private void cancelManager() {
        // 取消消息管理
        if (mediaPlayer != null) {
            is_play = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            setIs_cancle(true);
            mNotificationManager.cancel(notifiId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder, which exposes this service instance directly.
        return musicBinder;
    }

    public class MusicBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    /**
     * Null and duplicate listeners are ignored, and after onDestroy the set is null, so the call
     * does nothing.
     */
    public void addMusicPlayListener(MusicPlayListener onMusicPlayListener) {
        if (onMusicPlayListenerList != null && onMusicPlayListener != null
                && !onMusicPlayListenerList.contains(onMusicPlayListener)) {
            this.onMusicPlayListenerList.add(onMusicPlayListener);
        }
    }

    /**
     * Does nothing for null or unknown listeners, or after onDestroy has cleared the set.
     */
    public void removeMusicPlayListener(MusicPlayListener onMusicPlayListener) {
        if (onMusicPlayListenerList != null && onMusicPlayListener != null
                && onMusicPlayListenerList.contains(onMusicPlayListener)) {
            this.onMusicPlayListenerList.remove(onMusicPlayListener);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Called after prepareAsync; this is where a newly set source actually starts, followed by
        // an initial progress report and onMusicAction(true).
        player.start();
        MusicPlayListener onMusicPlayListener = null;
        for (MusicPlayListener listener : onMusicPlayListenerList) {
            onMusicPlayListener = listener;
        }

        Log.v("onprepared", "onPrepared");
        if (onMusicPlayListener != null) {
            onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            onMusicPlayListener.onMusicAction(true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {

        if (musicPlayDatas != null) {
            Log.v("oncompletion", "onCompletion");
            Log.v("oncompletionSize", String.valueOf(player.getCurrentPosition()));
            long currentTime = new Date().getTime();
            // Drops completions that arrive within one second of the last start. For example, with
            // a track started at 10000 ms, a completion at 10400 ms is ignored, while one at 11200
            // ms moves to the next track.
            if (currentTime - previousTime > 1000) {
                if (!play_one_flag) {
                    if (musicPlayDatas != null && musicPlayDatas.size() > 0) {
                        // Wraps exactly as playNext does; the next URL is fetched through
                        // playMusicId.
                        if (play_index >= musicPlayDatas.size() - 1) {
                            play_index = 0;
                        } else {
                            play_index = play_index + 1;
                        }
                        playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
                        MusicPlayListener onMusicPlayListener = null;
                        for (MusicPlayListener listener : onMusicPlayListenerList) {
                            onMusicPlayListener = listener;
                        }
                        if (onMusicPlayListener != null) {
                            onMusicPlayListener.onMusicPlayPosition(play_index);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        MusicPlayListener onMusicPlayListener = null;
        for (MusicPlayListener listener : onMusicPlayListenerList) {
            onMusicPlayListener = listener;
        }
        if (onMusicPlayListener != null) {
            onMusicPlayListener.onError("播放器出现错误");
        }

        // The false result is what triggers that completion path.
        return false;
    }

    @Override
    public void onDestroy() {
        // The timer stops first so no more progress messages are sent while the player is being
        // released.
        if (timer != null) {
            timer.cancel();
        }
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(onClickReceiver);
        unregisterReceiver(receiveBroadCast);
        // Clearing the set makes any result still being posted from playMusicId return early
        // instead of starting a player.
        onMusicPlayListenerList = null;
        musicPlayDatas = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mNotificationManager.cancel(notifiId);
        mNotification = null;
        mNotificationManager = null;
        // System.gc only requests a collection; nothing here relies on it.
        System.gc();
        super.onDestroy();
    }

    /**
     * Asks the player directly, so it is false while paused, after cancelManager, or before
     * onPrepared.
     */
    public boolean isMusicPlay() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    /**
     * Lets a client turn the timer's progress reports off or on without touching the player.
     */
    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public boolean isPlay_one_flag() {
        return play_one_flag;
    }

    /**
     * Setting this true makes playback stop after the current track completes instead of moving
     * on.
     */
    public void setPlay_one_flag(boolean play_one_flag) {
        this.play_one_flag = play_one_flag;
    }

    public boolean isIs_cancle() {
        return is_cancle;
    }

    public void setIs_cancle(boolean is_cancle) {
        this.is_cancle = is_cancle;
    }

    public int getPlay_index() {
        return play_index;
    }

    public List<Audio> getMusicPlayDatas() {
        return musicPlayDatas;
    }

    /**
     * play_index is not reset here; the getters return defaults while it is out of range for the
     * new list.
     */
    public void setMusicPlayDatas(List<Audio> musicPlayDatas) {
        this.musicPlayDatas = musicPlayDatas;
    }

    /**
     * Each PHONE_STATE broadcast calls listen again with the same listener, which then receives
     * call-state changes.
     */
    public class PhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Records whether a call paused the player, so CALL_STATE_IDLE resumes only playback this
     * listener paused.
     */
    boolean isPlay = false;

    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // For example, ringing while a track plays pauses it and sets isPlay; if the state
            // then returns to idle, start resumes it from the paused position.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.println("挂断");
                    if (mediaPlayer != null && isPlay) {
                        mediaPlayer.start();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("接听");
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlay = true;
                    } else {
                        isPlay = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃:来电号码" + incomingNumber);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlay = true;
                    } else {
                        isPlay = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

}

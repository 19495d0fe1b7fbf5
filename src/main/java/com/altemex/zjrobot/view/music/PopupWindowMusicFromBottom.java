/*
 * A bottom sheet of actions for one track, backed by a KarAudioManager. showPopupView shows the
 * sheet, then asks the manager whether the track is a favourite. Until that answer comes, the
 * favourite row stays disabled; the answer sets the row's label and the favourite field. Tapping
 * the row closes the sheet and asks the manager to flip the state, then reports an add or a
 * removal to the listener, or shows a failure toast. Play on phone opens the music player with a
 * copy of the list given through setPlayList.
 */
package com.altemex.zjrobot.view.music;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A track's actions, from the bottom of the screen: add it to the favourites or remove it from
 * them (whichever it is not yet), play it on the phone (where offered), cancel. The listener
 * hears of a favourite added or removed.
 */
public class PopupWindowMusicFromBottom extends PopupWindow {
    public interface BottomMusicPopupListener {
        void clickEventCollect();

        void clickEventDelCollect();
    }

    private final Context context;
    private final Audio audio;
    private final TextView collect;
    private final KarAudioManager manager;
    private BottomMusicPopupListener listener;
    /**
     * Holds the last answer from isFavorite. The row's click requests the opposite of this value,
     * so it must be known before the row is enabled.
     */
    private boolean favourite;
    private List<Audio> playList;

    public PopupWindowMusicFromBottom(Context context, final Audio audio, boolean playOnMobile) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_music_bottom, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.audio = audio;
        manager = new KarAudioManager(context.getApplicationContext());
        setOutsideTouchable(true);
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tv_pop_music_title)).setText(audio.getTitle());
        collect = root.findViewById(R.id.tv_pop_music_collect);
        // Disabled so that a tap cannot flip a state that is not yet known; the Success handler in
        // showPopupView enables it.
        collect.setEnabled(false);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Requests the opposite of the known state: for a track that is already a
                // favourite, this asks for removal.
                setFavourite(!favourite);
            }
        });
        View playOnPhone = root.findViewById(R.id.tv_pop_music_play_phone);
        playOnPhone.setVisibility(playOnMobile ? View.VISIBLE : View.GONE);
        playOnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The context must be an Activity for this cast. The list is copied so that the
                // player gets its own list; a null list stays null.
                ActivityJumpUtils.toMusicPlayer((Activity) PopupWindowMusicFromBottom.this.context,
                        playList == null ? null : new ArrayList<>(playList), audio, true);
            }
        });
        root.findViewById(R.id.tv_pop_music_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The list that the track was chosen from: playing it on the phone goes on through that list. */
    public void setPlayList(List<Audio> list) {
        playList = list;
    }

    public void setBottomMusicPopupListener(BottomMusicPopupListener listener) {
        this.listener = listener;
    }

    /** Shows the actions at the bottom of the anchor's window, once it knows whether the track is a favourite. */
    public void showPopupView(View anchor) {
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
        Utils.sendRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // Emits the manager's answer, which the Success handler reads as a Boolean.
                e.onNext(manager.isFavorite(audio));
            }
        }, new Utils.ToastOnFailure<Boolean>(context) {
            @Override
            public void Success(Boolean data) {
                favourite = data;
                // A favourite shows the remove label, since a tap on the row will remove it.
                collect.setText(favourite ? R.string.collect_delete : R.string.collect_add);
                collect.setEnabled(true);
            }
        });
    }

    private void setFavourite(final boolean add) {
        Utils.sendRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                KarResponseInfo answer = manager.setFavorite(audio, add);
                // A null answer or any non-zero error code counts as failure.
                e.onNext(answer != null && answer.getErrorCode() == 0);
            }
        }, new Utils.ToastOnFailure<Boolean>(context) {
            @Override
            public void Success(Boolean done) {
                // The add flag chooses the callback: true reports clickEventCollect and false
                // reports clickEventDelCollect. Neither runs on failure or without a listener.
                if (!done) {
                    Toaster.showShortToast(context, R.string.request_failed);
                } else if (listener != null && add) {
                    listener.clickEventCollect();
                } else if (listener != null) {
                    listener.clickEventDelCollect();
                }
            }
        });
    }
}

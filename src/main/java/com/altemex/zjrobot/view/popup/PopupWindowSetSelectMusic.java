/*
 * Shows track titles in a full-width popup inside a pull-to-refresh container and turns gestures
 * into callbacks. The constructor inflates the layout, fills an ArrayAdapter through setAudioList,
 * and wires the container's refresh and load-more events to the PopRefreshListener and row taps to
 * the PopupItemClickListener. Both listeners are read when the event happens, so they may be set
 * after construction. Pulling down stays off until setRefreshListener or setRefreshEnable turns it
 * on.
 */
package com.altemex.zjrobot.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.interfaces.PopRefreshListener;
import com.andview.refreshview.XRefreshView;

import java.util.List;

/**
 * The play list by title: tapping a track tells the listener its position; pulling the list asks
 * the refresh listener to reload it or load more, while that is enabled.
 */
public class PopupWindowSetSelectMusic extends PopupWindow {
    /**
     * Receives the tapped row's position, which is the index in the list last passed to
     * setAudioList, since titles are added in list order.
     */
    public interface PopupItemClickListener {
        void onItemClick(int position);
    }

    private final XRefreshView refreshView;
    private final ArrayAdapter<String> adapter;
    private PopRefreshListener popRefreshListener;
    private PopupItemClickListener itemClickListener;

    public PopupWindowSetSelectMusic(Context context, String albumImageUrl, List<Audio> audios) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_music, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshView = getContentView().findViewById(R.id.xrv_music);
        // Pull-down starts off, so onPopRefresh cannot fire until one of the enabling methods
        // runs.
        refreshView.setPullRefreshEnable(false);
        ListView list = getContentView().findViewById(R.id.lv_select);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setAudioList(audios);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The null check lets events that arrive before a listener is set pass without
                // effect.
                if (popRefreshListener != null) {
                    popRefreshListener.onPopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (popRefreshListener != null) {
                    popRefreshListener.onPopLoadMore();
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Exposes the container itself, so callers can change its state beyond what the enable methods
     * here set.
     */
    public XRefreshView getCustomView() {
        return refreshView;
    }

    /**
     * Replaces every row rather than appending: the adapter is cleared first, then one title is
     * added per Audio, so an empty list leaves the popup empty and a null list throws after the
     * rows are cleared.
     */
    public void setAudioList(List<Audio> audios) {
        adapter.clear();
        for (Audio audio : audios) {
            adapter.add(audio.getTitle());
        }
    }

    /** The list can be reloaded and extended: pulling asks the refresh listener. */
    public void setRefreshListener() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
    }

    /** The list has its last page: pulling up asks for nothing, pulling down still loads the pages before. */
    public void setRefreshEnable() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(false);
    }

    public void setPopRefreshListener(PopRefreshListener listener) {
        popRefreshListener = listener;
    }

    public void setOnItemClickListener(PopupItemClickListener listener) {
        itemClickListener = listener;
    }
}

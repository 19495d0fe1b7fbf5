/*
 * Declares the music calls without implementing them; each returns its outcome directly, as Audio
 * lists, int status codes, booleans or a KarResponseInfo. Paging comes in two shapes: ints in the
 * album, search, recent-search and count-only favourite calls, and strings in the play-list,
 * favourite, history, hot and by-type calls.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.KarResponseInfo;
import java.util.List;
import java.util.Map;

/**
 * The robot's music: album contents, playing and its controls, favourites, play lists,
 * search and hot words. The calls block, so the app makes them off the main thread.
 */
public interface AudioManager {
    List<Audio> queryAudioListByAlbumName(long id);

    List<Audio> queryAudioList(long id, int pageSize, int pageIndex);

    int playAudio(long albumId, long audioId, int album_type);

    /**
     * Takes playAudio's three arguments plus source and index, and answers with the whole
     * KarResponseInfo instead of an int.
     */
    KarResponseInfo playAudioV2(long albumId, long audioId, int album_type, int source, int index);

    int playNext();

    int playPre();

    int resume();

    int pause();

    int volumeUp();

    int volumeDown();

    KarResponseInfo setFavorite(Audio audio, boolean isFavorite);

    boolean isFavorite(Audio audio);

    /**
     * Overload of the Audio form that names the item by id and type strings.
     */
    boolean isFavorite(String id, String type);

    List<Audio> queryFavoriteAudioListV2(int ctsVersion);

    List<Audio> queryFavoriteAudioList(int count);

    List<Audio> queryCurrentPlayList(String count, String index);

    List<Audio> queryFavoriteAudioList(String count, String index);

    List<Audio> queryHistoryAudioList(String count, String index);

    Audio getAudioDetailInfo(long id);

    List<Audio> getSearchList(String keyword, int pageSize, int pageNum);

    List<Audio> getHotList(String pageSize, String pageIndex);

    List<String> getHotWords(int count);

    List<String> queryRecentSearch(int pageSize, int pageNum);

    int deleteRecentSearch(String keyword);

    /**
     * Overload of the one-argument form with an extra clearAll flag.
     */
    int deleteRecentSearch(String keyword, boolean clearAll);

    int jumpToPlay(int index);

    Map<Integer, String> queryDataSource();

    List<Audio> queryAudioListByType(int type, String count, String index);
}

/*
 * Declares two Retrofit endpoints, an album content query by GET and a tag list query by POST.
 * Each returns an RxJava Observable that issues its request when subscribed.
 */
package com.altemex.kar.Service;

import com.altemex.kar.bean.album.MainCategoryListBean;
import com.altemex.kar.device.bean.KarResponseInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KarMusicService {
    /**
     * pageSize and pageIndex are Strings, so a null value drops them from the query.
     */
    @GET("v2/content/queryAlbumContent")
    Observable<KarResponseInfo> getAudioList(@Query("t") String t, @Query("albumId") String albumId, @Query("ka") String ka, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("pageSize") String pageSize, @Query("pageIndex") String pageIndex);

    @POST("v3/content/queryTagList")
    Observable<KarResponseInfo<MainCategoryListBean>> getPageContent(@Query("ka") String ka, @Query(value = "tcl") String tcl, @Query(value = "dAppkey") String dAppkey, @Query(value = "category") String category, @Query(value = "type") String type);
}

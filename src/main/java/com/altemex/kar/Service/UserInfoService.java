/*
 * Declares Retrofit endpoints to add a child, log a child in or out, and fetch one child. Each is
 * an RxJava Observable that sends its request when subscribed, and all values, including the
 * childInfo text, go in the query string.
 */
package com.altemex.kar.Service;

import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.device.bean.KarResponseInfo;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoService {
    @POST("v2/child/add")
    Observable<KarResponseInfo> addChild(@Query("childInfo")String childInfo, @Query("tcl")String tcl);

    @POST("v1/child/login")
    Observable<KarResponseInfo> childLogin(@Query("ka")String ka, @Query("childID")String childId,
                                           @Query("udid")String udid, @Query("dAppkey")String dAppkey,
                                           @Query("rp")String rp, @Query("tcl")String tcl);

    @POST("v1/child/logout")
    Observable<KarResponseInfo> childLogout(@Query("ka")String ka, @Query("childID")String childId,
                                            @Query("udid")String udid, @Query("dAppkey")String dAppkey,
                                            @Query("rp")String rp, @Query("tcl")String tcl);

    /**
     * Only this call types its wrapper, with ChildInfo. The other three yield a raw
     * KarResponseInfo.
     */
    @POST("v1/child/query/one")
    Observable<KarResponseInfo<ChildInfo>> queryChild(@Query("childID")String childID,
                                              @Query("ka")String ka, @Query("tcl")String tcl);
}

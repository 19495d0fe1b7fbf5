/*
 * Declares the Retrofit endpoints for listing, deleting, creating and updating FAQ entries, and
 * for template-based creation and relations. Each call returns an RxJava Observable that runs its
 * HTTP request when subscribed and emits the parsed KarResponseInfo wrapper. The paths start with
 * a slash, so Retrofit resolves them from the host root rather than below any path in the base
 * URL. Every argument, including question and answer text, is URL-encoded into the query string.
 */
package com.altemex.kar.Service;

import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.device.bean.KarResponseInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FAQService {
    /**
     * pageIndex and pageSize are primitives, so they are always sent. Retrofit leaves a null
     * deviceId or tcl out of the query.
     */
    @GET("/csc/v1/faq")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo<FAQBeans>> getFQA(@Query("type") int type, @Query("deviceId") String deviceId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("tcl") String tcl);

    @POST("/csc/v1/faq/_delete")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo> deleteFQA(@Query("karAccount") String karAccount, @Query("id") long id, @Query("deviceId") String deviceId, @Query("tcl") String tcl);
    @POST("/csc/v1/faq/relation/_create")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo> createModle(@Query("id") long templateId, @Query("karAccount") String karAccount, @Query("deviceId") String deviceId, @Query("tcl") String tcl);

    /**
     * Only this call and creatByTemplate type the wrapper with FAQBean. The delete, update and
     * relation calls use a raw KarResponseInfo, so their payload is untyped.
     */
    @POST("/csc/v1/faq/_create")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo<FAQBean>> createFQA( @Query("karAccount") String karAccount,  @Query("deviceId")String deviceId, @Query("question") String question, @Query("answer") String answer, @Query("tcl") String tcl);

    @POST("/csc/v1/faq/_update")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo> updateFQA( @Query("karAccount") String karAccount,@Query("id") long id, @Query("deviceId")String deviceId, @Query("question") String question, @Query("answer") String answer, @Query("tcl") String tcl);

    @POST("/csc/v1/faq/_create/byTemplate")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<KarResponseInfo<FAQBean>> creatByTemplate( @Query("id") long id,@Query("karAccount") String karAccount, @Query("deviceId") String deviceId, @Query("tcl") String tcl);
}

package com.netease.cc.dmlog

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The BI log endpoint: one event id a post, its data as the form field "json" or "json_list";
 * the server answers the plain text "ok".
 */
interface DmLogApi {
    @FormUrlEncoded
    @POST("bi_log/{id}")
    fun sendBiLog(@Path("id") id: String, @FieldMap map: Map<String, String>): Observable<String>
}

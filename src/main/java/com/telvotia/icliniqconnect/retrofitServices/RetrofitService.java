package com.telvotia.icliniqconnect.retrofitServices;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitService {
    /** Answers a JSON object of speciality code to speciality name. */
    @FormUrlEncoded
    @POST("specialistDetails")
    Call<JsonElement> specialistDetails(@Field("id") String id, @Field("token") String token);
}

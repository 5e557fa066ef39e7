package com.telvotia.icliniqconnect.Model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {
    /** The API's base URL: this machine unless the system property api.base.url says otherwise. */
    public static String baseUrl = System.getProperty("api.base.url", "http://localhost:8080/");

    public static Retrofit generateBaseUrl() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

/*
 * Declares a Retrofit endpoint that fetches a product-info JSON file as a raw Gson JsonObject
 * wrapped in an RxJava Observable. The static factory builds the client that backs it.
 */
package com.me.snorefree.service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public interface ProductInfoService {

    /**
     * Default base URL; the snorefree.productinfo.url system property takes precedence when set.
     */
    static final String BASE_URL =  "https://service.example/";


    /**
     * The relative path resolves against the base URL. Wrapping the result in Response lets
     * callers read the HTTP status as well as the body.
     */
    @GET("productinfo.json")
    Observable<Response<JsonObject>> getProductInfoJSON();

    static ProductInfoService create() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // callTimeout caps the whole call, including connect, write and read, at five seconds.
        httpClient.callTimeout(5, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("snorefree.productinfo.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create()) //Add our Gson converter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //Add RxJava to our platform
                // Our custom OkHttpClient
                .client(httpClient.build())
                .build();
        return retrofit.create(ProductInfoService.class);
    }

}

/*
 * Declares a Retrofit endpoint that fetches promo-code details for a given code, parsed by Gson
 * into PromoCodeInfo and returned as an RxJava Observable of the full Response.
 */
package com.me.snorefree.service;

import com.me.snorefree.model.PromoCodeInfo;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PromoCodeService {

    static final String BASE_URL =  "https://service.example/promo/";


    /**
     * The code is substituted into the path segment, so a code of ABC requests ABC/promo.json
     * under the base URL.
     */
    @GET("{code}/promo.json")
    Observable<Response<PromoCodeInfo>> getPromoCodeInfo(@Path("code") String code);

    /**
     * Unlike ProductInfoService, this factory sets no call timeout, so OkHttp's default timeouts
     * apply.
     */
    static PromoCodeService create() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("snorefree.promo.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create()) //Add our Gson converter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //Add RxJava to our platform
                // Our custom OkHttpClient
                .client(httpClient.build())
                .build();
        return retrofit.create(PromoCodeService.class);
    }


}

/*
 * Declares the Retrofit endpoints for the central service. Two user lookups, by document or by
 * phone, put the caller's value in the docorphon path segment and end the path in UNIFICADO. One
 * call registers a module and one saves a combined measurement. The lookups and the registration
 * return ResposnseIMC, the save returns GeneralResponse, and all bodies are JSON.
 */
package com.lanveto.telesalud.bmi.domain.api.client;

import com.lanveto.telesalud.bmi.domain.api.model.AllOneRequest;
import com.lanveto.telesalud.bmi.domain.api.model.EvbiRequest;
import com.lanveto.telesalud.bmi.domain.api.model.GeneralResponse;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CentralServices {


    @GET("Evbi/v1/user/findBydocument/type/{docorphon}/UNIFICADO")
    @Headers("Content-Type: application/json")
    Call<ResposnseIMC> findUserByDocument(@Path("docorphon")String docOrPhone);


    @GET("Evbi/v1/user/findByCellphone/type/{docorphon}/UNIFICADO")
    @Headers("Content-Type: application/json")
    Call<ResposnseIMC> findUserByPhone(@Path("docorphon") String docOrPhone);


    @POST("Evbi/v1/modulos/register")
    @Headers("Content-Type: application/json")
    Call<ResposnseIMC> registerModule(@Body EvbiRequest request);


    @Headers("Content-Type: application/json")
    @POST("Evbi/v1/allone/save/medition")
    Call<GeneralResponse> saveMeditionAllOne(@Body AllOneRequest request);


}

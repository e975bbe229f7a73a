/*
 * Builds Retrofit instances that each point at one service base URL, use Gson to decode JSON
 * responses, and use an OkHttp client with fixed connect and read timeouts. A caller turns the
 * returned Retrofit into an APIInterface proxy. Which server a relative path in that interface
 * reaches therefore depends on which factory method was used. Every call constructs a fresh
 * Retrofit and OkHttpClient, so nothing, not even a connection pool, is shared between the
 * returned instances.
 */
package com.solrolix.aparajitha.Service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * Each base URL ends in a slash. Retrofit.Builder rejects a base URL with a path that doesn't,
     * and relative paths such as getState are appended after that last slash.
     */
    public static final String INDEX_URL = "http://www.school-relay.example/app/index.asmx/";
    public static final String AUTOCOMPLETE_URL = "http://www.school-relay.example/app/Autocomplete.asmx/";
    public static final String RELAY_URL = "http://www.school-relay.example/app/Relay.asmx/";
    public static final String REGISTRATION_URL = "http://www.school-relay.example/app/registration.asmx/";
    public static final String RELAY_EDIT_URL = "http://www.school-relay.example/app/RelayEdit.asmx/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(INDEX_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(45, TimeUnit.SECONDS).connectTimeout(45,TimeUnit.SECONDS).build())
                .build();
    }

    public static Retrofit getClientState() {
        return new Retrofit.Builder()
                .baseUrl(AUTOCOMPLETE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(45, TimeUnit.SECONDS).connectTimeout(45,TimeUnit.SECONDS).build())
                .build();
    }

    /**
     * Connect and read timeouts here are 120 seconds, against 45 for the other factories. A slow
     * request through this client therefore waits longer before failing with a timeout.
     */
    public static Retrofit getSubmitRelay() {
        return new Retrofit.Builder()
                .baseUrl(RELAY_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).connectTimeout(120,TimeUnit.SECONDS).build())
                .build();
    }

    public static Retrofit getSubmitRegistration() {
        return new Retrofit.Builder()
                .baseUrl(REGISTRATION_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(45, TimeUnit.SECONDS).connectTimeout(45,TimeUnit.SECONDS).build())
                .build();
    }

    public static Retrofit getRelayEdits(){
        return new Retrofit.Builder()
                .baseUrl(RELAY_EDIT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().readTimeout(45, TimeUnit.SECONDS).connectTimeout(45,TimeUnit.SECONDS).build())
                .build();
    }
}

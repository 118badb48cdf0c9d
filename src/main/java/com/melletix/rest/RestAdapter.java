/*
 * Builds one Retrofit client lazily on the first call and reuses it for every later request.
 */
package com.melletix.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    private static RestService service;

    /**
     * One shared service, not validated eagerly; callbacks run on the main thread.
     */
    public static RestService getAdapter() {
        if (service == null) {
            // Posting each callback to a Handler on the main looper is what lets callbacks update
            // views directly.
            final Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            service = retrofit.create(RestService.class);
        }
        return service;
    }
}

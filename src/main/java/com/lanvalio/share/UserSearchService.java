/*
 * Declares a Retrofit call to the Twitter API's v1.1 user search, sending the query as q and
 * asking for 20 users without entities.
 */
package com.lanvalio.share;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

import com.twitter.sdk.android.core.models.User;

import java.util.List;

public interface UserSearchService {

    @GET("/1.1/users/search.json?count=20&include_entities=false")
    Call<List<User>> search(@Query("q") String query);
}

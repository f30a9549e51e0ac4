package com.lanvalio.share;

import ab.f_2;
import ab.t_2;

import retrofit2.Call;

public interface UserSearchService {

    /**
     * Looks up users by query, returning at most 20 results without entity data.
     */
    @f_2("/1.1/users/search.json?count=20&include_entities=false")
    Call search(@t_2("q") String query);
}

// Stands in for Twitter Kit (discontinued, not served): the account endpoints.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public interface AccountService {
    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}

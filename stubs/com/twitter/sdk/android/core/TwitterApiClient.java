// Stands in for Twitter Kit (discontinued, not served): its services answer every call with a failure, as there is no Twitter here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.FailedCall;

import java.lang.reflect.Proxy;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return getService(AccountService.class);
    }

    public <T> T getService(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : new FailedCall<>("No Twitter service for " + method.getName() + (session == null ? " (no session)" : ""))));
    }
}

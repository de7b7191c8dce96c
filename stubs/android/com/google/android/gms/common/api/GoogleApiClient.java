/*
 * STAND-IN for Google Play services' GoogleApiClient (app indexing), which is not available here.
 * Only the members the app calls: Builder(Context).addApi(Api).build(), connect(), disconnect().
 * They do nothing; no Google service is reached.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

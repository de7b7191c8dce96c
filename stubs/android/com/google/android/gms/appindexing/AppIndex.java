/*
 * STAND-IN for Google Play services' AppIndex: AppIndex.API and AppIndex.AppIndexApi.start/end only.
 * Nothing is sent to Google; start and end do nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {
        private AppIndexApi() {
        }

        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            return new PendingResult<Status>();
        }

        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            return new PendingResult<Status>();
        }
    }
}

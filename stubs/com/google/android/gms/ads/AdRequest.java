package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest, an ad service: there is no ad server here
 * to send a request or its extras to.
 */
public class AdRequest {

    /** The error code a listener hears when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

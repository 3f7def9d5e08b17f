// Stand-in for com.google.android.gms.ads.AdRequest, written for this project; not the real code.
package com.google.android.gms.ads;

/**
 * A request for one ad. It carries nothing here: the stand-in never goes to the network.
 */
public class AdRequest {

    /** The error code of a load that failed for lack of network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

// Stand-in for com.google.android.ump.ConsentRequestParameters, written for this project; not the
// real code. It carries no settings.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

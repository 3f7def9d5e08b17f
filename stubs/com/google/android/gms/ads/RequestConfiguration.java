// Stand-in for com.google.android.gms.ads.RequestConfiguration, written for this project; not the
// real code.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings applied to every later ad request. Only the test device ids can be read back.
 */
public class RequestConfiguration {

    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";

    public enum PublisherPrivacyPersonalizationState {
        DEFAULT,
        ENABLED,
        DISABLED
    }

    private final List<String> testDeviceIds;
    /**
     * This stub stores these four values but gives no getter for them. The real class reads each
     * one back through getTagForChildDirectedTreatment, getTagForUnderAgeOfConsent,
     * getMaxAdContentRating and getPublisherPrivacyPersonalizationState.
     */
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;
    private final PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState;

    private RequestConfiguration(Builder builder) {
        this.testDeviceIds = new ArrayList<String>(builder.testDeviceIds);
        this.tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.maxAdContentRating = builder.maxAdContentRating;
        this.publisherPrivacyPersonalizationState = builder.publisherPrivacyPersonalizationState;
    }

    /**
     * A copy, empty unless the builder was given ids.
     */
    public List<String> getTestDeviceIds() {
        return new ArrayList<String>(this.testDeviceIds);
    }

    public static class Builder {

        private List<String> testDeviceIds = new ArrayList<String>();
        // -1 leaves the tag unspecified
        private int tagForChildDirectedTreatment = -1;
        private int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        private String maxAdContentRating = null;
        private PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState =
                PublisherPrivacyPersonalizationState.DEFAULT;

        public Builder() {
        }

        /**
         * A null list clears the ids.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = new ArrayList<String>();
            if (testDeviceIds != null) {
                this.testDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            this.maxAdContentRating = rating;
            return this;
        }

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) {
            this.publisherPrivacyPersonalizationState = state;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}

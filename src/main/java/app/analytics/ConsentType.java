package app.analytics;

/**
 * Consent categories, each covering one or more consent entries.
 */
public enum ConsentType {

    /** Covers ad storage and analytics storage consent. */
    STORAGE(ConsentSettings.ConsentEntry.AD_STORAGE, ConsentSettings.ConsentEntry.ANALYTICS_STORAGE),

    /** Covers ad user data consent. */
    DMA(ConsentSettings.ConsentEntry.AD_USER_DATA);

    /** Consent entries covered by this category. */
    public final ConsentSettings.ConsentEntry[] consentTypes;

    /**
     * Entries are kept in the order given; STORAGE lists ad storage before analytics storage.
     */
    ConsentType(ConsentSettings.ConsentEntry... entries) {
        // The varargs array is stored as is, so callers reading consentTypes share it.
        this.consentTypes = entries;
    }
}

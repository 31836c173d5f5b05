package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** Interface for interacting with App Measurement. */
public interface AppMeasurementInterface {

    /** Generates an event id. */
    long generateEventId();

    /**
     * Logs an event with its name, a second string and a bundle of values.
     */
    void logEvent(String name, String parameter, Bundle value);

    /** Returns conditional user properties as bundles. */
    List<Bundle> getConditionalUserPropertyList(String origin, String parameter);

    /**
     * Removes a conditional user property identified by the given string.
     */
    void clearConditionalUserProperty(String parameter);

    /** Returns user properties as a map. */
    Map<String, Object> getUserPropertyMap(String origin, String parameter, boolean shouldClearIdentity);

    /** Retrieve the App Instance Id. */
    String getAppInstanceId();

    /** Returns the GMP App Id. */
    String getGmpAppId();

    /** Current screen name. */
    String getCurrentScreenName();

    /** Current screen class name. */
    String getCurrentScreenClass();

    /**
     * Returns the maximum number of user properties allowed for the given string.
     */
    int getMaxUserProperties(String parameter);

    /** Set this user's ID. */
    void setUserId(String parameter);

    /**
     * Sets a user property from a name, a string and a bundle value.
     */
    void setUserProperty(String name, String parameter, Bundle value);

    /**
     * Stores a conditional user property described entirely by the bundle.
     */
    void setConditionalUserProperty(Bundle bundle);

}

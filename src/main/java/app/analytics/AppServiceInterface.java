/*
 * Defines the binder-facing operations of the analytics service: logging events, setting and
 * querying user and conditional properties, and app lifecycle calls. Most operations identify the
 * app either by an AppMetadata or by a plain appId string. AppServiceStub decodes incoming
 * transactions and calls these methods, so any change to a signature must be matched there.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AppServiceInterface extends IInterface
{
    void beginSession(AppMetadata metadata);

    void registerApp(AppMetadata metadata);

    void uninstallApp(AppMetadata metadata);

    byte[] serializeEvent(EventParcel event, String appId);

    void logEvent(EventParcel event, AppMetadata metadata);

    void logEventAt(long timestamp, String name, String origin, String appId);

    void logBundleEvent(Bundle params, AppMetadata metadata);

    void collectAppData(AppMetadata metadata);

    void removeAppData(AppMetadata metadata);

    void setUserProperty(ConditionalUserProperty property, AppMetadata metadata);

    /**
     * Pairs with queryUserPropertiesFor: this variant names the app by appId, and that one takes
     * it from an AppMetadata.
     */
    List<ConditionalUserProperty> queryUserProperties(String appId, String origin, String prefix, boolean includeReserved);

    List<ConditionalUserProperty> queryUserPropertiesFor(String origin, String prefix, boolean includeReserved, AppMetadata metadata);

    String getAppInstanceId(AppMetadata metadata);

    void setConditionalProperty(ConditionalProperty property, AppMetadata metadata);

    List<ConditionalProperty> queryConditionalProperties(String appId, String origin, String prefix);

    List<ConditionalProperty> queryConditionalPropertiesFor(String origin, String prefix, AppMetadata metadata);

    void handleAppForeground(AppMetadata metadata);

    List queryEvents(Bundle params, AppMetadata metadata);

    BundleParcel getAppInstanceInfo(AppMetadata metadata);
}

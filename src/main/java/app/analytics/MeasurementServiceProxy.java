/*
 * Client-side binder proxy for a measurement service. Every method follows one pattern: take a
 * request parcel from newRequestAlt, write the arguments in a fixed order, and send it with a
 * fixed transaction code. Calls with no result use transactVoid; the rest use
 * transactForReplySafe, decode the reply with a CREATOR or a read method, then recycle the reply.
 * The argument order and the codes must match what the remote side expects, since the parcel
 * carries no names.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.billing.BillingServiceProxy;
import com.google.android.gms.internal.measurement.ParcelHelper;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BillingServiceProxy implements AppServiceInterface {

    public MeasurementServiceProxy(IBinder binder) {
        // The descriptor passed here names the remote interface; the request and transact helpers
        // used below come from the base class.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 2);
    }

    @Override
    public final List<EventData> queryUserProperties(String namespace, String filter, String limit, boolean commit) {
        Parcel params = newRequestAlt();
        params.writeString(namespace);
        params.writeString(filter);
        params.writeString(limit);
        ClassLoader loader = ParcelHelper.classLoader;
        // Booleans travel as an int, 1 for true and 0 for false, written after the three strings.
        params.writeInt(commit ? 1 : 0);
        Parcel result = transactForReplySafe(params, 15);
        // createTypedArrayList builds each EventData through its CREATOR, and the reply is
        // recycled only after the list is built because the list is read out of it.
        ArrayList list = result.createTypedArrayList(EventData.CREATOR);
        result.recycle();
        return list;
    }

    @Override
    public final void removeAppData(AppMetadata appMetadata) {
        Parcel params = newRequestAlt();
        ParcelHelper.writeParcelable(params, appMetadata);
        // No reply is read here; transactVoid sends the request with code 6 and returns nothing.
        transactVoid(params, 6);
    }

    @Override
    public final String getAppInstanceId(AppMetadata appMetadata) {
        Parcel params = newRequestAlt();
        ParcelHelper.writeParcelable(params, appMetadata);
        Parcel result = transactForReplySafe(params, 11);
        // The reply's only content is read as one string; after recycle the parcel must not be
        // touched.
        String string = result.readString();
        result.recycle();
        return string;
    }

    @Override
    public final void beginSession(AppMetadata appMetadata) {
        Parcel params = newRequestAlt();
        ParcelHelper.writeParcelable(params, appMetadata);
        transactVoid(params, 26);
    }

    @Override
    public final List<EventData> queryUserPropertiesFor(String namespace, String filter, boolean commit, AppMetadata appMetadata) {
        Parcel params = newRequestAlt();
        params.writeString(namespace);
        params.writeString(filter);
        ClassLoader loader = ParcelHelper.classLoader;
        // Here the boolean flag comes before the AppMetadata, unlike queryUserProperties, which
        // sends a third string and no metadata.
        params.writeInt(commit ? 1 : 0);
        ParcelHelper.writeParcelable(params, appMetadata);
        Parcel result = transactForReplySafe(params, 14);
        ArrayList list = result.createTypedArrayList(EventData.CREATOR);
        result.recycle();
        return list;
    }

    @Override
    public final BundleParcel getAppBundle(AppMetadata appMetadata) {
        Parcel params = newRequestAlt();
        ParcelHelper.writeParcelable(params, appMetadata);
        Parcel result = transactForReplySafe(params, 21);
        // Decoding must finish before recycle, since the object is read out of the reply parcel.
        BundleParcel bundleParcel = ParcelHelper.readParcelable(result, BundleParcel.CREATOR);
        result.recycle();
        return bundleParcel;
    }

    @Override
    public final void logEventAt(long timestamp, String name, String param, String value) {
        Parcel params = newRequestAlt();
        // Unlike most calls, no AppMetadata is sent; the timestamp leads, followed by three
        // strings, with code 10.
        params.writeLong(timestamp);
        params.writeString(name);
        params.writeString(param);
        params.writeString(value);
        transactVoid(params, 10);
    }

    @Override
    public final byte[] serializeEvent(EventValue eventValue, String str) {
        Parcel params = newRequestAlt();
        ParcelHelper.writeParcelable(params, eventValue);
        params.writeString(str);
        Parcel result = transactForReplySafe(params, 9);
        // The reply carries a byte array, returned as read; the EventValue and str are written in
        // that order.
        byte[] bArr = result.createByteArray();
        result.recycle();
        return bArr;
    }

    @Override
    public final List<ConditionalEvent> queryConditionalProperties(String origin, String name, String params) {
        Parcel parcel = newRequestAlt();
        parcel.writeString(origin);
        parcel.writeString(name);
        parcel.writeString(params);
        Parcel reply = transactForReplySafe(parcel, 17);
        ArrayList events = reply.createTypedArrayList(ConditionalEvent.CREATOR);
        reply.recycle();
        return events;
    }

    @Override
    public final void setUserProperty(EventData eventData, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, eventData);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        // Event data precedes metadata, the same order used by logEvent and
        // setConditionalProperty.
        transactVoid(parcel, 2);
    }

    @Override
    public final List<ConditionalEvent> queryConditionalPropertiesFor(String origin, String name, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        Parcel reply = transactForReplySafe(parcel, 16);
        ArrayList events = reply.createTypedArrayList(ConditionalEvent.CREATOR);
        reply.recycle();
        return events;
    }

    @Override
    public final void registerApp(AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 20);
    }

    @Override
    public final List queryEvents(Bundle bundle, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        // Metadata is written before the bundle here, while logBundleEvent writes the bundle
        // first; swapping either order would shift every field the service reads.
        ParcelHelper.writeParcelable(parcel, appMetadata);
        ParcelHelper.writeParcelable(parcel, bundle);
        Parcel reply = transactForReplySafe(parcel, 24);
        // The reply decodes as ParcelableParams, and the list is returned as a raw List.
        ArrayList params = reply.createTypedArrayList(ParcelableParams.CREATOR);
        reply.recycle();
        return params;
    }

    @Override
    public final void logEvent(EventValue eventValue, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, eventValue);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 1);
    }

    @Override
    public final void uninstallApp(AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 25);
    }

    @Override
    public final void handleAppForeground(AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 18);
    }

    @Override
    public final void setConditionalProperty(ConditionalEvent conditionalEvent, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, conditionalEvent);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 12);
    }

    @Override
    public final void collectAppData(AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 4);
    }

    @Override
    public final void logBundleEvent(Bundle bundle, AppMetadata appMetadata) {
        Parcel parcel = newRequestAlt();
        // The bundle goes first and the metadata second, the reverse of queryEvents.
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactVoid(parcel, 19);
    }

}

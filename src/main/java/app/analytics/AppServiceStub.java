/*
 * Turns incoming binder transactions into calls on AppServiceInterface. The single dispatch method
 * switches on the transaction code and reads the arguments from the request parcel in a fixed
 * order. It then invokes the matching method and writes a reply that starts with a no-exception
 * marker, followed by any result. Codes 5, 7 and 13 bypass the interface and cast the stub to
 * AppServiceImpl, so they depend on the concrete subclass being that class.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.signin.Preconditions;
import app.task.DispatchRunnable;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.m0_2;

public abstract class AppServiceStub extends n0_2 implements AppServiceInterface
{
    public AppServiceStub(final String descriptor) {
        super(descriptor);
    }

    /**
     * Returns true when the code is handled and a reply is written; any code without a case here,
     * such as 3, 8, 22 or 23, returns false. Within each case the reads must follow exactly the
     * order in which the caller wrote the arguments, because the parcel is read sequentially;
     * swapping two reads would misparse every later field.
     */
    @Override
    public final boolean f(final int code, final Parcel parcel, final Parcel reply) {
        // Used only by case 7, where it stays false unless the request carries a nonzero int after
        // the metadata.
        boolean includeReserved = false;
        switch (code) {
            case 1: {
                final EventParcel event = m0_2.a(parcel, EventParcel.CREATOR);
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                // Every case calls m0_2.d after its last read and before doing any work, so any
                // new argument must be read before this call.
                m0_2.d(parcel);
                this.logEvent(event, appMetadata);
                // The no-exception marker is written only after the call returns, so an exception
                // thrown by logEvent propagates instead of producing a success reply.
                reply.writeNoException();
                return true;
            }
            case 2: {
                final ConditionalUserProperty property = m0_2.a(parcel, ConditionalUserProperty.CREATOR);
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.setUserProperty(property, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 4: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.collectAppData(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 5: {
                final EventParcel event = m0_2.a(parcel, EventParcel.CREATOR);
                final String appId = parcel.readString();
                final String origin = parcel.readString();
                m0_2.d(parcel);
                ((AppServiceImpl)this).logEventFor(event, appId, origin);
                reply.writeNoException();
                return true;
            }
            case 6: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.removeAppData(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 7: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                // Any nonzero int counts as true, so a caller writing either 1 or -1 gets reserved
                // properties included.
                if (parcel.readInt() != 0) {
                    includeReserved = true;
                }
                m0_2.d(parcel);
                final AppServiceImpl appServiceImpl = (AppServiceImpl)this;
                // prepareApp runs on the metadata first, and checkNotNull then rejects a null
                // appId before any query is submitted.
                appServiceImpl.prepareApp(appMetadata);
                final String appId = appMetadata.appId;
                Preconditions.checkNotNull(appId);
                final AppContext context = appServiceImpl.context;
                // The query runs on the task executor, while this binder thread blocks in
                // task.get() until the list is ready.
                final FutureTask task = context.getTaskExecutor().submit(new UserPropertiesQuery(2, appServiceImpl, appId));
                ArrayList<ConditionalUserProperty> properties;
                try {
                    final List list = (List)task.get();
                    // The list is sized to the raw record count, and filtering can only shrink it:
                    // 5 records with 2 reserved names yield 3 entries.
                    properties = new ArrayList<ConditionalUserProperty>(list.size());
                    for (final UserPropertyRecord userPropertyRecord : (List<UserPropertyRecord>)list) {
                        // reserved properties are only returned when the caller asks for them
                        if (!includeReserved && ReservedNames.isReservedName(userPropertyRecord.name)) {
                            continue;
                        }
                        properties.add(new ConditionalUserProperty(userPropertyRecord));
                    }
                }
                catch (InterruptedException | ExecutionException ex) {
                    final AppLogger logger = context.getLogger();
                    final LogValue appIdValue = AppLogger.sourceFor(appId);
                    logger.errorLogger.error(appIdValue, ex, "Failed to get user properties. appId");
                    // If the query is interrupted or fails, the error is logged with the appId and
                    // a null list is written, so the caller receives null rather than an empty
                    // list.
                    properties = null;
                }
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;
            }
            case 9: {
                final EventParcel event = m0_2.a(parcel, EventParcel.CREATOR);
                final String appId = parcel.readString();
                m0_2.d(parcel);
                final byte[] serializeEvent = this.serializeEvent(event, appId);
                reply.writeNoException();
                reply.writeByteArray(serializeEvent);
                return true;
            }
            case 10: {
                // The argument order here is timestamp, name, origin, appId, which matches the
                // parameter order of logEventAt.
                final long timestamp = parcel.readLong();
                final String name = parcel.readString();
                final String origin = parcel.readString();
                final String appId = parcel.readString();
                m0_2.d(parcel);
                this.logEventAt(timestamp, name, origin, appId);
                reply.writeNoException();
                return true;
            }
            case 11: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                final String appInstanceId = this.getAppInstanceId(appMetadata);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                final ConditionalProperty property = m0_2.a(parcel, ConditionalProperty.CREATOR);
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.setConditionalProperty(property, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 13: {
                final ConditionalProperty conditionalProperty = m0_2.a(parcel, ConditionalProperty.CREATOR);
                m0_2.d(parcel);
                final AppServiceImpl appServiceImpl2 = (AppServiceImpl)this;
                // Checks the property, its userProperty and a non-empty appId before touching any
                // state, so a malformed request throws without side effects.
                Preconditions.checkNotNull(conditionalProperty);
                Preconditions.checkNotNull(conditionalProperty.userProperty);
                Preconditions.checkNotEmpty(conditionalProperty.appId);
                appServiceImpl2.setEnabledFor(conditionalProperty.appId, true);
                // The task receives a fresh ConditionalProperty built from the decoded one, not
                // the decoded instance itself; unlike case 12, no interface method is called.
                appServiceImpl2.executeTask(new DispatchRunnable(appServiceImpl2, new ConditionalProperty(conditionalProperty), 5));
                reply.writeNoException();
                return true;
            }
            case 14: {
                final String origin = parcel.readString();
                final String prefix = parcel.readString();
                final ClassLoader classLoader = m0_2.a;
                // Unlike case 7, the flag is read before the metadata here, so the caller must
                // write origin, prefix, flag and then metadata.
                final boolean include = parcel.readInt() != 0;
                final AppMetadata appMetadata2 = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                final List<ConditionalUserProperty> queryUserPropertiesFor = this.queryUserPropertiesFor(origin, prefix, include, appMetadata2);
                reply.writeNoException();
                reply.writeTypedList(queryUserPropertiesFor);
                return true;
            }
            case 15: {
                final String appId = parcel.readString();
                final String origin = parcel.readString();
                final String prefix = parcel.readString();
                final ClassLoader classLoader = m0_2.a;
                // The flag follows the same nonzero-int convention, read last, after appId, origin
                // and prefix.
                final boolean include = parcel.readInt() != 0;
                m0_2.d(parcel);
                final List<ConditionalUserProperty> queryUserProperties = this.queryUserProperties(appId, origin, prefix, include);
                reply.writeNoException();
                reply.writeTypedList(queryUserProperties);
                return true;
            }
            case 16: {
                final String origin = parcel.readString();
                final String prefix = parcel.readString();
                // The strings come before the metadata in this code, the reverse of the
                // metadata-first cases.
                final AppMetadata appMetadata3 = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                final List<ConditionalProperty> queryConditionalPropertiesFor = this.queryConditionalPropertiesFor(origin, prefix, appMetadata3);
                reply.writeNoException();
                reply.writeTypedList((List)queryConditionalPropertiesFor);
                return true;
            }
            case 17: {
                final String appId = parcel.readString();
                final String origin = parcel.readString();
                final String prefix = parcel.readString();
                m0_2.d(parcel);
                final List<ConditionalProperty> queryConditionalProperties = this.queryConditionalProperties(appId, origin, prefix);
                reply.writeNoException();
                reply.writeTypedList((List)queryConditionalProperties);
                return true;
            }
            case 18: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.handleAppForeground(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle is read before the metadata here, while code 24 reads the metadata
                // first; each order must match its own caller.
                final Bundle params = m0_2.a(parcel, Bundle.CREATOR);
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.logBundleEvent(params, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 20: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.registerApp(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 21: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                final BundleParcel appInstanceInfo = this.getAppInstanceInfo(appMetadata);
                reply.writeNoException();
                // A leading int marks presence: 0 means there is no result and nothing follows,
                // and 1 means a BundleParcel follows.
                if (appInstanceInfo == null) {
                    reply.writeInt(0);
                    return true;
                }
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, because the object is being
                // written as a return value.
                appInstanceInfo.writeToParcel(reply, 1);
                return true;
            }
            case 24: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                final Bundle params = m0_2.a(parcel, Bundle.CREATOR);
                m0_2.d(parcel);
                final List queryEvents = this.queryEvents(params, appMetadata);
                reply.writeNoException();
                // queryEvents returns a raw List, and writeTypedList requires its elements to be
                // Parcelable.
                reply.writeTypedList(queryEvents);
                return true;
            }
            case 25: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.uninstallApp(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 26: {
                final AppMetadata appMetadata = m0_2.a(parcel, AppMetadata.CREATOR);
                m0_2.d(parcel);
                this.beginSession(appMetadata);
                reply.writeNoException();
                return true;
            }
            // Unknown codes are reported as unhandled, and nothing is written to the reply.
            default: {
                return false;
            }
        }
    }
}

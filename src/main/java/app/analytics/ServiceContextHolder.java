/*
 * Base for measurement components that holds the shared AppMeasurementContext. It hands out the
 * context's Android context, config, executors, event store, prefs, utils, logger and task
 * executor, checking several of them on the way out. It can also start the task executor and
 * decides whether debug logging applies.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import config.AppConfig;
import executor.AppExecutors;

public class ServiceContextHolder implements AppDependencies {
    /**
     * Every accessor reads through this field at call time, so reassigning it redirects all of
     * them.
     */
    public AppMeasurementContext container;

    public ServiceContextHolder(AppMeasurementContext container, int mode) {
        // Mode 1 requires a non-null container.
        if (mode != 1) {
            // Any mode other than 1 stores the container unchecked, so it may be null here.
            this.container = container;
            return;
        }
        a5.l_2.h(container);
        this.container = container;
    }

    @Override
    public final Context getContext() {
        return container.context;
    }

    @Override
    public final AppConfig getClock() {
        return container.config;
    }

    @Override
    public final AppExecutors getExecutors() {
        return container.executors;
    }

    public final boolean isDebugLoggable() {
        // Debug logging counts only when no app id is set.
        if (TextUtils.isEmpty(container.appId)) {
            AppLogger logger = container.logger;
            AppMeasurementContext.requireInitialized(logger);
            // Example: with an empty app id and a logger enabled for DEBUG this returns true; with
            // any app id set it returns false whatever the logger level.
            return logger.isLoggable(Log.DEBUG);
        }
        return false;
    }

    /**
     * Unlike the prefs, utils, logger and executor accessors, this returns the event store without
     * any check.
     */
    public final EventStore getEventStore() {
        return container.eventStore;
    }

    public final AnalyticsPrefs getAppMeasurement() {
        AnalyticsPrefs prefs = container.prefs;
        AppMeasurementContext.requireNonNull(prefs);
        return prefs;
    }

    public final AnalyticsUtils getUtils() {
        AnalyticsUtils utils = container.utils;
        AppMeasurementContext.requireNonNull(utils);
        return utils;
    }

    public void startServices() {
        TaskExecutor executor = container.executor;
        // The executor has to pass requireInitialized before start is called on it.
        AppMeasurementContext.requireInitialized(executor);
        executor.start();
    }

    @Override
    public final TaskExecutor getTaskExecutor() {
        TaskExecutor executor = container.executor;
        AppMeasurementContext.requireInitialized(executor);
        return executor;
    }

    @Override
    public final AppLogger getLogger() {
        AppLogger logger = container.logger;
        AppMeasurementContext.requireInitialized(logger);
        return logger;
    }

    /**
     * Leaves container null, so every accessor here throws until container is assigned.
     */
    public ServiceContextHolder() {}
}

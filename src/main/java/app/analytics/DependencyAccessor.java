/*
 * Base class that gives subclasses access to the settings, cache and config held by an
 * AppMeasurementService, on top of the shared container handled by ServiceContextHolder.
 */
package app.analytics;

public class DependencyAccessor extends ServiceContextHolder {

    public final AppMeasurementService components;

    public DependencyAccessor(AppMeasurementService components) {
        // Mode 1 makes the parent check the container; reading components.container also throws if
        // components itself is null.
        super(components.container, 1);
        this.components = components;
    }

    /**
     * Each getter reads its field at call time and runs it through
     * AppMeasurementService.requireNonNull before returning it.
     */
    public final NetworkSettings getSettings() {
        NetworkSettings settings = this.components.settings;
        AppMeasurementService.requireNonNull(settings);
        return settings;
    }

    public final CacheStore getCache() {
        CacheStore cache = this.components.cache;
        AppMeasurementService.requireNonNull(cache);
        return cache;
    }

    public final ServiceConfig getExecutor() {
        ServiceConfig config = this.components.config;
        AppMeasurementService.requireNonNull(config);
        return config;
    }

}

/*
 * Base for components registered with an AppMeasurementEngine: construction bumps the container's
 * componentCount, and initialize may run only once, with completion counted in the container's
 * initializedCount. checkInitialized lets subclasses guard methods that need initialization to
 * have happened.
 */
package app.analytics;

public abstract class ComponentInitializer extends ComponentBase
{
    public boolean initialized;
    
    public ComponentInitializer(final AppMeasurementEngine appMeasurementEngine) {
        super(appMeasurementEngine, 1);
        final AppMeasurementEngine container = this.container;
        ++container.componentCount;
    }
    
    public final void checkInitialized() {
        if (this.initialized)
            return;
        throw new IllegalStateException("Not initialized");
    }
    
    public abstract boolean doInitialize();
    
    public final void initialize() {
        if (!this.initialized) {
            // Only a false return from doInitialize bumps initializedCount and sets the flag; a
            // true return leaves both unchanged, so initialize can be called again.
            if (!this.doInitialize()) {
                final AppMeasurementEngine container = this.container;
                container.initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }
}

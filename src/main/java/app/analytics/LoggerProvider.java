/*
 * Fetches the shared AppLogger for a context that also implements LoggerHost. getLogger looks up
 * the engine instance for that context and passes its logger to AppMeasurementEngine.initialize
 * before returning it.
 */
package app.analytics;

import android.content.Context;

import app.signin.Preconditions;

public final class LoggerProvider<T extends Context & LoggerHost>
{
    public final T context;
    
    public LoggerProvider(final T context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }
    
    public final AppLogger getLogger() {
        final AppLogger logger = AppMeasurementEngine.getInstance(this.context, null, null).logger;
        AppMeasurementEngine.initialize(logger);
        return logger;
    }
}

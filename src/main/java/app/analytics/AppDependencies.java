/*
 * Declares the accessors through which a component obtains its context, config, executors, task
 * executor and logger.
 */
package app.analytics;

import android.content.Context;

import util.AppConfig;
import executor.AppExecutors;

public interface AppDependencies
{
    Context getContext();

    AppConfig getConfig();

    AppExecutors getExecutors();

    TaskExecutor getTaskExecutor();

    AppLogger getLogger();
}

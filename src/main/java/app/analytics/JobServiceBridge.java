/*
 * Declares the callbacks a job service hands off: incoming intents, job starts and job stops.
 */
package app.analytics;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceBridge {

    void handleIntent(Intent intent);

    void onStartJob(JobParameters jobParameters);

    boolean onStopJob(int jobParameter);

}

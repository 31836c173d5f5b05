/*
 * Callback that receives each event as an origin, a name and a Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface AppEventListener
{
    void onEvent(String origin, String name, Bundle params);
}

// Stand-in for an SDK-internal receiver type that CompatNotifications (a class R8 merged with SDK code) names;
// no served package has it.
package task;

import android.content.BroadcastReceiver;

public abstract class TaskReceiver extends BroadcastReceiver {
}

/*
 * Wraps a Message; the component and user arguments are not stored.
 */
package app.launcher

import android.content.ComponentName
import android.os.Message
import android.os.UserHandle

class MessageHolder(componentName: ComponentName, userHandle: UserHandle, val message: Message)

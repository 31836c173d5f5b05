package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.events.EventBus

/**
 * An activity that hears the app's events (EventBus) from its creation to its destruction.
 */
open class EventActivity : AppCompatActivity(), EventBus.EventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy; without it, EventBus would keep the activity
        // reachable.
        EventBus.listeners.add(this)
    }

    override fun onDestroy() {
        EventBus.listeners.remove(this)
        super.onDestroy()
    }

    override fun onEvent(key: String, value: Any?) {}
}

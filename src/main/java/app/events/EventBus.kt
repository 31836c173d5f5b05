package app.events

object EventBus {
    interface EventListener {
        fun onEvent(key: String, value: Any?)
    }

    val listeners = arrayListOf<EventListener>()

    /**
     * Listeners run in list order on the caller's thread, and one that throws stops the rest. A
     * listener may register or unregister while the event is delivered (an activity recreated by it).
     */
    @JvmStatic
    fun post(key: String, value: Any?) {
        listeners.toList().forEach {
            it.onEvent(key, value)
        }
    }
}

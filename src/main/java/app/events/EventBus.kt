package app.events

object EventBus {
    interface EventListener {
        fun onEvent(str: String, obj: Any?)
    }

    val listeners = arrayListOf<EventListener>()

    /**
     * Listeners run in list order on the caller's thread, and one that throws stops the rest. A
     * listener may register or unregister while the event is delivered (an activity recreated by it).
     */
    @JvmStatic
    fun post(str: String, obj: Any?) {
        listeners.toList().forEach {
            it.onEvent(str, obj)
        }
    }
}

package app.events

object EventBus {
    interface EventListener {
        fun onEvent(str: String, obj: Any)
    }

    val listeners = arrayListOf<EventListener>()

    /**
     * Listeners run in list order on the caller's thread, and one that throws stops the rest.
     */
    fun dispatch(str: String, obj: Any) {
        listeners.forEach {
            it.onEvent(str, obj)
        }
    }
}

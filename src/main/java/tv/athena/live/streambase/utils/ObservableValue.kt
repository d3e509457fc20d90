package tv.athena.live.streambase.utils

/**
 * A value that tells its observers when it changes: set to a different value calls every
 * observer with the old and the new value (isInit false); observe with notifyNow true calls the
 * new observer at once with the current value as both (isInit true).
 */
class ObservableValue<T>(initial: T) {

    interface Callback<T> {
        fun onChanged(isInit: Boolean, oldValue: T, newValue: T)
    }

    private var value: T = initial
    private val observers = ArrayList<Pair<Any, Callback<T>>>()

    fun get(): T = synchronized(this) { value }

    fun set(newValue: T) {
        val oldValue: T
        val toCall: List<Callback<T>>
        synchronized(this) {
            if (value == newValue) {
                return
            }
            oldValue = value
            value = newValue
            toCall = observers.map { it.second }
        }
        toCall.forEach { it.onChanged(false, oldValue, newValue) }
    }

    /** Adds callback for owner (an owner may have several). */
    fun observe(owner: Any, notifyNow: Boolean, callback: Callback<T>) {
        val current: T
        synchronized(this) {
            observers.add(Pair(owner, callback))
            current = value
        }
        if (notifyNow) {
            callback.onChanged(true, current, current)
        }
    }
}

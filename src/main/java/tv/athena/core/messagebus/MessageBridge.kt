/*
 * Routes bus messages to generated binder objects, one per class that declares @MessageBinding
 * methods. subscribe builds those binders by reflection and files each under the event classes it
 * lists, while subscribersByObserver remembers them per observer so unsubscribe can remove them.
 * post looks up the message's class, copies the matching binders under the read lock, and then
 * delivers to each one. Delivery happens either at once on the calling thread, or through a
 * Handler on the main thread or on a private background thread, optionally delayed. Registration
 * changes take the write lock, so a copy taken by post never sees a half-done update.
 */
package tv.athena.core.messagebus

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.annotation.MessageBinding

object MessageBridge : Handler.Callback {

    // 消息注册者
    private val subscriptionsByEvent = ConcurrentHashMap<Class<*>, HashMap<Subscriber, SubscriptionOptions>>()
    /**
     * Binders created for each observer, kept so unsubscribe can take every one of them out of the
     * event index.
     */
    private val subscribersByObserver = ConcurrentHashMap<Any, ArrayList<Subscriber>>()
    private val lock = ReentrantReadWriteLock(true)
    private const val TAG = "SlyBridge"

    /**
     * Per-event delivery settings that a binder declares: sync is checked first and overrides
     * mainThread, and delay, in milliseconds, applies only to the Handler paths.
     */
    class SubscriptionOptions(
        var event: Class<*>,
        var mainThread: Boolean = true,
        var sync: Boolean = false,
        var delay: Long = 0
    )

    /**
     * 每个包含 @MessageBinding 方法的类所生成的 $$SlyBinder 实例
     *
     */
    interface Subscriber {
        /**
         * Gives one option set per event class this binder handles, and both addSubscriber and
         * removeSubscriber read it.
         */
        fun messages(): ArrayList<SubscriptionOptions>
        fun handlerMessage(message: Message)
    }

    /**
     * 发送消息
     * @param message 需要发送消息，消息必须实现（继承） [BusMessage]
     */
    fun post(message: BusMessage) {
        lock.readLock().lock()
        // The map is copied under the read lock, so delivery runs without the lock and a
        // concurrent registration change doesn't alter the map being iterated.
        val map = try {
            // Lookup uses the message's exact runtime class, so a binder registered for a
            // supertype of it does not receive it.
            subscriptionsByEvent[message.javaClass]?.let { HashMap(it) }
        } finally {
            lock.readLock().unlock()
        }
        map?.let {
            for ((key, value) in map) {
                val sync = value.sync
                val mainThread = value.mainThread
                val delay = value.delay
                // Each binder gets its own Message whose obj is the posted message.
                val msg = Message()
                msg.obj = message
                if (sync) {
                    // Sync delivery runs on the posting thread after the read lock is released.
                    key.handlerMessage(msg)
                } else {
                    if (mainThread) {
                        val m = Message.obtain(mainHandler, Runnable {
                            key.handlerMessage(msg)
                        })
                        if (delay > 0) {
                            mainHandler.sendMessageDelayed(m, delay)
                        } else {
                            mainHandler.sendMessage(m)
                        }
                    } else {
                        val m = Message.obtain(ioHandler, Runnable {
                            key.handlerMessage(msg)
                        })
                        if (delay > 0) {
                            ioHandler.sendMessageDelayed(m, delay)
                        } else {
                            ioHandler.sendMessage(m)
                        }
                    }
                }
            }
        }
    }

    private fun addSubscriber(subscriber: Subscriber) {
        lock.writeLock().lock()
        subscriber.messages().forEach {
            var eventSubscribers = subscriptionsByEvent[it.event]
            if (eventSubscribers == null) {
                eventSubscribers = HashMap<Subscriber, SubscriptionOptions>()
            }
            // If a binder lists the same event twice, only the last options are kept. On first use
            // of an event, a new map is stored into the index.
            eventSubscribers[subscriber] = it
            subscriptionsByEvent[it.event] = eventSubscribers
        }
        lock.writeLock().unlock()
    }

    private fun removeSubscriber(subscriber: Subscriber) {
        lock.writeLock().lock()
        subscriber.messages().forEach {
            // Only the binder's entry goes, and the event's map stays in the index even when
            // empty, so post then copies an empty map.
            subscriptionsByEvent[it.event]?.remove(subscriber)
        }
        lock.writeLock().unlock()
    }

    /**
     * Uses Class.methods, so only public methods, inherited ones included, are examined. The scan
     * stops at the first annotated one.
     */
    private fun hasMessageBinding(observer: Any): Boolean {
        var r = false
        val jutsuFields = observer.javaClass.methods
        for (field in jutsuFields) {
            if (field.getAnnotation(MessageBinding::class.java) != null) {
                r = true
                break
            }
        }
        return r
    }

    /**
     * Returns false if the observer is already registered, has no annotated public method, or a
     * binder cannot be built. Otherwise it returns true once a binder exists for each declaring
     * class.
     */
    fun subscribe(observer: Any): Boolean {
        if (subscribersByObserver[observer] != null) {
            return false // 已经注册过了
        }

        // 不存在需要解析消息的地方
        if (!hasMessageBinding(observer)) {
            return false
        }

        val sub = observer.javaClass.methods
        sub.filter { jutsu ->
            jutsu.getAnnotation(MessageBinding::class.java) != null
        }.map { m ->
            m.declaringClass.name
        }.toHashSet().forEach {
            try {
                // 通过反射创建该类对应的 $$SlyBinder 实例
                val clazz = Class.forName(it + "\$\$SlyBinder")
                val instanceCon = clazz.getDeclaredConstructor(Class.forName(it), MessageBridge::class.java)
                instanceCon.isAccessible = true
                val instance = instanceCon.newInstance(observer, this)
                if (instance is Subscriber) {
                    var subscribers: ArrayList<Subscriber>? = null
                    // Locking on the observer keeps this append from interleaving with an
                    // unsubscribe of the same observer.
                    synchronized(observer) {
                        subscribers = subscribersByObserver[observer]
                        if (subscribers == null) {
                            subscribers = ArrayList()
                        }
                        subscribers!!.add(instance)
                        subscribersByObserver[observer] = subscribers!!
                    }
                    addSubscriber(instance)
                } else {
                    return false
                }
            } catch (e: Exception) {
                Log.e(TAG, "$observer subscribe sly fail, the reason is ${e.message}")
                return false
            }
        }
        return true
    }

    /**
     * Returns true only when the observer had been registered. Its binders leave the event index
     * and its list is emptied.
     */
    fun unsubscribe(observer: Any): Boolean {
        if (subscribersByObserver[observer] != null) {
            subscribersByObserver.remove(observer)?.let {
                synchronized(observer) {
                    it.forEach { subscriber ->
                        removeSubscriber(subscriber)
                    }
                    it.clear()
                }
            }
            return true
        }
        return false
    }

    private val ioThread = HandlerThread("SlyBridgeIOThread")
    private val mainHandler = Handler(Looper.getMainLooper(), this)
    private val ioHandler: Handler;

    init {
        // The thread has to be started before its looper is read, so ioHandler is created only
        // after start.
        ioThread.start()
        ioHandler = Handler(ioThread.looper, this)
    }

    /**
     * Every Message sent by post carries a Runnable, which Handler runs in place of this callback.
     * Returning true marks any other message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

}

package tv.athena.core.messagebus

/**
 * 消息总线，可跨线程跨模块传递消息
 *
 **/
class MessageBus {
    companion object{
        /**
         * 发送消息到消息总线
         * @param message 需要发送的消息，消息必须继承自 [BusMessage]
         */
        fun post(message: BusMessage){
            // Delivery thread, sync mode and delay come from each subscriber's options.
            MessageBridge.post(message)
        }

        /**
         * 注册一个对象到消息总线
         * 如果注册成功则返回true， 注册失败返回false
         * 注意：参数 [observer] 中的方法必须添加 [MessageBinding] 注解才会被当作消息回调处理
         * @param observer 观察者
         *
         * example：
         * ```
         * interface UserLogin: BusMessage{
         *     fun username(): String
         * }
         * class Home {
         *     init{
         *         MessageBus.register(this)
         *     }
         *
         *     @MessageBinding
         *     fun login(message: UserLogin){
         *         // 处理消息
         *     }
         * }
         * ```
         */
        fun register(observer: Any): Boolean{
            // False if already registered, if no public method carries MessageBinding, or if a
            // generated binder fails to load.
            return MessageBridge.subscribe(observer)
        }

        /**
         * 解除一个对象的注册
         * @param observer 需要解除注册的观察者对象
         */
        fun unregister(observer: Any): Boolean{
            // False only when the observer is not currently registered.
            return MessageBridge.unsubscribe(observer)
        }
    }

}

package tv.athena.core.messagebus

/**
 * 消息基类，所有消息均要继承此
 *
 **/
interface BusMessage

/*
 * Declares a service that shows top tips: callers build an Info holding a title, message, optional
 * icon, extend text and event id plus a listener, then pass it to addTip. The listener is told
 * when the tip shows, is clicked or is closed.
 */
package com.yy.appbase.service

interface ITopTipService : IService {
    interface OnClickedTopTipListener {
        fun onClicked()
        fun onClosed()
        fun onShow()
    }

    /**
     * The four constructors differ only in which optional fields they take; any omitted iconUrl,
     * extendText or eventId becomes an empty string, never null, and title, msg and listener
     * cannot change after construction.
     */
    class Info {

        val title: String
        val msg: String
        var iconUrl: String
        var extendText: String
        val listener: OnClickedTopTipListener
        var eventId: String

        constructor(title: String, msg: String, listener: OnClickedTopTipListener) {
            this.title = title
            this.msg = msg
            this.iconUrl = ""
            this.extendText = ""
            this.listener = listener
            this.eventId = ""
        }

        constructor(title: String, msg: String, iconUrl: String, listener: OnClickedTopTipListener) {
            this.title = title
            this.msg = msg
            this.iconUrl = iconUrl
            this.extendText = ""
            this.listener = listener
            this.eventId = ""
        }

        /**
         * Only this constructor sets eventId; for example Info(t, m, url, ext, l) leaves it empty
         * while keeping url and ext.
         */
        constructor(title: String, msg: String, iconUrl: String, extendText: String, listener: OnClickedTopTipListener, eventId:String) {
            this.title = title
            this.msg = msg
            this.iconUrl = iconUrl
            this.extendText = extendText
            this.listener = listener
            this.eventId  = eventId
        }

        constructor(title: String, msg: String, iconUrl: String, extendText: String, listener: OnClickedTopTipListener) {
            this.title = title
            this.msg = msg
            this.iconUrl = iconUrl
            this.extendText = extendText
            this.listener = listener
            this.eventId = ""
        }
    }

    /**
     * Takes a fully built Info; the display and listener calls are left to the implementation.
     */
    fun addTip(tipInfo: Info)
}

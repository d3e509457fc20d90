/*
 * A weak reference to a NotificationListener that carries an integer key and is enqueued on the
 * given queue once the listener is collected.
 */
package com.yy.framework.core

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class TaggedWeakReference(referent: NotificationListener, val key: Int, q: ReferenceQueue<in NotificationListener>) : WeakReference<NotificationListener>(referent, q)

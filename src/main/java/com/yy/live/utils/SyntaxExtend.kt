/*
 * Shortens common Kotlin and Android patterns: turning a nullable Boolean into an optional value,
 * putting separators between list items, running a block that catches exceptions, converting units
 * with the system display metrics, setting View visibility in chained calls, and observing
 * LiveData with a lambda. The helpers do not depend on each other and share no state. Each View
 * helper returns its receiver, so calls can be chained.
 */
package com.yy.live.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.base.logger.KLog

@SyntaxExtend
public inline fun <T> Boolean?.so(value: T): T? = if (this == true) value else null
@SyntaxExtend
public inline fun <T> Boolean?.so(block: () -> T): T? = if (this == true) block() else null

@SyntaxExtend
public inline fun <T> Iterable<T>.gap(
    noinline first: (() -> T?)? = null,
    noinline last: (() -> T?)? = null,
    element: () -> T
): MutableList<T> =
    ArrayList<T>(collectionSizeOrDefault(10)).apply {
        first?.invoke()?.let { add(it) }
        // element() runs once between each pair of items, so [a,b,c] with element x gives
        // [a,x,b,x,c]; a null from first or last adds nothing.
        forEachIndexed { index, item ->
            if (index != 0)
                add(element())
            add(item)
        }
        last?.invoke()?.let { add(it) }
    }

@SyntaxExtend
public inline fun <T> Iterable<T>.gap(
    insertBefore: (index: Int, item: T) -> T?,
    insertAfter: (index: Int, item: T) -> T?
): MutableList<T> =
    ArrayList<T>(collectionSizeOrDefault(10)).apply {
        // A null from either callback skips that insertion, so an item with nothing to insert is
        // added on its own.
        forEachIndexed { index, item -> insertBefore(index, item)?.let { add(it) }; add(item); insertAfter(index, item)?.let { add(it) } }
    }

/**
 * This only sets the starting capacity; an Iterable that is not a Collection starts at the default
 * and grows as needed.
 */
public inline fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default

// When [ignore] is set, exceptions that are not instances of it are rethrown.
@SyntaxExtend
inline fun <reified T> Try(
    noinline afterCatch: (Exception) -> T? = {
        e ->
        KLog.e("UnHandleException", e)
        null
    },
    ignore: Class<out Exception>? = null,
    block: () -> T?
): T? =
    try {
        block()
    } catch (e: Exception) {
        // Only Exception subclasses are caught; the default afterCatch logs the exception and
        // returns null.
        if (ignore == null || ignore.isInstance(e))
            afterCatch(e)
        else
            throw e
    }

/**
 * These use system-wide metrics rather than a Context's; at density 3, 8.dpToPx is 24.0.
 */
@SyntaxExtend
inline val Number.dpToPx get() = toFloat() * Resources.getSystem().displayMetrics.density
@SyntaxExtend
inline val Number.pxToDp get() = toFloat() / Resources.getSystem().displayMetrics.density
@SyntaxExtend
inline val Number.spToPx get() = toFloat() * Resources.getSystem().displayMetrics.scaledDensity
@SyntaxExtend
inline val Number.pxToSp get() = toFloat() / Resources.getSystem().displayMetrics.scaledDensity
inline val displayMetrics: DisplayMetrics get() = Resources.getSystem().displayMetrics

@SyntaxExtend
fun <T : View> T.visible(): T = apply { visibility = View.VISIBLE }
@SyntaxExtend
fun <T : View> T.gone(): T = apply { visibility = View.GONE }
@SyntaxExtend
fun <T : View> T.invisible(): T = apply { visibility = View.INVISIBLE }
@SyntaxExtend
fun <T : View> T.visibleIf(visible: Boolean?): T = if (visible == true) visible() else gone()
/**
 * A null flag counts as false, so the view is shown.
 */
@SyntaxExtend
fun <T : View> T.invisibleIf(invisible: Boolean?): T = if (invisible == true) invisible() else visible()
@SyntaxExtend
fun <T : View> T.goneIf(gone: Boolean?): T = if (gone == true) gone() else visible()

@MainThread
@SyntaxExtend
inline fun <T> LiveData<T>.observe(owner: LifecycleOwner, crossinline onChange: (T) -> Unit): Observer<T> {
    val observer = object : Observer<T> {
        override fun onChanged(it: T) = onChange(it)
    }.also { observe(owner, it) }
    return observer
}

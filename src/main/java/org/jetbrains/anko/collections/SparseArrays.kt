@file:JvmName("SparseArraysKt")

package org.jetbrains.anko.collections

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

/**
 * Iterate over an array with a simple action (takes the key and the value).
 */
inline fun <E> SparseArray<E>.forEach(action: (index: Int, item: E) -> Unit) {
    // The size is read once. A change in count made by action throws before the next item;
    // replacing a value keeps the count and is not noticed.
    val size = size()
    val last = size - 1

    // An empty array gives last = -1, so the loop is skipped.
    if (last >= 0) {
        for (index in 0..last) {
            if (size == size()) {
                // The first argument is the key from keyAt, not the position.
                action(keyAt(index), valueAt(index))
            } else {
                throw ConcurrentModificationException()
            }
        }
    }
}

/**
 * Iterate over an array with a simple action (takes the key and the value).
 */
inline fun SparseBooleanArray.forEach(action: (index: Int, item: Boolean) -> Unit) {
    // Same size check as the SparseArray version above.
    val size = size()
    val last = size - 1

    if (last >= 0) {
        for (index in 0..last) {
            if (size == size()) {
                action(keyAt(index), valueAt(index))
            } else {
                throw ConcurrentModificationException()
            }
        }
    }
}

/**
 * Iterate over an array with a simple action (takes the key and the value).
 */
inline fun SparseIntArray.forEach(action: (index: Int, item: Int) -> Unit) {
    val size = size()
    val last = size - 1

    if (last >= 0) {
        for (index in 0..last) {
            if (size == size()) {
                action(keyAt(index), valueAt(index))
            } else {
                throw ConcurrentModificationException()
            }
        }
    }
}

/**
 * Adds an item to a collection stored in this array.
 */
fun <E> SparseArray<MutableList<E>>.add(key: Int, item: E) =
        this[key]?.add(item) ?: put(key, mutableListOf(item))

/**
 * Adds a list of items to a collection stored in this array.
 */
fun <E> SparseArray<MutableList<E>>.add(key: Int, items: MutableList<E>) =
        this[key]?.addAll(items) ?: put(key, items)

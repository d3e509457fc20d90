/*
 * Provides a shared AdapterView item click listener whose handler does nothing with any click.
 */
package com.yy.feedback

import android.view.View
import android.widget.AdapterView

object NoOpItemClickListener : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 不进行任何操作，保持默认行为
    }
}

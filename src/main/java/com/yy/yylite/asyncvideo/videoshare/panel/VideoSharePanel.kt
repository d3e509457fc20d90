/*
 * Shows a bottom-anchored panel holding a vertical RecyclerView of VerticalLineItem rows. The rows
 * live in one list that the adapter gets at construction, and updateItems refills that list. When
 * the dialog is dismissed, the panel calls the optional callback given to its constructor.
 */
package com.yy.yylite.asyncvideo.videoshare.panel

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelListAdapter
import com.yy.yylite.asyncvideo.videoshare.panel.list.PanelSpacesItemDecoration
import com.yy.yylite.asyncvideo.videoshare.panel.view.VerticalLineItem

class VideoSharePanel(private val onDismiss: (() -> Unit)? = null) : AbstractPanel() {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The same list object is handed to the adapter below, so it is changed in place and never
     * reassigned.
     */
    private val items = ArrayList<VerticalLineItem>()
    private val adapter = PanelListAdapter(items)

    fun getOnDismiss() = onDismiss

    /**
     * Left empty because the whole view is built in onCreateView.
     */
    override fun initView(rootView: View?) {
    }

    /**
     * Inflates without attaching to the container, then sets the layout params itself: full width,
     * content height, bottom gravity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.layout_video_share_panel, container, false)

        recyclerView = rootView?.findViewById(R.id.recycler_view_panel)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@VideoSharePanel.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(PanelSpacesItemDecoration(ResolutionUtils.dip2Px(15f), 0))
            // The qualified this is needed because inside run a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@VideoSharePanel.adapter
        }

        rootView?.layoutParams = createLayoutParams()
        return rootView
    }

    /**
     * Clears and refills the shared list, then asks for a full rebind. An empty data list leaves
     * the panel with no rows.
     */
    fun updateItems(data: List<VerticalLineItem>) {
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    private fun createLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        return layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the superclass dismissal first, then the optional callback, if one was given.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}

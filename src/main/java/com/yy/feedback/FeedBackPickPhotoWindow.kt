/*
 * Shows the photos of one album in a three-column list so the user can pick some, then hands the
 * selection back to the presenter. onCreate reads the album info from the arguments, onCreateView
 * inflates the root view, and initView binds the children, builds the adapter and asks
 * PhotoPickHelper to load photos. PhotoPickHelper reports back through onPhotosLoaded, which fills
 * the adapter. Selection changes come in through selectionListener, which updates the counter and
 * enables the confirm button. Confirm merges the adapter's remaining paths and selected photos
 * into an Intent for the presenter; showLoading and hideLoading share one lazily created
 * DialogLinkManager.
 */
package com.yy.feedback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.feedback.R
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.dialog.ProgressDialog
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = FeedBackPickPhotoWindowPresenter::class)
class FeedBackPickPhotoWindow: ExtraFragment<FeedbackMainWindowPresenter, FeedbackWindowView>(),
        FeedbackWindowView, FeedBackAlbumPhotoListener {

    companion object {
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes, passed to the adapter as its last constructor
         * argument.
         */
        const val MAX_FILE_SIZE = 5 * 1024 * 1024
        const val PROCESSING_TEXT = "正在处理中"
    }

    /**
     * Set in onCreate; its bucketId decides in initView which photos are loaded, and a null or
     * empty bucketId loads nothing.
     */
    private var albumInfo: FeedBackAlbumInfo? = null
    private var rootView: View? = null
    private var titleBar: SimpleTitleBar? = null
    private var titleBarRightView: View? = null
    private var rightButtonText: TextView? = null
    private var albumListView: ListView? = null
    private var adapter: FeedBackPickPhotoAdapter? = null
    private var pickAlbumsView: YYTextView? = null
    private var photoCountView: YYTextView? = null
    private var completeView: YYTextView? = null
    private var selectedPaths: ArrayList<String>? = null
    private var confirmLayout: RelativeLayout? = null
    /**
     * Created on the first showLoading and set back to null by hideLoading, so a show after a hide
     * builds a new manager.
     */
    private var pickDialogLinkManager: DialogLinkManager? = null

    private val selectionListener = object : FeedBackPickPhotoAdapter.PhotoChangeListener {
        override fun onPhotoRemoved(path: String) {
        }

        // Counts from the same two adapter sources that collectSelectedPaths merges; for example 1
        // selected and 0 remaining gives "1/1" and enables confirm, while 0 in total disables it.
        override fun onPhotoListChanged() {
            val selectedCount = adapter?.getSelectedPhotos()?.size ?: 0
            val remainingCount = adapter?.remainingPaths?.size ?: 0
            val totalCount = selectedCount + remainingCount
            // The non-null assertions assume initView has already bound the views before the
            // adapter reports a change.
            photoCountView!!.text = totalCount.toString() + "/" + 1

            completeView!!.isEnabled = totalCount > 0
        }
    }

    override fun onAlbumsLoaded(albums: MutableList<FeedBackAlbumInfo>?) {
    }

    private class BackClickListener: View.OnClickListener {
        private var lastClickTime: Long = 0
        companion object {
            val instance = BackClickListener()
        }
        override fun onClick(view: View) {
            Satellite.trackView(view, null)
            Log.d("ViewPlugin", "onclick sate!")
            // Clicks within 250 ms of the previous one are ignored
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * The same merged path list is stored under two keys, with the selected photo objects under a
     * third; the presenter gets the Intent before showWindow, and showWindow is skipped once the
     * fragment is detached from its activity.
     */
    private fun submitResult() {
        val paths = collectSelectedPaths()
        val photos = adapter?.getSelectedPhotos()
        val data = Bundle()
        data.putStringArrayList("params_selected_paths", paths)
        data.putStringArrayList("result_params_selected_paths", paths)
        data.putParcelableArrayList("result_params_photos", photos)
        val intent = Intent()
        intent.putExtras(data)
        presenter.handleIntent(intent)
        if (activity != null) {
            presenter.showWindow(activity!!)
        }
    }

    /**
     * Remaining paths come first, then each selected photo's image in adapter order; duplicates
     * are kept, and this throws if called before initView creates the adapter.
     */
    private fun collectSelectedPaths(): ArrayList<String> {
        val paths = ArrayList<String>()
        paths.addAll(adapter!!.remainingPaths)
        adapter!!.getSelectedPhotos().forEach { paths.add(it.image) }
        return paths
    }

    /**
     * Only an empty adapter is filled, so a later callback with the adapter already populated is
     * ignored, as is a null list.
     */
    override fun onPhotosLoaded(photos: MutableList<FeedBackPhotoInfo>?) {
        if (adapter != null && photos != null && adapter!!.count == 0) {
            adapter!!.setPhotos(photos)
        }
    }

    /**
     * Each call shows a new ProgressDialog through the shared manager.
     */
    override fun showLoading() {
        if (pickDialogLinkManager == null) {
            pickDialogLinkManager = DialogLinkManager(context)
        }
        pickDialogLinkManager!!.showDialog(ProgressDialog(PROCESSING_TEXT, true, true, null))
    }

    override fun hideLoading() {
        if (pickDialogLinkManager != null) {
            pickDialogLinkManager!!.dismissDialog()
        }
        pickDialogLinkManager = null
    }

    /**
     * Album info is read from the arguments before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        albumInfo = arguments?.getParcelable<FeedBackAlbumInfo>("FEED_BACK_PICK_PHOTO_WINDOW_KEY_ALBUM_INFO")
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated with attachToRoot false and kept in rootView, because initView looks up every child
     * from it; onCreateView must therefore run before initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = inflater.inflate(R.layout.layout_feedback_photo_pick_albums, container, false)
        return rootView
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        albumListView = rootView!!.findViewById<View>(R.id.feedback_albums_show) as ListView
        titleBar = rootView!!.findViewById<View>(R.id.feedback_title_photo_pick) as SimpleTitleBar
        confirmLayout = rootView!!.findViewById<View>(R.id.albums_confirm) as RelativeLayout
        pickAlbumsView = rootView!!.findViewById<View>(R.id.pick_photo_albums) as YYTextView
        photoCountView = rootView!!.findViewById<View>(R.id.pick_photo_count) as YYTextView
        completeView = rootView!!.findViewById<View>(R.id.pick_photo_complete) as YYTextView

        titleBar!!.setTitlte("相片胶卷")
        titleBar!!.setLeftView(LayoutInflater.from(context).inflate(R.layout.layout_simple_title_left_gallery, null))
        // A click within 250 ms of the previous one is dropped but still resets the timestamp, so
        // a burst of rapid clicks keeps being dropped until a 250 ms pause.
        titleBar!!.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        titleBarRightView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null)
        rightButtonText = titleBarRightView!!.findViewById<View>(R.id.tv_right_button) as TextView
        rightButtonText!!.text = "取消"

        titleBar!!.setRightView(rightButtonText)
        titleBarRightView!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Calls presenter.onStart2 and then shows the presenter's window only if the
                    // fragment is still attached to an activity.
                    presenter.onStart2()
                    if (activity != null) {
                        presenter.showWindow(activity!!)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // The listener is attached before any load starts, so the counter and the confirm state
        // follow every change the adapter reports.
        adapter = FeedBackPickPhotoAdapter(context, 1, 0, albumInfo?.bucketId, null, MAX_FILE_SIZE)
        adapter!!.setListener(selectionListener)
        adapter!!.setColumns(3)
        albumListView!!.setOnScrollListener(PauseOnScrollListener(true, true))
        albumListView!!.setAdapter(adapter)
        photoCountView!!.text = (selectedPaths?.size ?: 0).toString() + "/" + 1


        pickAlbumsView!!.setOnClickListener(BackClickListener.instance)

        completeView!!.text = "确定"
        // Confirm uses the same 250 ms debounce as the back button before calling submitResult.
        completeView!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    submitResult()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // An empty bucketId skips loading, "REQUEST_ALL_PHOTOS" loads every photo, and any other
        // id loads that album; results return through onPhotosLoaded, and clearing the adapter
        // first lets its empty-adapter check pass.
        val bucketId = albumInfo?.bucketId
        if (!FP.empty(bucketId)) {
            adapter!!.clearPhotos()
            if ("REQUEST_ALL_PHOTOS" == albumInfo?.bucketId) {
                adapter!!.clearPhotos()
                PhotoPickHelper.getInstance().loadAllPhotos(context, this)
            } else {
                PhotoPickHelper.getInstance().loadPhotos(context, albumInfo?.bucketId, this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

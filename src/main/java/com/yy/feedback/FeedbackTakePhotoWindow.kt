/*
 * Shows the device's photo albums as a list in a fragment and opens the photo picker for the album
 * the user taps. initView builds a title bar with a debounced cancel button, attaches an empty
 * album adapter, and asks PhotoPickHelper to load albums with this fragment as the listener. When
 * onAlbumsLoaded is called back, it fills the adapter once. Depending on the presenter flag, it
 * first prepends an all-photos entry whose count is the sum of the album counts. Tapping a row
 * passes that album's info in a bundle to FeedBackPickPhotoWindow.
 */
package com.yy.feedback

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.example.feedback.R
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.MLog
import com.yy.base.utils.ImeUtil
import com.yy.feedback.nav.FeedbackNavigation
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.PresenterAttach
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = FeedbackTakePhotoWindowPresenter::class) // 定义presenter绑定
class FeedbackTakePhotoWindow : BaseFragment<FeedbackTakePhotoPresenter, FeedbackTakePhotoView>(), FeedbackTakePhotoView, FeedBackAlbumPhotoListener {

    private var rootView: View? = null
    private var titleBar: SimpleTitleBar? = null
    private var titleRightView: View? = null
    private var rightTextView: TextView? = null
    private var albumListView: ListView? = null

    private var albumAdapter: FeedBackPickAlbumsAdapter? = null

    /**
     * A position with no album is ignored. albumAdapter is set in initView before this listener is
     * attached, so the non-null assertion holds.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val info = albumAdapter!!.getAlbum(position) ?: return@OnItemClickListener
        navigateToPickPhoto(info)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = inflater.inflate(R.layout.layout_feedback_photo_pick_albums, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImeUtil.hideIME(activity)
    }

    override fun initView() {
        titleBar = rootView!!.findViewById<View>(R.id.feedback_title_photo_pick) as SimpleTitleBar
        titleBar!!.setTitlte("相册")

        titleRightView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null)
        titleRightView!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // A click within 250 ms of the previous click is dropped. lastClickTime is updated
                // on every click, including dropped ones, so taps 100 ms apart keep being ignored
                // after the first until a gap of at least 250 ms occurs. The very first click
                // always passes because lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime >= 250) {
                    finish()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        rightTextView = titleRightView!!.findViewById<View>(R.id.tv_right_button) as TextView
        rightTextView!!.setText(R.string.str_my_message_cancel)
        titleBar!!.setRightView(titleRightView)

        //相册列表
        albumListView = rootView!!.findViewById<View>(R.id.feedback_albums_show) as ListView
        albumAdapter = FeedBackPickAlbumsAdapter(context)
        albumListView!!.adapter = albumAdapter
        // Results arrive through onAlbumsLoaded on this fragment. The adapter must be created
        // before this call, because that callback returns early without it.
        PhotoPickHelper.getInstance().loadAlbums(context, this);

        albumListView!!.onItemClickListener = itemClickListener;

        //隐藏确认
        (rootView!!.findViewById<View>(R.id.albums_confirm) as View).visibility = View.GONE;
    }

    /**
     * Puts the chosen album into the bundle as a parcelable under the shared key so the photo
     * picker screen can read it.
     */
    private fun navigateToPickPhoto(info: FeedBackAlbumInfo) {
        val bundle = Bundle()
        bundle.putParcelable(FeedbackPickPhotoKeys.albumInfoKey, info)
        FeedbackNavigation.navigate(activity, FeedBackPickPhotoWindow::class.java, bundle)
    }


    /**
     * A null adapter or a null list is ignored. Albums are added only while the adapter is empty,
     * so a repeated callback does not add duplicates.
     */
    override fun onAlbumsLoaded(list: MutableList<FeedBackAlbumInfo>?) {
        (albumAdapter ?: return).also { adapter ->
            (list ?: return).also {
                if (adapter.count == 0) {
                    // The all-photos entry's count is the sum of every album's count, so albums of
                    // 5 and 7 give 12. It reuses the first album's image and thumb. With an empty
                    // list, it[0] throws; the exception is caught and logged and no entry is
                    // inserted.
                    if (presenter.isShowAllPhotos()) {
                        try {
                            var totalCount = 0
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                totalCount += iterator.next().count
                            }
                            val temp = FeedBackAlbumInfo()
                            temp.folder = "所有照片"
                            temp.bucketId = "REQUEST_ALL_PHOTOS"
                            temp.count = totalCount
                            temp.image = it[0].image
                            temp.thumb = it[0].thumb
                            // Inserting at index 0 of the callback's own list puts the entry first
                            // and modifies the list that was passed in.
                            it.add(0, temp)
                        } catch (t: Exception) {
                            MLog.error("AlbumPickFragment", t)
                        }
                    }
                    albumAdapter!!.addAlbums(it)
                }
            }
        }
    }

    override fun onPhotosLoaded(data: List<FeedBackPhotoInfo>) {
        //不作实现
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

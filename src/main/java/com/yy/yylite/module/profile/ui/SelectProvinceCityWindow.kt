/*
 * Lets the user pick a province and then one of its cities from a single ListView. Its adapter
 * switches between the two lists on the mIsProvince flag. Tapping a province flips the flag,
 * remembers its index and redraws with that province's cities. Tapping a city packs the names and
 * ids into a Bundle and hands it to the presenter. The back button goes through the presenter,
 * which uses isProvince, setProvince and notifyDataSetChanged to step back to provinces or to
 * close. Those three calls need initView to have built the lateinit adapter first.
 */
package com.yy.yylite.module.profile.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.provincecity.Province
import com.yy.yylite.module.profile.provincecity.ProvinceCityUtil
import com.yy.yylite.module.profile.ui.selectgender.ISelectProvinceCityMvpView
import com.yy.yylite.module.profile.ui.selectgender.ISelectProvinceCityPresenter
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(
    presenterClass = SelectProvinceCityPresenter::class
)
class SelectProvinceCityWindow : BaseFragment<ISelectProvinceCityPresenter, ISelectProvinceCityMvpView>(),
    ISelectProvinceCityMvpView {
    private lateinit var mProvinceListAdapter: ProvinceListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_select_province_city, container, false)
    }

    override fun initView() {
        initViews()
    }

    private fun initViews() {
        val listView = view?.findViewById<View>(R.id.lv_province) as ListView
        // The province list is read once here. The adapter keeps it and indexes into it for both
        // levels.
        mProvinceListAdapter = ProvinceListAdapter(context, ProvinceCityUtil.instance().getProvinces())
        listView.adapter = mProvinceListAdapter
        val titleBar = view?.findViewById<View>(R.id.title_bar) as SimpleTitleBar
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Last-click time. Every click, ignored or not, restarts the 250 ms window, and
            // presenter.goBack is skipped inside it.
            private var _mStart_ : Long=0
            override fun onClick(v : View?) {
                Satellite.trackView(v ,null);
                Log.d("ViewPlugin","onclick sate!");
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin","click abort!");
                } else {
                    presenter.goBack()
                }
                _mStart_=System.currentTimeMillis();
            }
        })
        titleBar.setTitlte("选择所在地")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Read by the presenter's goBack to choose between closing the window and returning to the
     * province list.
     */
    override fun isProvince(): Boolean {
        return mProvinceListAdapter.mIsProvince
    }

    override fun setProvince(isProvince: Boolean) {
        mProvinceListAdapter.mIsProvince = isProvince
    }

    override fun notifyDataSetChanged() {
        mProvinceListAdapter.notifyDataSetChanged()
    }

    inner class ProvinceListAdapter(private val mContext: Context?, private val mProvinceList: List<Province>) : BaseAdapter() {
        /**
         * Index into mProvinceList of the tapped province. It is not reset when going back, and
         * province mode never reads it.
         */
        private var mSelectProvinceIndex = 0
        /**
         * True shows provinces. False shows the cities of mSelectProvinceIndex. The presenter sets
         * it back to true on back.
         */
        var mIsProvince = true
        override fun getCount(): Int {
            // Example: with 3 provinces and 4 cities in the one at index 1, the count is 3 in
            // province mode and 4 after tapping that province.
            return if(mIsProvince) {
                mProvinceList.size
            } else {
                mProvinceList[mSelectProvinceIndex].cityList.size
            }
        }

        override fun getItem(position: Int): Any {
            return if(mIsProvince) {
                // Returns the display name, which getView shows through toString().
                mProvinceList[position].name
            } else {
                mProvinceList[mSelectProvinceIndex].cityList[position].name
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View? {
            val inflater = LayoutInflater.from(this@SelectProvinceCityWindow.context)
            var itemView = convertView
            // Recycled rows keep their ViewHolder in the tag, so only new rows are inflated and
            // looked up.
            if (itemView == null) {
                val newHolder = ViewHolder()
                val view = inflater.inflate(
                    R.layout.layout_select_province_city_item,
                    null
                )
                newHolder.textView = view!!.findViewById<View>(R.id.item_name) as TextView
                newHolder.imageView = view.findViewById<View>(R.id.item_icon)
                view.tag = newHolder
                itemView = view
            }
            val holder = itemView.tag as ViewHolder
            // INVISIBLE keeps the icon's space in city mode, so the row layout does not shift
            // between modes.
            holder.imageView!!.visibility = if (mIsProvince) View.VISIBLE else View.INVISIBLE
            holder.textView!!.text = getItem(position).toString()
            // A new listener is set on every bind, capturing this bind's position. A recycled
            // row's old listener and its click timer are replaced.
            itemView.setOnClickListener(object : View.OnClickListener {
                private var _mStart_ : Long=0
                override fun onClick(v : View?) {
                    Satellite.trackView(v ,null);
                    Log.d("ViewPlugin","onclick sate!");
                    if(System.currentTimeMillis()-_mStart_<250){
                        Log.d("ViewPlugin","click abort!");
                    } else {
                        if (mIsProvince) {
                            // Switches to city mode before the redraw, so getCount and getItem
                            // read the tapped province's city list.
                            mIsProvince = false
                            mSelectProvinceIndex = position
                            this@ProvinceListAdapter.notifyDataSetChanged()
                        } else {
                            val bundle = Bundle()
                            // If either index is out of range, the bundle stays empty but is still
                            // passed on. The presenter still sends it and closes the window.
                            if ((mSelectProvinceIndex < mProvinceList.size) && (position < mProvinceList[mSelectProvinceIndex].cityList.size)) {
                                bundle.putString(
                                    KEY_SELECTED_PROVINCE_STR,
                                    mProvinceList[mSelectProvinceIndex].name
                                )
                                bundle.putInt(
                                    KEY_SELECTED_PROVINCE_INT,
                                    mProvinceList[mSelectProvinceIndex].id.toInt()
                                )
                                bundle.putString(
                                    KEY_SELECTED_CITY_STR,
                                    mProvinceList[mSelectProvinceIndex].cityList[position].name
                                )
                                bundle.putInt(
                                    KEY_SELECTED_CITY_INT,
                                    mProvinceList[mSelectProvinceIndex].cityList[position].id.toInt()
                                )
                            }
                            presenter.selectedCity(bundle)
                        }
                    }
                    _mStart_=System.currentTimeMillis();
                }
            })
            return itemView
        }

        private inner class ViewHolder {
            internal var textView: TextView? = null
            internal var imageView: View? = null
        }
    }

}

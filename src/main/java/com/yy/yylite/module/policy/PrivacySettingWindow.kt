/*
 * A fragment screen that lists privacy permissions and holds a personal recommendation switch. The
 * presenter's privacyPermissions list is handed to the adapter as is. So when
 * checkPermissionGranted updates each item's permGranted in place on every onStart, a
 * notifyDataSetChanged is enough to redraw the rows, for example after the user comes back from
 * system settings. Tapping a row sends its permission type and name in a Bundle to the detail page
 * through the router. The switch reads and writes one boolean preference.
 */
package com.yy.yylite.module.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.ui.widget.SwitchButton
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.divider.DrawableDivider
import com.yy.base.utils.PermissionsUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

import tv.athena.klog.api.KLog

@PresenterAttach(presenterClass = PrivacySettingPresenter::class)
class PrivacySettingWindow: ExtraFragment<PrivacySettingPresenter, IPrivacySettingView>(), IPrivacySettingView {
    companion object {
        const val TAG = "PrivacySettingWindow"
    }

    /**
     * Assigned in onCreateView; initPersonalRecommend reads it without a null check, so it must
     * run after onCreateView or the lateinit access throws.
     */
    private lateinit var mView: View
    /**
     * Holds the same list object as presenter.privacyPermissions, not a copy made here, so
     * in-place edits to its items show after a notify.
     */
    var mPermissionsAdapter = MultiTypeAdapter()
    var mPersonalRecomSwitch: SwitchButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mView = inflater.inflate(R.layout.fragment_privacy_setting, container, false)
        return mView
    }

    override fun initView() {
        var titleBar = view?.findViewById<SimpleTitleBar>(R.id.title_bar)
        titleBar?.setTitlte("隐私设置")
        view?.findViewById<SimpleTitleBar>(R.id.title_bar)?.setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener {
            finish() })

        view?.findViewById<RecyclerView>(R.id.rv_privacy_setting)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        view?.findViewById<RecyclerView>(R.id.rv_privacy_setting)?.let {
            it.addItemDecoration(DrawableDivider(context!!, LinearLayoutManager.VERTICAL, R.drawable.list_divider))
        }

        // Items are set and the binder registered before the adapter is attached to the
        // RecyclerView, so no row is bound without a binder for PrivacyItem.
        mPermissionsAdapter?.setItems(presenter.privacyPermissions)
        mPermissionsAdapter?.register(PrivacySettingPresenter.PrivacyItem::class.java, PrivacyPermBinder())
        view?.findViewById<RecyclerView>(R.id.rv_privacy_setting)?.let {
            it.adapter = mPermissionsAdapter
        }

        mPermissionsAdapter.notifyDataSetChanged()

        initPersonalRecommend()
    }

    private fun initPersonalRecommend() {
        val layoutRecommend = mView.findViewById<View>(R.id.layout_open_personal_recommend)
        val tvRecommend = layoutRecommend.findViewById<TextView>(R.id.tv_personal_recommend)
        tvRecommend.setText(R.string.str_personal_recommend)

        mPersonalRecomSwitch = layoutRecommend.findViewById<SwitchButton>(R.id.personal_recommend_switch)
        mPersonalRecomSwitch?.setOnCheckedChangeListener { compoundButton, isChecked, _ ->
            setOpenedPersonalRecommend(isChecked)
        }
        // Initial state comes from the stored preference, which is true when the key was never
        // written.
        mPersonalRecomSwitch?.setChecked(isOpenedPersonalRecommend())
    }

    private fun isOpenedPersonalRecommend(): Boolean {
        // A missing key yields true, so recommendation counts as open until the user turns it off.
        val isOpen = SharedPreferencesUtils.getDefaultPrf().getBoolean("IS_OPENED_PERSONAL_RECOMMEND", true)
        KLog.d(TAG) { "isOpenedPersonalRecommend: $isOpen" }
        return isOpen
    }

    private fun setOpenedPersonalRecommend(isOpen: Boolean) {
        // The apply block here is Kotlin's scope function on the editor and only logs; commit does
        // the synchronous write, and its Boolean result is ignored.
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean("IS_OPENED_PERSONAL_RECOMMEND", isOpen).apply {
            KLog.d(TAG) { "setOpenedPersonalRecommend: $isOpen" }
        }.commit()
    }

    override fun onStart() {
        super.onStart()
        checkPermissionGranted()
    }

    /**
     * Runs from onStart, so grant states are refreshed each time the screen becomes visible again;
     * if context is null, every item keeps its previous permGranted.
     */
    private fun checkPermissionGranted() {
        val perms = presenter.privacyPermissions
        KLog.d(TAG) { "checkPermissionGranted: before, $perms" }
        for (per in perms) {
            context?.let {
                per.permGranted = PermissionsUtils.checkPermissions(it, per.permType)
            }
        }
        KLog.d(TAG) { "checkPermissionGranted: after, $perms" }
        mPermissionsAdapter.notifyDataSetChanged()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    class PermViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindData(privacyItem: PrivacySettingPresenter.PrivacyItem) {
            itemView.findViewById<TextView>(R.id.tv_privacy_name)?.let {
                it.text = privacyItem.permName
            }

            itemView.findViewById<TextView>(R.id.tv_privacy_desc)?.let {
                it.text = privacyItem.permDesc
            }

            // The status text depends only on permGranted, which checkPermissionGranted sets
            // before the notify.
            val permGranted = if (privacyItem.permGranted) "已开启" else "去设置"
            itemView.findViewById<TextView>(R.id.tv_privacy_switch)?.let {
                it.text = permGranted
            }

            // The listener is set again on every bind, so a recycled row always routes with the
            // item it currently shows.
            itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("PERMISSION_TYPE", privacyItem.permType)
                bundle.putString("PERMISSION_NAME", privacyItem.permName)
                RouterServiceManager.navigationService?.gotoPrivacySettingDetail(bundle)
            }
        }
    }

    /**
     * Registered for PrivacyItem in initView; each item is inflated from item_privacy_setting and
     * filled by PermViewHolder.bindData.
     */
    class PrivacyPermBinder: ItemViewBinder<PrivacySettingPresenter.PrivacyItem, PermViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PermViewHolder {
            val itemView = inflater.inflate(R.layout.item_privacy_setting, parent, false)
            return PermViewHolder(itemView)
        }

        override fun onBindViewHolder(viewHolder: PermViewHolder, privacyItem: PrivacySettingPresenter.PrivacyItem) {
            KLog.d(TAG) { "onBindViewHolder: $privacyItem" }
            viewHolder.bindData(privacyItem)
        }
    }
}

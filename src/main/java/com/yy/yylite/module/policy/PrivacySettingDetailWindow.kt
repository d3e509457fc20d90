/*
 * Shows the detail page for one permission. The permission type and display name are read from
 * saved state or fragment arguments. initView reads those two fields to set the title bar text and
 * to fill four text views with titles and content that the presenter derives from the type.
 * Tapping the settings row either opens the permission settings screen or asks the router's
 * permission service to request the permission, depending on PermissionsUtils.checkPermissions.
 * Tapping the policy row opens the privacy policy page.
 */
package com.yy.yylite.module.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.utils.PermissionsUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.app.permission.AdEventTracker

/**
 * 隐私权限详情页
 */
@PresenterAttach(PrivacySettingDetailPresenter::class)
class PrivacySettingDetailWindow : ExtraFragment<PrivacySettingDetailPresenter, IPrivacyDetailSettingView>(),
    IPrivacyDetailSettingView {

    /**
     * Keys used both in the fragment arguments and in the saved state Bundle.
     */
    companion object {
        const val TAG = "PrivacySettingWindow"
        const val PERMISSION_TYPE = "PERMISSION_TYPE"
        const val PERMISSION_NAME = "PERMISSION_NAME"
    }

    /**
     * Stays empty when neither the saved state nor the arguments hold a value, and every presenter
     * lookup in initView then receives an empty string.
     */
    var permissionType: String = ""
    var permissionName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state wins over the arguments. For example, if the saved state holds CAMERA
        // and the arguments hold RECORD_AUDIO, CAMERA is used.
        permissionType = savedInstanceState?.getString(PERMISSION_TYPE)
            ?: arguments?.getString(PERMISSION_TYPE)
            ?: ""

        permissionName = savedInstanceState?.getString(PERMISSION_NAME)
            ?: arguments?.getString(PERMISSION_NAME)
            ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.fragment_privacy_detail_setting, container, false)
    }

    override fun initView() {
        view?.findViewById<SimpleTitleBar>(R.id.title_bar)?.setTitlte(permissionName)
        view?.findViewById<SimpleTitleBar>(R.id.title_bar)?.setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener { finish() })

        // All four texts come from the same permissionType, so they always describe the same
        // permission as the settings button.
        view?.findViewById<TextView>(R.id.tv_privacy_why)?.text = presenter.parseWhyOpenTitle(permissionType)
        view?.findViewById<TextView>(R.id.tv_privacy_reason)?.text = presenter.parseWhyOpenContent(permissionType)
        view?.findViewById<TextView>(R.id.tv_privacy_how)?.text = presenter.parseHowOpenTitle(permissionType)
        view?.findViewById<TextView>(R.id.tv_privacy_method)?.text = presenter.parseHowOpenContent(permissionType)
        // 去设置页
        view?.findViewById<RelativeLayout>(R.id.rl_privacy_to_setting)?.setOnClickListener {
            // Once the fragment is detached, activity is null and the tap does nothing.
            val act = activity
            if (act != null) {
                // If checkPermissions returns true for this type, the settings screen is opened.
                // Otherwise a request is issued that uses the presenter's code and the how-to text
                // for the same type.
                if (PermissionsUtils.checkPermissions(act, permissionType)) {
                    AdEventTracker.openPermissionSettings(act)
                } else {
                    RouterServiceManager.permissionService.requestPermissions(
                        presenter.parsePermHiidoCode(permissionType),
                        presenter.parseHowOpenContent(permissionType),
                        permissionType)
                }
            }
        }

        // 政策链接
        view?.findViewById<RelativeLayout>(R.id.rl_privacy_protocol)?.setOnClickListener {
            // navigationService is nullable. When it is null the tap is silently ignored.
            RouterServiceManager.navigationService?.gotoPolicyPageWindow("PRIVACY_POLICY")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Supplies the layout and texts for a browse-style privacy consent dialog built on
 * BasePolicyPageDialog, which also receives the permission presenter and the cancel flag. The
 * policy title, summary, sub-content and the reject and confirm button labels are fixed Chinese
 * strings. The tip title, tip message and both tip texts return empty strings.
 */
package com.yy.yylite.module.policy

import android.content.Context

import com.yy.yylite.R
import com.yy.yylite.app.permission.dialog.IPermissionPresenter

class PolicyPageBrowseStyleDialog(context: Context, cancelable: Boolean = true, mIPermissionPresenter: IPermissionPresenter) : BasePolicyPageDialog(context, cancelable, mIPermissionPresenter) {

    override fun getLayoutRes() = R.layout.dialog_permission_policy_browse_style

    override fun getTipTitle(): String {
        return ""
    }

    override fun getTipMessage(): String {
        return ""
    }

    override fun getPolicyTitle(): String {
        return "用户隐私保护政策"
    }

    override fun getPolicySummary(): String {
        // Joins a raw string ending in a newline to three numbered lines, each separated by \n.
        return """欢迎使用追看视频！
您在使用我们的产品和服务时，为给您呈现更好的推荐内容，我们可能收集和使用您的相关信息：
"""+"1、您在我们平台注册账户或使用浏览推荐、互动等相关服务时，将会提供与使用服务相关的个人信息（可能包括联络方式、位置、交易等敏感信息）；\n" +
                "2、未经您同意，我们不会出售或出租您的任何信息；\n" +
                "3、您可以对上述信息进行访问、更正、删除以及撤回同意等；"
    }

    override fun getPolicySubContent(): String {
        return "更多详细信息，欢迎您点击查看《隐私政策》和《用户协议》，感谢您的信任！"
    }

    override fun getRejectPolicyText(): String {
        return "不同意并退出"
    }

    override fun getConfirmPolicyText(): String {
        return "同意"
    }

    override fun getRejectTipText(): String {
        return ""
    }

    override fun getConfirmTipText(): String {
        return ""
    }


}

/*
 * Opens the user registration protocol page, using the remote URL when a network is available and
 * a bundled asset page otherwise.
 */
package com.yy.yylite.module.policy

import android.content.Context
import android.content.Intent

import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider

class UserProtocolActivity : PolicyPageActivity() {

    companion object {
        fun start(context : Context) {
            // With no network, the local asset file lets the protocol still be shown offline.
            val url = if (NetworkUtils.isNetworkAvailable(context)) {
                UriProvider.USER_REGISTRATION_URL
            } else {
                "file:///android_asset/protocol.html"
            }

            // The chosen address travels under the "url" extra.
            val intent = Intent(context, PolicyPageActivity::class.java).apply {
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }
}

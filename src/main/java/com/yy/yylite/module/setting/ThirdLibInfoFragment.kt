/*
 * Shows a full-screen white dialog that lists this build's dependency coordinates in sections.
 * onCreateDialog sets up a window that cannot be cancelled, and onViewCreated fills the title bar
 * and the text view from getLibsInfo. getLibsInfo reads BuildConfig.DEPENDENCIES, drops excluded
 * entries and keeps only those with at least two colons. Each kept entry goes into one bucket,
 * checked in this order: thunder, plugin, SNAPSHOT, then other. Because of that order, a thunder
 * library with a -SNAPSHOT version is listed under thunder.
 */
package com.yy.yylite.module.setting

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.widget.TextView
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.utils.ScreenUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.yylite.BuildConfig
import com.yy.yylite.R
import satellite.yy.com.Satellite
import java.util.regex.Matcher
import java.util.regex.Pattern

class ThirdLibInfoFragment : AbstractDialogFragment() {

    /**
     * Names matched by plain substring in isThunderLibs, so any coordinate that contains one of
     * them counts. The list is built once, on first use.
     */
    private val thunderLibs: List<String> by lazy {
        listOf(
            "yysignalsdk",
            "signalsdk",
            "ycloud-info",
            "yyvideoplayer",
            "yyvideolib",
            "orangefilter_android",
            "yylivekit",
            "yylivesdk",
            "transsdk-shared",
            "audiocodec",
            "yymedia",
            "stmobileAPI",
            "audioengine",
            "udbauth-sdk",
            "live-player",
            "live-streamaudience",
            "transvod",
            "ffmpeg-neon",
            "live-streambase"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_third_lib_info_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // Back press and outside taps do not close the dialog, so the title bar's back button
            // is the way out.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        dialog.window?.run {
            setDimAmount(0f)
            setGravity(Gravity.CENTER)
            clearFlags(FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // A non-focusable window does not take key input focus.
            setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        val tv_show_libs = this.view?.findViewById<TextView>(R.id.tv_show_libs)
        tv_show_libs?.text = getLibsInfo()
    }

    private fun initTitleBar() {
        val simpleTitleBar = view?.findViewById<SimpleTitleBar>(R.id.title_bar)
        simpleTitleBar?.run {
            setTitlte("第三方依赖库")
            setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
                // Kept per listener and starting at 0, so the first click is never ignored.
                private var lastClickTime: Long = 0

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Ignore repeated clicks within 250 ms
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        dismissAllowingStateLoss()
                    }
                    // Updated even when a click is ignored, so taps under 250 ms apart keep being
                    // ignored. For example, taps at 1000 and 1200 leave lastClickTime at 1200, and
                    // the second tap is ignored.
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    override fun getDefaultWidth(): Int? {
        return ScreenUtils.getInstance().widthPixels
    }

    override fun getDefaultHeight(): Int? {
        return ScreenUtils.getInstance().heightPixels
    }

    private fun getLibsInfo(): String {
        // Matches dependency coordinates of the form group:artifact:version
        val pattern: Pattern = Pattern.compile("(.+):(.+):(.+)")
        val stringBuffer = StringBuilder()
        val pluginsBuffer = StringBuilder()
        val snapShotBuffer = StringBuilder()
        val other = StringBuilder()
        val libsBbuffer = StringBuilder()
        BuildConfig.DEPENDENCIES.forEach { lib ->
            if (!isFilterLibs(lib)) {
                val matcher: Matcher = pattern.matcher(lib)
                if (matcher.find() && matcher.groupCount() == 3) {
                    if (isThunderLibs(lib)) {
                        stringBuffer.append("\n").append(lib)
                    } else if (isPluginsLibs(lib)) {
                        pluginsBuffer.append("\n").append(lib)
                    } else if (isSnapshotLibs(lib)) {
                        snapShotBuffer.append("\n").append(lib)
                    } else {
                        other.append("\n").append(lib)
                    }
                }
            }
        }

        // Sections come in a fixed order: thunder, plugin, SNAPSHOT, and then the other entries
        // with no header. Each entry starts with a newline, so it sits on its own line under the
        // begin marker.
        return libsBbuffer.append("第三方库信息：").append("\n")
            .append("===================thunder begin=============")
            .append(stringBuffer).append("\n")
            .append("===================thunder end============").append("\n").append("\n")
            .append("===================plugin begin=============")
            .append(pluginsBuffer).append("\n")
            .append("===================plugin end============").append("\n").append("\n")
            .append("===================SNAPSHOT begin=============")
            .append(snapShotBuffer).append("\n")
            .append("===================SNAPSHOT end============").append("\n")
            .append(other).toString()
    }

    private fun isThunderLibs(lib: String): Boolean {
        thunderLibs.forEach {
            if (lib.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isPluginsLibs(lib: String): Boolean {
        // The colon right after the group means "com.yy.lite.plugin.common" would not match here,
        // and isFilterLibs drops it earlier anyway.
        if (lib.contains("com.yy.lite.plugin:")) {
            return true
        }
        return false
    }

    private fun isFilterLibs(lib: String): Boolean {
        // Entries matched here never reach the pattern check, so they appear in no section.
        return lib.contains("yylitegit-android") || lib.contains("com.yy.lite.plugin.common")
    }

    private fun isSnapshotLibs(lib: String): Boolean {
        // Matches "-SNAPSHOT" anywhere in the coordinate, not only in the version.
        return lib.contains("-SNAPSHOT")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

}

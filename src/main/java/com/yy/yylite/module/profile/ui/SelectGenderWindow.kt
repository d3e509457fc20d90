/*
 * Shows a two-choice gender screen. onCreate reads the current gender from the fragment arguments,
 * and initViews marks it with one of two arrow icons. Taps on either row hand SELECT_MALE or
 * SELECT_FEMALE to the attached presenter, and the title bar's back button closes the window.
 * Every click listener here drops a click that comes within 250 ms of the previous one.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.ui.selectgender.ISelectGenderMvpView
import com.yy.yylite.module.profile.ui.selectgender.ISelectGenderPresenter
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(
    presenterClass = SelectGenderPresenter::class
)
class SelectGenderWindow : BaseFragment<ISelectGenderPresenter, ISelectGenderMvpView>(), ISelectGenderMvpView {
    /**
     * Null only when the fragment has no arguments. When arguments exist but lack
     * KEY_SET_CURRENT_GENDER, Bundle.getInt yields 0, the same value as SELECT_MALE.
     */
    private var mGender: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.layout_gender_select, null, false)
    }

    override fun onCreate(bundle: Bundle?) {
        mGender = arguments?.getInt(KEY_SET_CURRENT_GENDER)
        super.onCreate(bundle)
    }

    override fun initView() {
        initViews()
    }

    /**
     * Looks up every view through the fragment's root view, so it needs onCreateView to have
     * returned that view first.
     */
    private fun initViews() {
        val title = context!!.getString(R.string.str_title_select_gender)
        val titleBar = view?.findViewById<View>(R.id.title_bar) as SimpleTitleBar
        titleBar.setTitlte(title)
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Time of the last click. It is updated on every click, ignored ones included, so
            // tapping steadily faster than every 250 ms keeps every tap ignored.
            private var _mStart_ : Long=0
            override fun onClick(v : View?) {
                Satellite.trackView(v ,null);
                Log.d("ViewPlugin","onclick sate!");
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin","click abort!");
                } else {
                    finish()
                }
                _mStart_=System.currentTimeMillis();
            }
        })

        // Unknown gender falls through to the female marker
        if (mGender == 0) {
            // Reached only for 0, which equals SELECT_MALE. The as? cast leaves the arrow hidden
            // if the found view is absent or not a YYImageView.
            val ivArrow = view?.findViewById<View>(R.id.iv_arrow1) as? YYImageView
            ivArrow?.visibility = View.VISIBLE
        } else {
            val ivArrow = view?.findViewById<View>(R.id.iv_arrow2) as? YYImageView
            ivArrow?.visibility = View.VISIBLE
        }

        val maleLayout = view?.findViewById<View>(R.id.male) as? YYRelativeLayout
        maleLayout?.setOnClickListener(object : View.OnClickListener {
            private var _mStart_ : Long=0
            override fun onClick(v : View?) {
                Satellite.trackView(v ,null);
                Log.d("ViewPlugin","onclick sate!");
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin","click abort!");
                } else {
                    // Passes SELECT_MALE (0), the same code that initViews compares mGender
                    // against.
                    presenter.selected(SELECT_MALE)
                }
                _mStart_=System.currentTimeMillis();
            }
        })
        val femaleLayout = view?.findViewById<View>(R.id.female) as? YYRelativeLayout
        femaleLayout?.setOnClickListener(object : View.OnClickListener {
            private var _mStart_ : Long=0
            override fun onClick(v : View?) {
                Satellite.trackView(v ,null);
                Log.d("ViewPlugin","onclick sate!");
                if(System.currentTimeMillis()-_mStart_<250){
                    Log.d("ViewPlugin","click abort!");
                } else {
                    // Passes SELECT_FEMALE (1). initViews only tests for 0, so 1 gets the
                    // iv_arrow2 marker through the else branch.
                    presenter.selected(SELECT_FEMALE)
                }
                _mStart_=System.currentTimeMillis();
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

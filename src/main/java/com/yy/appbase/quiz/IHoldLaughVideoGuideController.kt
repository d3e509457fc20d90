/*
 * Declares a controller that hands its content over as a Fragment.
 */
package com.yy.appbase.quiz

import androidx.fragment.app.Fragment

interface IHoldLaughVideoGuideController {
    fun getContentFragment(): Fragment
}

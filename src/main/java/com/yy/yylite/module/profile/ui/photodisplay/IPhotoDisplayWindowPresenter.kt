/*
 * Presenter contract exposing the photo URL and a download action.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IPhotoDisplayWindowPresenter : IMvpWindowPresenter<IPhotoDisplayWindowView> {

    fun downloadPic()

    val photoUrl: String

}

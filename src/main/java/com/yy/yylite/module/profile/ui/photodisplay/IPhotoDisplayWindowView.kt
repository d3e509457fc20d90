/*
 * View contract holding the photo URL the window displays.
 */
package com.yy.yylite.module.profile.ui.photodisplay

import com.yy.framework.core.ui.mvp.IMvpView

interface IPhotoDisplayWindowView : IMvpView {

    var photoUrl : String

}

/*
 * Event payload that says whether the nearby entrance is shown, and carries its optional view.
 */
package com.yy.lite.bizapiwrapper.appbase.entrance.event

import android.view.View

class NearByEntranceUpdateEventArgs constructor(val show: Boolean, val entranceView: View?)

/*
 * A marker type for the view side of presenter pairs.
 */
package com.yy.framework.core.ui.mvp

interface IMvpView {
}

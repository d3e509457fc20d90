/*
 * Base fragment whose MVP types are fixed to EmptyMvpPresenter and IEmptyMvpView; the
 * PresenterAttach annotation names the same presenter class.
 */
package com.yy.infrastructure.fragment

import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.EmptyMvpPresenter

@PresenterAttach(presenterClass = EmptyMvpPresenter::class)
abstract class BaseMvvmFragment : ExtraFragment<EmptyMvpPresenter, IEmptyMvpView>(),
    IEmptyMvpView {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

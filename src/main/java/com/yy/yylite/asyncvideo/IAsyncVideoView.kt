package com.yy.yylite.asyncvideo

/**
 * The video page's view, as its fragment gives it to the page's presenter (EmptyMvpPresenter takes
 * it as an AsyncVideoView).
 */
interface IAsyncVideoView : AsyncVideoView

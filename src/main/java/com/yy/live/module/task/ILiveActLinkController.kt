/*
 * Empty interface that LiveActLinkController implements.
 */
package com.yy.live.module.task

public interface ILiveActLinkController{
}

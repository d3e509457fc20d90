/*
 * Empty marker type; binders and holders receive it as their shared presenter.
 */
package com.yy.yylite.module.multiline;

public interface IMultiLinePresenter {
}

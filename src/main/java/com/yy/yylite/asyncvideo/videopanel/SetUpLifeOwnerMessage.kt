/*
 * Function object returning a fixed message string; being private, it is visible only inside this
 * file.
 */
package com.yy.yylite.asyncvideo.videopanel

private object SetUpLifeOwnerMessage : () -> String {
    override fun invoke(): String {
      return "VideoPanelView setUpLifeOwner"
    }
}

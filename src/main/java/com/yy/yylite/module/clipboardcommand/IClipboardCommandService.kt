/*
 * Service contract to set, read and test for a nullable CommandInfo.
 */
package com.yy.yylite.module.clipboardcommand

import com.yy.appbase.service.IService

interface IClipboardCommandService : IService{

    fun isHaveCommand() : Boolean

    fun setCommandInfo(commandInfo: CommandInfo?)

    fun getCommandInfo() : CommandInfo?
}

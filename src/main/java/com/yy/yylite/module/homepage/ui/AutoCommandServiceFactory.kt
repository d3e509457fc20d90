/*
 * Initializer for lazy(): each call makes a new AutoCommandService.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.yylite.module.autocommand.AutoCommandService

internal object AutoCommandServiceFactory : () -> AutoCommandService {

    override fun invoke() = AutoCommandService()

}

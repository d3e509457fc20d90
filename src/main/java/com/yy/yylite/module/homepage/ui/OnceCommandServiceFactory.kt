/*
 * Initializer for lazy(): each call makes a new OnceCommandService.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.yylite.module.oncecommand.OnceCommandService

internal object OnceCommandServiceFactory : () -> OnceCommandService {

    override fun invoke() = OnceCommandService()

}

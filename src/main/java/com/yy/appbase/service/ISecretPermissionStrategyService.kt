/*
 * Hands out the current strategy, or picks one by whether the user is secret.
 */
package com.yy.appbase.service

interface ISecretPermissionStrategyService : IService {
    fun getStrategy(): ISecretPermissionStrategy

    fun selectStrategy(isSecretUser: Boolean): ISecretPermissionStrategy
}

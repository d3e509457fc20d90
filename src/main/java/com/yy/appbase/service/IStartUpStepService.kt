/*
 * Exposes a single count through getStepCount on top of IService.
 */
package com.yy.appbase.service

interface IStartUpStepService : IService {
    fun getStepCount(): Int
}

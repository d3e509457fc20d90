/*
 * Argument key for passing the policy type to PolicyPageWindow.
 */
package com.yy.yylite.module.policy

const val BUNDLE_POLICY_TYPE = "extra_bundle_policy_type"
private const val POLICY_WEB_CACHE = "policy_web_cache"

package com.yy.appbase.user

/**
 * How the signed-in user shows to others; stored by name.
 */
enum class OnlineState {
    Online, Invisible
}

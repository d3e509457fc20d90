/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.yy.live.module.gift.streamlight

class GiftResourceMode

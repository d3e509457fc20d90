/*
 * Holds a fixed set of private integer status constants; being private, they can be read only from
 * inside this object.
 */
package com.melrania.face.venus

/**
 * 状态码
 */
object StatusCodes {
    private const val CODE_123 = 123
    private const val CODE_234 = 234
    private const val CODE_345 = 345
    private const val CODE_456 = 456
    private const val CODE_567 = 567
    private const val CODE_678 = 678
    private const val CODE_2 = 2
    private const val CODE_1 = 1
    private const val CODE_MINUS_1 = -1
    private const val CODE_MINUS_2 = -2
    private const val CODE_MINUS_3 = -3
}

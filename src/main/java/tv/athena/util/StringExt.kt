@file:JvmName("StringExt")

package tv.athena.util

/** True for null, empty text and text of white space only. */
fun CharSequence?.isBlankText(): Boolean = this == null || this.isBlank()

/** True for null, empty text, white space only and the text "null". */
fun CharSequence?.isEmptyOrBlank(): Boolean = this == null || this.isBlank() || this.toString() == "null"

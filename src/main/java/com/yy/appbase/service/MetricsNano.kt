/*
 * Wraps a slash-joined metrics path; build appends the sub and tertiary tags to the root only when
 * they are non-null.
 */
package com.yy.appbase.service

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class MetricsNano(val uri: String) {

    companion object {

        fun build(
                rootTag: String,
                subTag: String?,
                tertiaryTag: String?
        ): MetricsNano {
            // Example: build("a", null, "c") gives "a/c", while an empty sub tag is still
            // appended, so build("a", "", null) gives "a/".
            val builder = StringBuilder(rootTag)
            if (subTag != null) {
                builder.append("/$subTag")
            }
            if (tertiaryTag != null) {
                builder.append("/$tertiaryTag")
            }
            return MetricsNano(builder.toString())
        }

    }
}

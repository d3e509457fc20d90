package com.duowan.mobile.main.kinds

/**
 * A kind that names the experiment key it belongs to.
 */
interface ExperimentKind : Kind {
    fun experimentKey(): String
}

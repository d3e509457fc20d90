/*
 * Immutable startup identifiers: nullable app and buz names plus numeric app and scene ids.
 */
package tv.athena.live.streambase.model

data class InitParams(val appName: String?, val buzName: String?, val appId: Int, val sceneId: Int)

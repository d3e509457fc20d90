package tv.athena.live.thunderapi.factory

/**
 * The kinds of player view the engine makes: a multi-seat view, a view to watch a remote stream
 * and a preview of the local camera.
 */
enum class ViewType {
    MULTI,
    WATCH,
    PREVIEW
}

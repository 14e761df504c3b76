package app.session

/** How a video nudge is shown: over the whole screen or shrunk into its box. */
enum class DisplaySize {
    FULLSCREEN,
    MINIMISED
}

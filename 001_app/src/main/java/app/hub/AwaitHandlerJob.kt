/*
 * Suspends the shell view model until its handler has loaded the watch tags.
 */
package app.hub

internal suspend fun ShellViewModel.awaitHandler() {
    handler.loadWatchTags()
}

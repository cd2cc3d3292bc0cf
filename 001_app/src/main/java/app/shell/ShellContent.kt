package app.shell

/**
 * Content of the `shell` route: kind 2 of [app.feed.FeedLambda], which shows the hub shell
 * ([app.hub.ShellScreen]) with navigation callbacks bound to the route's controller.
 */
typealias ShellContent = app.feed.FeedLambda

package app.navigation

/**
 * Content of the `login?loginSource={loginSource}` route: the default branch of
 * [app.ui2.ComposeLambdaAdapter], which shows the login screen for the route's controller.
 */
typealias LoginRouteContent = app.ui2.ComposeLambdaAdapter

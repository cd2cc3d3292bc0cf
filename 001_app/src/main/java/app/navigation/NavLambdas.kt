package app.navigation

/** Transitions, argument and option builders of the navigation graph, chosen by kind. */
typealias NavLambdas = app.navigation2.NavigationLambda

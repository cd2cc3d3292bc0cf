package app.continuation

/** The "notify me" subscriptions are kept by [LocalProgramHolder]; callers also know it by this name. */
typealias SubscriptionRepository = LocalProgramHolder

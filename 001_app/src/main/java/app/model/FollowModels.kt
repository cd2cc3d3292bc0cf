package app.model

/** A team of the follow panel: the player's [Team], with its follow flag. */
typealias FollowTeam = Team

/** A prospect of the follow panel: the player's [BaseballPlayer], with its follow flag. */
typealias FollowEntry = BaseballPlayer

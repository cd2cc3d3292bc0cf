/*
 * Immutable snapshot pairing a set of favorite team ids with a map of players grouped by team.
 * Equality and hashing cover both.
 */
package app.model;

import java.util.Map;
import java.util.Set;

public final class FavoritesData {
    public final Set favoriteTeamIds;
    /**
     * Declared as Object, yet it is always a Map coming from the constructor.
     */
    public final Object playersByTeam;

    public FavoritesData(Set favoriteTeamIds, Map playersByTeam) {
        this.favoriteTeamIds = favoriteTeamIds;
        this.playersByTeam = playersByTeam;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FavoritesData)) return false;
            FavoritesData that = (FavoritesData) other;
            // Set equality ignores order, and map equality compares entries, so two snapshots
            // built independently with the same contents are equal.
            if (!this.favoriteTeamIds.equals(that.favoriteTeamIds)) return false;
            if (!this.playersByTeam.equals(that.playersByTeam)) return false;
        }

        return true;
    }

    public int hashCode() {
        int result = this.favoriteTeamIds.hashCode();
        // Combines the set hash and the map hash as set*31 + map. Both fields must be non-null.
        return result * 31 + this.playersByTeam.hashCode();
    }

    public String toString() {
        return "FavoritesData(favoriteTeamIds=" + this.favoriteTeamIds + ", playersByTeam=" + this.playersByTeam + ")";
    }
}

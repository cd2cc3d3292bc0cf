/*
 * Immutable trio of game statistics (games played, correct picks, rank) compared by value.
 * toString labels it UserProfileStatistics.
 */
package app.model;


public final class UserProfile2 {
    public final int gamesPlayed;
    public final int correctPicks;
    public final int rank;

    public UserProfile2(int gamesPlayed, int correctPicks, int rank) {
        this.gamesPlayed = gamesPlayed;
        this.correctPicks = correctPicks;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserProfile2)) return false;
        UserProfile2 p = (UserProfile2) other;
        return this.gamesPlayed == p.gamesPlayed
            && this.correctPicks == p.correctPicks
            && this.rank == p.rank;
    }

    @Override
    public int hashCode() {
        // The hash is built as ((games*31 + picks)*31) + rank. Example: 10 games, 7 picks, rank 3
        // gives 310, then (310+7)*31 = 9827, then 9830.
        int result = Integer.hashCode(gamesPlayed) * 31;
        result = (result + Integer.hashCode(correctPicks)) * 31;
        return Integer.hashCode(rank) + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("UserProfileStatistics(gamesPlayed=").append(gamesPlayed)
               .append(", correctPicks=").append(correctPicks)
               .append(", rank=").append(rank).append(")").toString();
    }
}

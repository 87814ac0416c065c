/*
 * Holds one leaderboard row. Name, date, rank and season are set once by the constructor and alone
 * decide equality, hash and string key. The five stat fields are private and never assigned in
 * this class, so their getters always return 0.
 */
package com.lanlelio.L;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One player on the leaderboard of a season. The leaderboard's only source, L.I.DummyListData, gives the
 * name, the date, the rank value and the season; the other figures a row shows are not given by it, so
 * they stay 0.
 */
@Environment(EnvType.CLIENT)
public class LeaderboardPlayer {
    private final String name;
    private final String date;
    private final int rank;
    private final int season;
    /**
     * No code in this class writes elo through gamesPlayed, so they keep Java's default of 0.
     */
    private int elo;
    private int peakElo;
    private int streak;
    private int wins;
    private int gamesPlayed;

    public LeaderboardPlayer(String name, String date, int rank, int season) {
        this.name = name;
        this.date = date;
        this.rank = rank;
        this.season = season;
    }

    /** The player's name. */
    public String getName() {
        return this.name;
    }

    /** The rating the rank icon is chosen by. */
    public int getRank() {
        return this.rank;
    }

    /** ELO. */
    public int getElo() {
        return this.elo;
    }

    /** Peak ELO. */
    public int getPeakElo() {
        return this.peakElo;
    }

    /** Win streak. */
    public int getStreak() {
        return this.streak;
    }

    /** Wins. */
    public int getWins() {
        return this.wins;
    }

    /** Games played; losses are games played less wins. */
    public int getGamesPlayed() {
        return this.gamesPlayed;
    }

    /** Equal when the source gives the same name, date, rank and season: PlayerList matches rebuilt rows by it. */
    @Override
    public boolean equals(Object o) {
        // Objects.equals lets two null names or dates match. The stat fields take no part in
        // equality, which changes nothing while they are always 0.
        return o instanceof LeaderboardPlayer other && Objects.equals(name, other.name) && Objects.equals(date, other.date)
                && rank == other.rank && season == other.season;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal rows always hash alike.
        return Objects.hash(name, date, rank, season);
    }

    /** PlayerList keys the selected row by this. */
    @Override
    public String toString() {
        // For name a, date d, rank 1200 and season 3 this yields "a d 1200 3"; a null name or date
        // prints as null.
        return name + " " + date + " " + rank + " " + season;
    }
}

/*
 * populate() appends two lists to the static lists and fills each with 30 LeaderboardPlayer
 * entries, values 0 to 9 three times each: sample_player_one with 0 in the first,
 * sample_player_two with 1 in the second. Every call appends two more lists but always fills lists
 * 0 and 1.
 */
package com.lanlelio.L.I;

import com.lanlelio.L.LeaderboardPlayer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
//used for fake data
public class DummyListData {

    public static List<List<LeaderboardPlayer>> lists = new ArrayList<>();

    public void populate() {
        lists.add(new ArrayList<>());
        lists.add(new ArrayList<>());

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 3; j++) {
                lists.get(0).add(new LeaderboardPlayer("sample_player_one", "2-16-2043", i, 0));
            }
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 3; j++) {
                lists.get(1).add(new LeaderboardPlayer("sample_player_two", "2-16-2043", i, 1));
            }
        }
    }
}

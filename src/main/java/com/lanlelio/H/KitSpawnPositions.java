package com.lanlelio.H;

import java.util.Map;

/**
 * Where the two players stand on each kit's map.
 */
public class KitSpawnPositions {
    /**
     * Kit name to {Ax, Ay, Az, Bx, By, Bz}. The maps give no points: each map's spawn is 0 64 0, and
     * the players stand 16 blocks apart on either side of it, facing each other (A faces yaw 0, B
     * yaw 180, and 90 more on the crystal map).
     */
    public static final Map<String, double[]> POSITIONS = Map.of(
            com.lanlelio.O.MatchMode.CRYSTAL.getKey(), new double[]{8.5, 64, 0.5, -7.5, 64, 0.5},
            com.lanlelio.O.MatchMode.NETHPOT.getKey(), new double[]{0.5, 64, -7.5, 0.5, 64, 8.5},
            com.lanlelio.O.MatchMode.SWORD.getKey(), new double[]{0.5, 64, -7.5, 0.5, 64, 8.5},
            com.lanlelio.O.MatchMode.AXE.getKey(), new double[]{0.5, 64, -7.5, 0.5, 64, 8.5},
            com.lanlelio.O.MatchMode.SMP.getKey(), new double[]{0.5, 64, -7.5, 0.5, 64, 8.5},
            com.lanlelio.O.MatchMode.UHC.getKey(), new double[]{0.5, 64, -7.5, 0.5, 64, 8.5});
}

package com.lanlelio.O;

/**
 * The match's game-speed control as a match holds it (C.GameSpeed on the client).
 */
public interface GameSpeedControl {
}

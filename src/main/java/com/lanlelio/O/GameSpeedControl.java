package com.lanlelio.O;

/**
 * The match's game-speed control as a match holds it (C.B on the client).
 */
public interface GameSpeedControl {
}

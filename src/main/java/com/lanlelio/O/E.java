package com.lanlelio.O;

/**
 * Where the client is, held in {@code LanleLio.gameState}.
 */
public enum E {
    IDLE,
    IN_QUEUE,
    IN_QUEUE_CANCELLING,
    ENTERING_MATCH,
    IN_GAME,
    DCED_OUT_OF_MATCH,
    AWAITING_MATCH_OVER_SCREEN,
    LEAVING_INTENTIONALLY_AWAITING_DC,
    IN_REPLAY
}

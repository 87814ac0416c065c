/*
 * Names the client's matchmaking phases and moves LanleLio.gameState between them. The static
 * synchronized helpers lock on the GameState class, so each check-then-set runs whole against the
 * others. Each helper changes the state only from the states it tests for.
 */
package com.lanlelio.O;

/**
 * Where the client is, held in {@code LanleLio.gameState}.
 */
public enum GameState {
    IDLE,
    IN_QUEUE,
    IN_QUEUE_CANCELLING,
    ENTERING_MATCH,
    IN_GAME,
    DCED_OUT_OF_MATCH,
    AWAITING_MATCH_OVER_SCREEN,
    LEAVING_INTENTIONALLY_AWAITING_DC,
    IN_REPLAY;

    /** Idle: free to enter the queue. */
    public static boolean isIdle() {
        return com.lanlelio.LanleLio.gameState == IDLE;
    }

    /** Waiting in the queue. */
    public static boolean isInQueue() {
        return com.lanlelio.LanleLio.gameState == IN_QUEUE;
    }

    /** Leaving the queue, waiting for the server. */
    public static boolean isCancellingQueue() {
        return com.lanlelio.LanleLio.gameState == IN_QUEUE_CANCELLING;
    }

    /** Whether the queue button does something while not idle: it can leave the queue. */
    public static boolean canLeaveQueue() {
        // False while IN_QUEUE_CANCELLING, as in every state other than IN_QUEUE.
        return isInQueue();
    }

    /** Entering or playing a match. */
    public static boolean isInMatch() {
        return com.lanlelio.LanleLio.gameState == ENTERING_MATCH || com.lanlelio.LanleLio.gameState == IN_GAME;
    }

    /** The queue was left: back to idle, unless a match came first. */
    public static synchronized void onQueueExited() {
        // From ENTERING_MATCH or any later state the value is left alone, so a match found just
        // before the queue closed is kept.
        if (isInQueue() || isCancellingQueue()) {
            com.lanlelio.LanleLio.gameState = IDLE;
        }
    }

    /** The hosted match server shut down: a match played on it is over for this client; one being entered is not. */
    public static synchronized void cleanup() {
        // Only IN_GAME is reset; a state such as AWAITING_MATCH_OVER_SCREEN, set by
        // MatchConnection.matchOver, is kept.
        if (com.lanlelio.LanleLio.gameState == IN_GAME) {
            com.lanlelio.LanleLio.gameState = IDLE;
        }
    }

    /** The match was given up (the reconnect timer ran out): idle again. */
    public static synchronized void onMatchAbandoned() {
        // Unconditional, unlike onQueueExited and cleanup.
        com.lanlelio.LanleLio.gameState = IDLE;
    }

    /** The after-match screen opened: the match is over and the client is idle again (free to requeue). */
    public static synchronized void onMatchOverScreenOpened() {
        com.lanlelio.LanleLio.gameState = IDLE;
    }

    /** The replay world was joined: in a replay, unless something else came first. */
    public static synchronized void enterReplay() {
        // From IN_QUEUE or a match state, the join leaves the state unchanged.
        if (isIdle()) {
            com.lanlelio.LanleLio.gameState = IN_REPLAY;
        }
    }

    /** The replay world was left: idle again. */
    public static synchronized void leaveReplay() {
        if (com.lanlelio.LanleLio.gameState == IN_REPLAY) {
            com.lanlelio.LanleLio.gameState = IDLE;
        }
    }
}

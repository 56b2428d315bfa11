package com.dalrenex.cardwar;

/**
 * Calls from the game into the host. HurrayBridge serves offline play, and MultiplayerBridge
 * forwards network calls to HurrayActivityMulti.
 */
public interface PlatformBridge {

    void openMenu();

    void sendToPeer(int target, byte[] data);

    void sendData(byte[] data);

    void requestAvatar(int seat);

    void showAd(Runnable afterAd);

    void recordGame(boolean won, int seconds, boolean match);

    /**
     * In both implementations, returns true once the player's stored total reaches the match
     * point.
     */
    boolean addScore(int player, int points);

    void setMusic(boolean music);

    void setSound(boolean sound);

    void setDragCards(boolean dragDrop);

    void setSpeed(int speed);

    int getBestTime();

    boolean hasMessage();

    String getMessage();

    void removeMessage();
}

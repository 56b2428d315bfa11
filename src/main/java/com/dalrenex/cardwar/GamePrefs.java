/*
 * Wraps one private SharedPreferences file, named by the caller, with a typed getter and setter
 * for each stored setting, statistic and per-seat value. Every setter writes through the single
 * editor made in the constructor and commits at once, so a later getter on the same object already
 * sees the value. Getters return a fixed default when a key was never written, and the has methods
 * let callers tell a stored value from that default. Per-seat keys are a prefix with the seat
 * number appended. Counters have no increment method: callers read, add and write back.
 */
package com.dalrenex.cardwar;

import android.content.Context;
import android.content.SharedPreferences;

class GamePrefs {

    private final Context context;
    /**
     * Shared by every setter. commit() writes synchronously on the calling thread, and its boolean
     * result is ignored throughout.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public GamePrefs(Context context, String settingName) {
        super();
        this.context = context;
        prefs = this.context.getSharedPreferences(settingName, Context.MODE_PRIVATE);

        editor = prefs.edit();
        editor.apply();
    }

    public void setPlayerCount(int count) {
        editor.putInt("playerCount", count);
        editor.commit();
    }

    public void setImageNo(int playerNo, int imageNo) {
        // The key is the prefix plus the seat number, so seat 2 uses "imageNo2" and seats never
        // overwrite one another.
        editor.putInt("imageNo" + playerNo, imageNo);
        editor.commit();
    }

    public void setPlayerName(int playerNo, String name) {
        editor.putString("playerName" + playerNo, name);
        editor.commit();
    }

    public void setMatchPoint(String matchPoint) {
        editor.putString("matchPoint", matchPoint);
        editor.commit();
    }

    public void setTournament(boolean tournament) {
        editor.putBoolean("tournament", tournament);
        editor.commit();
    }

    public boolean isTournament() {
        return prefs.getBoolean("tournament", false);
    }

    public int getPlayerCount() {
        int value = prefs.getInt("playerCount", 4);
        // Stored values of 5 or more fall back to 4; for example 6 returns 4 and 3 returns 3.
        // Values below 5, including zero or negatives, come back unchanged.
        return value < 5 ? value : 4;
    }

    public int getImageNo(int playerNo) {
        // The default is the seat number plus one, so seat 0 gets 1 and seat 3 gets 4 until a
        // value is stored.
        return prefs.getInt("imageNo" + playerNo, playerNo + 1);
    }

    public void setPlayerScore(int playerNo, int score) {
        editor.putInt("playerScore" + playerNo, score);
        editor.commit();
    }

    public void setSpeed(String speed) {
        editor.putString("speed", speed);
        editor.commit();
    }

    public void setSound(boolean sound) {
        editor.putBoolean("sound", sound);
        editor.commit();
    }

    public String getMatchPoint() {
        // Kept as a string with default "300"; the bridges turn it into a number with
        // Integer.parseInt.
        return prefs.getString("matchPoint", "300");
    }

    public void setMusic(boolean music) {
        editor.putBoolean("music", music);
        editor.commit();
    }

    public boolean hasImageNo(int playerNo) {
        // Unlike getImageNo, which always returns a number, this is true only once a value has
        // been stored for that seat.
        return prefs.contains("imageNo" + playerNo);
    }

    public String getPlayerName(int playerNo) {
        String defName;
        // Seat 0 defaults to the me1 string; any other seat gets the player string followed by the
        // seat number plus one, so seat 2 shows that string with "3".
        if (playerNo == 0) {
            defName = context.getResources().getString(R.string.me1);
        } else {
            defName = context.getResources().getString(R.string.player) + (playerNo + 1);
        }

        return prefs.getString("playerName" + playerNo, defName);
    }

    public void setEnableStacking(boolean enable) {
        editor.putBoolean("enable_stacking", enable);
        editor.commit();
    }

    public boolean isRated() {
        return prefs.getBoolean("rated", false);
    }

    public int getPlayCount() {
        return prefs.getInt("playCount2", 0);
    }

    public void setEnableChallenge(boolean enable) {
        editor.putBoolean("enable_challenge", enable);
        editor.commit();
    }

    public boolean hasPlayerName(int playerNo) {
        return prefs.contains("playerName" + playerNo);
    }

    public int getPlayerScore(int playerNo) {
        return prefs.getInt("playerScore" + playerNo, 0);
    }

    public void markRated() {
        editor.putBoolean("rated", true);
        editor.commit();
    }

    public void setSayHurray(boolean say) {
        editor.putBoolean("say_hurray", say);
        editor.commit();
    }

    public void setPlayCount(int count) {
        editor.putInt("playCount2", count);
        editor.commit();
    }

    public void setDragCards(boolean drag) {
        editor.putBoolean("drag_cards", drag);
        editor.commit();
    }

    public boolean isShared() {
        return prefs.getBoolean("shared", false);
    }

    public void markShared() {
        editor.putBoolean("shared", true);
        editor.commit();
    }

    public void setBestTime(int time) {
        editor.putInt("bestTime", time);
        editor.commit();
    }

    public int getBestTime() {
        // -1 means no best time yet; HurrayBridge and StatsFragment both test for this value.
        return prefs.getInt("bestTime", -1);
    }

    public void setPlayedSingle(int value) {
        editor.putInt("played_single", value);
        editor.commit();
    }

    public int getPlayedSingle() {
        return prefs.getInt("played_single", 0);
    }

    public void setWonSingle(int value) {
        editor.putInt("won_single", value);
        editor.commit();
    }

    public int getWonSingle() {
        return prefs.getInt("won_single", 0);
    }

    public void setPlayedSingleOnline(int value) {
        editor.putInt("played_single_online", value);
        editor.commit();
    }

    public int getPlayedSingleOnline() {
        return prefs.getInt("played_single_online", 0);
    }

    public void setWonSingleOnline(int value) {
        editor.putInt("won_single_online", value);
        editor.commit();
    }

    public int getWonSingleOnline() {
        return prefs.getInt("won_single_online", 0);
    }

    public void setPlayedMatches(int value) {
        editor.putInt("played_matches", value);
        editor.commit();
    }

    public int getPlayedMatches() {
        return prefs.getInt("played_matches", 0);
    }

    public void setWonMatches(int value) {
        editor.putInt("won_matches", value);
        editor.commit();
    }

    public int getWonMatches() {
        return prefs.getInt("won_matches", 0);
    }

    public String getSpeed() {
        // Default when never stored; HurrayBridge.setSpeed writes only "slow", "medium" or "fast".
        return prefs.getString("speed", "fast");
    }

    public boolean isSound() {
        // Sound and music both default to on when nothing is stored.
        return prefs.getBoolean("sound", true);
    }

    public boolean isMusic() {
        return prefs.getBoolean("music", true);
    }

    /**
     * Pairs with isEnableStacking, which returns false both when the key is absent and when false
     * is stored; this tells the two cases apart.
     */
    public boolean hasEnableStacking() {
        return prefs.contains("enable_stacking");
    }

    public boolean isEnableStacking() {
        return prefs.getBoolean("enable_stacking", false);

    }

    public boolean hasEnableChallenge() {
        return prefs.contains("enable_challenge");
    }

    public boolean isEnableChallenge() {
        return prefs.getBoolean("enable_challenge", false);

    }

    public boolean hasSayHurray() {
        return prefs.contains("say_hurray");
    }

    public boolean isSayHurray() {
        // Unlike stacking and challenge, this setting defaults to true when absent.
        return prefs.getBoolean("say_hurray", true);
    }

    public boolean hasDragCards() {
        return prefs.contains("drag_cards");
    }

    public boolean isDragCards() {
        return prefs.getBoolean("drag_cards", false);
    }
}

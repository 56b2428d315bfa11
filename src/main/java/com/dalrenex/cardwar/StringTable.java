/*
 * Loads the game's display strings from an I18NBundle once, in the constructor, and caches each in
 * its own field for plain getters. The bundle is created from a base path and each key is read
 * with get and stored. Getters then return the cached string without touching the bundle again.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Reads every display string once, in the constructor. A later locale change does not reach an
 * existing instance.
 */
public class StringTable {

    /**
     * Base name without suffix. I18NBundle.createBundle picks the matching file for the default
     * locale and falls back to the base file.
     */
    private String bundlePath = "data/bundles/hurray";
    /**
     * Kept in a field after construction, although only the constructor reads from it.
     */
    private I18NBundle bundle;

    /**
     * Each field holds the text for one key, and only the constructor assigns them.
     */
    private String passedText;
    private String skippedText;
    private String challengeLostText;
    private String draw4ChallengedText;
    private String passText;
    private String drawText;
    private String okText;
    private String hurrayText;
    private String missedHurrayText;
    private String challengeWonText;
    private String catchHurrayText;
    private String challengeQ1Text;
    private String challengeQ2Text;
    private String challengeQ21Text;
    private String challengeQ22Text;
    private String wonText;
    private String lostText;
    private String chooseText;
    private String slowText;
    private String fastText;

    private String scoresText;
    private String targetScoreText;
    private String youText;
    private String wonHalfText;
    private String player10Text;
    private final String playerText;
    private String mediumText;
    private String onText;
    private String offText;
    private String settingText;
    private String currentTimeText;

    private String bestTimeText;
    private String speedText;
    private String dragCardText;


    /**
     * Strings come from get rather than format, so a placeholder such as {0} in the bundle text is
     * returned as written and callers must substitute any arguments themselves.
     */
    public StringTable() {
        // I18NBundle.get throws MissingResourceException for an absent key, so every key below
        // must exist in the bundle or construction fails.
        bundle = I18NBundle.createBundle(Gdx.files.internal(bundlePath));

        // Each read is independent, so the order of these lines has no effect on the stored
        // values.
        passedText = bundle.get("mPassed");
        skippedText = bundle.get("mSkipped");
        challengeLostText = bundle.get("mChallengeLost");
        draw4ChallengedText = bundle.get("mDraw4Challenged");
        passText = bundle.get("mPass");
        drawText = bundle.get("mDraw");
        okText = bundle.get("mOk");
        hurrayText = bundle.get("mHurray");
        missedHurrayText = bundle.get("mMissedHurray");
        challengeWonText = bundle.get("mChallengeWon");
        catchHurrayText = bundle.get("mCatchHurray");
        challengeQ1Text = bundle.get("mChallengeQ1");
        challengeQ2Text = bundle.get("mChallengeQ2");
        challengeQ21Text = bundle.get("mChallengeQ21");
        challengeQ22Text = bundle.get("mChallengeQ22");
        wonText = bundle.get("mWon");
        lostText = bundle.get("mLost");
        chooseText = bundle.get("mChoose");
        slowText = bundle.get("mSlow");
        fastText = bundle.get("mFast");

        // Keys are the field names with an "m" prefix, for example scoresText is read from
        // "mScores".
        scoresText = bundle.get("mScores");
        targetScoreText = bundle.get("mTargetScore");
        youText = bundle.get("mYou");
        wonHalfText = bundle.get("mWonHalf");
        player10Text = bundle.get("mPlayer10");
        // playerText is the one final field, so this assignment must stay in the constructor and
        // happen exactly once.
        playerText = bundle.get("mPlayer");
        mediumText = bundle.get("mMedium");

        // Read from "mOn" and "mOff".
        onText = bundle.get("mOn");
        offText = bundle.get("mOff");
        settingText = bundle.get("mSetting");
        currentTimeText = bundle.get("mCurrentTime");

        bestTimeText =  bundle.get("mBestTime");
        speedText = bundle.get("mSpeed");
        dragCardText = bundle.get("mDragCard");
    }
    /**
     * Each getter returns the string cached at construction. No bundle lookup happens per call,
     * and repeated calls return the same String instance.
     */
    public String getSettingText() {
        return settingText;
    }

    public String getCurrentTimeText() {
        return currentTimeText;
    }

    public String getBestTimeText() {
        return bestTimeText;
    }

    public String getSpeedText() {
        return speedText;
    }

    public String getDragCardText() {
        return dragCardText;
    }

    public String getPassedText() {
        return passedText;
    }

    public String getSkippedText() {
        return skippedText;
    }

    public String getChallengeLostText() {
        return challengeLostText;
    }

    public String getDraw4ChallengedText() {
        return draw4ChallengedText;
    }

    public String getPassText() {
        return passText;
    }

    public String getDrawText() {
        return drawText;
    }

    public String getOkText() {
        return okText;
    }

    public String getHurrayText() {
        return hurrayText;
    }

    public String getMissedHurrayText() {
        return missedHurrayText;
    }

    public String getChallengeWonText() {
        return challengeWonText;
    }

    public String getCatchHurrayText() {
        return catchHurrayText;
    }

    public String getChallengeQ1Text() {
        return challengeQ1Text;
    }

    public String getChallengeQ2Text() {
        return challengeQ2Text;
    }

    public String getChallengeQ21Text() {
        return challengeQ21Text;
    }

    public String getChallengeQ22Text() {
        return challengeQ22Text;
    }

    public String getWonText() {
        return wonText;
    }

    public String getLostText() {
        return lostText;
    }

    public String getChooseText() {
        return chooseText;
    }

    public String getSlowText() {
        return slowText;
    }

    public String getFastText() {
        return fastText;
    }

    public String getScoresText() {
        return scoresText;
    }

    public String getTargetScoreText() {
        return targetScoreText;
    }

    public String getYouText() {
        return youText;
    }

    public String getWonHalfText() {
        return wonHalfText;
    }

    /**
     * Read from "mPlayer10", a key separate from the "mPlayer" key behind playerText.
     */
    public String getPlayer10Text() {
        return player10Text;
    }

    public String getMediumText() {
        return mediumText;
    }
}

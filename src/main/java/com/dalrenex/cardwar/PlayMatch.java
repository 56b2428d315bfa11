/*
 * Sets up a tournament match for up to four seats and then starts HurrayActivity. Each seat has a
 * photo button and a name field filled in from GamePrefs; tapping a photo opens PlayerImage for a
 * result, and onActivityResult records the chosen image in imageNumbers and updates the button.
 * The play button writes every choice and option back to GamePrefs and counts the seats whose
 * image number is not 11. With fewer than two it shows an error, otherwise it launches the game
 * with the filtered names, images and scores as extras. The up and down buttons switch between the
 * two halves of the form.
 */
package com.dalrenex.cardwar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PlayMatch extends MainActivity2 implements OnClickListener {

    private PlayMatch activity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // A positive result code is read as the one-based seat number; zero or less means nothing
        // was picked and the seat stays as it was.
        if (responseCode > 0) {
            int imageNo = intent.getIntExtra("IMAGE_NO", 0);

            // IMAGE_NO is zero-based while drawable names and stored numbers are one-based:
            // IMAGE_NO 2 loads drawable p3 and stores 3.
            String imageFileName = "p" + (imageNo + 1);

            int resId = getResources().getIdentifier(imageFileName, "drawable",
                    getPackageName());
            photoButtons[responseCode - 1].setBackgroundResource(resId);
            photoButtons[responseCode - 1].setText("");
            imageNumbers[responseCode - 1] = imageNo + 1;
            // Image 11 hides the seat's name field, and any other choice shows it again.
            if (imageNumbers[responseCode - 1] == 11)
                nameFields[responseCode - 1].setVisibility(View.INVISIBLE);
            else
                nameFields[responseCode - 1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copied from the REMOVE_ADS extra and passed on unchanged to HurrayActivity.
     */
    private boolean removeAds = false;
    private Button playButton, upButton, downButton;
    private RelativeLayout part1Layout;
    private LinearLayout part2Layout;
    private Button[] photoButtons;
    private EditText nameFields[];
    private CheckBox stackingCheckBox;
    private CheckBox challengesCheckBox;
    private CheckBox hurrayCheckBox;
    private EditText matchPointInput;
    /**
     * For each seat: -1 until the user picks an image during this visit, otherwise the one-based
     * image number; play falls back to the stored number for seats still at -1.
     */
    private int[] imageNumbers;
    private AlertDialog errorDialog;
    private GamePrefs gameSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        removeAds = (Boolean) this.getIntent().getSerializableExtra(
                "REMOVE_ADS");
        gameSettings = new GamePrefs(getApplicationContext(),
                "cardwar");
        part1Layout = findViewById(R.id.part1);
        part2Layout = findViewById(R.id.part2);
        // The form starts on its first half; the down and up buttons swap the two layouts.
        part2Layout.setVisibility(View.INVISIBLE);
        part1Layout.setVisibility(View.VISIBLE);
        photoButtons = new Button[4];
        nameFields = new EditText[4];
        imageNumbers = new int[4];
        playButton = findViewById(R.id.play);
        downButton = findViewById(R.id.down);
        upButton = findViewById(R.id.up);
        photoButtons[0] = findViewById(R.id.photo1);
        photoButtons[1] = findViewById(R.id.photo2);
        photoButtons[2] = findViewById(R.id.photo3);
        photoButtons[3] = findViewById(R.id.photo4);
        nameFields[0] = findViewById(R.id.name1);
        nameFields[1] = findViewById(R.id.name2);
        nameFields[2] = findViewById(R.id.name3);
        nameFields[3] = findViewById(R.id.name4);
        matchPointInput = findViewById(R.id.matchpoint);
        stackingCheckBox = findViewById(R.id.enable_stacking);
        // Each checkbox keeps its layout default unless a value has been saved.
        if (gameSettings.hasEnableStacking())
            stackingCheckBox.setChecked(gameSettings.isEnableStacking());
        challengesCheckBox = findViewById(R.id.enable_challenges);
        if (gameSettings.hasEnableChallenge())
            challengesCheckBox.setChecked(gameSettings.isEnableChallenge());
        hurrayCheckBox = findViewById(R.id.say_hurray);
        if (gameSettings.hasSayHurray())
            hurrayCheckBox.setChecked(gameSettings.isSayHurray());
        for (int i = 0; i < 4; i++) {
            // -1 marks the seat as unchanged on this screen, whatever was saved before.
            imageNumbers[i] = -1;
            if (gameSettings.hasPlayerName(i))
                nameFields[i].setText(gameSettings.getPlayerName(i));
            // A saved image replaces the button's text with the matching p-numbered drawable.
            if (gameSettings.hasImageNo(i)) {
                String imageFileName = "p" + gameSettings.getImageNo(i);
                int resId = getResources().getIdentifier(imageFileName,
                        "drawable", getPackageName());
                photoButtons[i].setBackgroundResource(resId);
                photoButtons[i].setText("");
            }
            // Seats whose saved image is 11 start with the name field hidden.
            if (gameSettings.getImageNo(i) == 11)
                nameFields[i].setVisibility(View.INVISIBLE);
            photoButtons[i].setOnClickListener(this);
        }
        // Setup the player count dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.player_count_error));
        builder.setNeutralButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        dialog.cancel();
                    }
                });
        // Built once and reused each time play is pressed with too few players.
        errorDialog = builder.create();
        matchPointInput.setText(gameSettings.getMatchPoint());
        downButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                part1Layout.setVisibility(View.INVISIBLE);
                part2Layout.setVisibility(View.VISIBLE);
            }
        });
        upButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                part2Layout.setVisibility(View.INVISIBLE);
                part1Layout.setVisibility(View.VISIBLE);
            }
        });
        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int playerCount, i;
                // Every seat's score is reset to 0, so each new match starts from zero.
                playerCount = 0;
                for (i = 0; i < 4; i++) {
                    gameSettings.setPlayerScore(i, 0);
                    // Seats not changed during this visit keep their stored image.
                    if (imageNumbers[i] == -1)
                        imageNumbers[i] = gameSettings.getImageNo(i);
                    gameSettings.setImageNo(
                            i,
                            imageNumbers[i]);
                    // An empty name field is refilled from the stored name before saving, so a
                    // blank entry never overwrites a saved name.
                    if (nameFields[i].getText().toString().equals(""))
                        nameFields[i].setText(gameSettings
                                .getPlayerName(i));
                    gameSettings.setPlayerName(i, nameFields[i]
                            .getText().toString());
                    // Seats with image 11 are not counted: images 3, 11, 5, 11 give a playerCount
                    // of 2.
                    if (imageNumbers[i] != 11)
                        playerCount++;
                }
                // All settings are saved before the count check, so they persist even when the
                // error dialog stops the match.
                gameSettings.setPlayerCount(playerCount);
                gameSettings.setTournament(true);
                gameSettings.setMatchPoint(matchPointInput.getText()
                        .toString());
                gameSettings.setEnableStacking(stackingCheckBox
                        .isChecked());
                gameSettings.setEnableChallenge(challengesCheckBox
                        .isChecked());
                gameSettings.setSayHurray(hurrayCheckBox.isChecked());
                if (playerCount < 2)
                    errorDialog.show();
                else {
                    Intent intent = new Intent(activity(),
                            HurrayActivity.class);
                    intent.putExtra("PLAYER_COUNT", playerCount);
                    intent.putExtra("SPEED", gameSettings.getSpeed());
                    intent.putExtra("SOUND", gameSettings.isSound());
                    intent.putExtra("MUSIC", gameSettings.isMusic());
                    intent.putExtra("REMOVE_ADS", removeAds);
                    intent.putExtra("DRAG_CARDS", gameSettings.isDragCards());
                    intent.putExtra("ENABLE_STACKING",
                            gameSettings.isEnableStacking());
                    intent.putExtra("ENABLE_CHALLENGES",
                            gameSettings.isEnableChallenge());
                    intent.putExtra("ENABLE_UNO",
                            gameSettings.isSayHurray());
                    ArrayList<String> playerNames = new ArrayList<String>(
                            playerCount);
                    ArrayList<Integer> playerImages = new ArrayList<Integer>(
                            playerCount);
                    ArrayList<Integer> playerScores = new ArrayList<Integer>(
                            playerCount);
                    // Walks the four seats again from GamePrefs and skips image 11, so the list
                    // positions line up with the counted players in seat order.
                    for (int i2 = 0; i2 < 4; i2++) {
                        if (gameSettings.getImageNo(i2) == 11)
                            continue;
                        playerNames
                                .add(gameSettings.getPlayerName(i2));
                        playerImages.add(gameSettings.getImageNo(i2));
                        playerScores.add(gameSettings.getPlayerScore(i2));
                    }
                    // A match point that is not a valid int, such as empty text, is stored as
                    // Integer.MAX_VALUE (2147483647), and that value is sent instead.
                    try {
                        intent.putExtra("MATCH_POINT",
                                Integer.parseInt(gameSettings.getMatchPoint()));
                    } catch (NumberFormatException e) {
                        gameSettings.setMatchPoint(Integer.valueOf(
                                Integer.MAX_VALUE).toString());
                        intent.putExtra("MATCH_POINT",
                                Integer.parseInt(gameSettings.getMatchPoint()));
                    }
                    intent.putExtra("PLAYER_SCORES", playerScores);
                    intent.putExtra("PLAYER_NAMES", playerNames);
                    intent.putExtra("PLAYER_IMAGES", playerImages);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Finds which photo button was tapped and sends its zero-based index as PLAYER_NO; a view that
     * matches none of them falls back to seat 0. Request code 1 is never checked in
     * onActivityResult, which uses the result code instead.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, PlayerImage.class);
        int playerNo = 0;
        for (int i = 0; i < 4; i++) {
            if (view == photoButtons[i]) {
                playerNo = i;
                break;
            }
        }
        intent.putExtra("PLAYER_NO", playerNo);
        startActivityForResult(intent, 1);
    }
}

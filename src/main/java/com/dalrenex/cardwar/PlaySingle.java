/*
 * Collects the single-player game setup: up to four seats, each with a picture and a name, plus
 * stacking, challenges and say-Hurray switches, shown over two pages that the down and up buttons
 * swap. Tapping a seat's photo opens PlayerImage, and its result, keyed to the seat through the
 * result code, updates that seat's picture and name visibility. Play saves everything to GamePrefs
 * and counts the seats whose picture is not 11. It refuses to start with fewer than two such
 * seats; otherwise it launches HurrayActivity with the settings and the names and pictures of the
 * playing seats only.
 */
package com.dalrenex.cardwar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PlaySingle extends MainActivity2 implements View.OnClickListener {
	private Button playButton, downButton, upButton;
	private Button photoButtons[];
	private EditText nameFields[];
	/**
	 * Holds the picture number chosen for each seat during this visit, or -1 while the seat keeps
	 * its stored picture.
	 */
	private int[] imageNumbers;

	private AlertDialog errorDialog;
	
	private GamePrefs settings;
	
	private RelativeLayout firstPage;
	private LinearLayout secondPage;
	
	private CheckBox stackingCheck;
	private CheckBox challengesCheck;
	private CheckBox sayHurrayCheck;	
	
	private PlaySingle getSelf() {
		return this;
	}
	
	private boolean removeAds = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// PlayerImage returns the seat number plus one as the result code, so a cancelled pick
		// (result 0) is ignored and resultCode - 1 is the seat. Example: seat 2 picking grid
		// position 4 gives resultCode 3, index 2, picture 5 and drawable "p5".
		if(resultCode > 0) {
			int imageNo = data.getIntExtra("IMAGE_NO", 0);
			imageNo = imageNo + 1;

			String imageName = "p" + imageNo;
			int imgID = getResources().getIdentifier(imageName,"drawable", getPackageName());
			
			photoButtons[resultCode - 1].setBackgroundResource(imgID);
			photoButtons[resultCode - 1].setText("");
			imageNumbers[resultCode - 1] = imageNo;
			
			// Picture 11 marks a seat that sits out, so its name field is hidden; any other
			// picture shows the field again.
			if(imageNumbers[resultCode - 1] == 11) {
				nameFields[resultCode - 1].setVisibility(View.INVISIBLE);
			}
			else {
	        	nameFields[resultCode - 1].setVisibility(View.VISIBLE);
	        }
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PlayerImage.class);
		
		// The index stays 0 if the view matches none of the photo buttons.
		int i = 0;
		
		for(int n=0; n < 4; n++) {
			if(v == photoButtons[n]) {
				i = n;
				break;
			}
		}
		
		intent.putExtra("PLAYER_NO", i);
		// Request code 1 is not checked in onActivityResult; the seat comes back through the
		// result code instead.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single);

		Intent intent = getIntent();
		removeAds = (Boolean)intent.getSerializableExtra("REMOVE_ADS");
		
		settings = new GamePrefs(getApplicationContext(), "cardwar");
		
		firstPage = findViewById(R.id.part1);
        secondPage = findViewById(R.id.part2);
        
        secondPage.setVisibility(View.INVISIBLE);
        firstPage.setVisibility(View.VISIBLE);
		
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

		stackingCheck = findViewById(R.id.enable_stacking);
		
		if(settings.hasEnableStacking())
		{
			stackingCheck.setChecked(settings.isEnableStacking());
		}
		
		challengesCheck = findViewById(R.id.enable_challenges);

		if(settings.hasEnableChallenge())
		{
			challengesCheck.setChecked(settings.isEnableChallenge());
		}
		
		sayHurrayCheck = findViewById(R.id.say_hurray);		

		if(settings.hasSayHurray())
		{
			sayHurrayCheck.setChecked(settings.isSayHurray());
		}
		
		// Each seat starts at -1 (no pick yet) and shows its stored name and picture, if there are
		// any.
		for(int i=0; i<4; i++) {
			imageNumbers[i] = -1;
			
			if(settings.hasPlayerName(i)) {
				nameFields[i].setText(settings.getPlayerName(i));
			}
			
			if(settings.hasImageNo(i)) {
				String imageName = "p" + settings.getImageNo(i);
				int imgID = getResources().getIdentifier(imageName,"drawable", getPackageName());
				photoButtons[i].setBackgroundResource(imgID);
				photoButtons[i].setText("");
			}
			// A seat stored with picture 11 starts with its name hidden, matching the rule in
			// onActivityResult.
			if(settings.getImageNo(i) == 11) {
				nameFields[i].setVisibility(View.INVISIBLE);	
			}
			
			photoButtons[i].setOnClickListener(this);
		}
		
		// The error dialog is built once here and shown by Play when fewer than two seats take
		// part; its single button just closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        // Chain together various setter methods to set the dialog characteristics
        builder.setMessage(getResources().getString(R.string.player_count_error));
        
        // Add the button
        builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
               }
        });
        
        // Get the AlertDialog from create()
        errorDialog = builder.create();
        
		downButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	firstPage.setVisibility(View.INVISIBLE);
	        	secondPage.setVisibility(View.VISIBLE);
	        }
	    });
		
		upButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	secondPage.setVisibility(View.INVISIBLE);
	        	firstPage.setVisibility(View.VISIBLE);
	        }
	    });		
		
		playButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	int count = 4;
	        	// For each seat, the score is reset to 0, an unpicked seat falls back to its
	        	// stored picture and an empty name to the stored name, and both are then saved.
	        	for(int i=0; i<4; i++) {
	        		settings.setPlayerScore(i, 0);
	        		
	        		if(imageNumbers[i] == -1) {
	        			imageNumbers[i] = settings.getImageNo(i);
	        		}
	        		
	        		settings.setImageNo(i, imageNumbers[i]);
	        		
	        		if(nameFields[i].getText().toString().equals("")) {
	        			nameFields[i].setText(settings.getPlayerName(i));
	        		}
	        		
	        		settings.setPlayerName(i, nameFields[i].getText().toString());
	        		if(imageNumbers[i] == 11) {
	        			count --;
	        		}
	        	} 
	        	
	        	// Settings are saved before the count check, so even a rejected start keeps these
	        	// choices. Example: seats 1 and 2 set to picture 11 give count 2 and the game
	        	// starts; seats 1, 2 and 3 set to 11 give count 1 and the error dialog.
	        	settings.setPlayerCount(count);
	        	settings.setTournament(false);
	        	settings.setEnableStacking(stackingCheck.isChecked());
	        	settings.setEnableChallenge(challengesCheck.isChecked());
	        	settings.setSayHurray(sayHurrayCheck.isChecked());
	        	
	        	if(count < 2) {
	                errorDialog.show();
	                return;
	        	}
	        	
	        	Intent intent = new Intent(getSelf(), HurrayActivity.class);
				intent.putExtra("PLAYER_COUNT", count);
				intent.putExtra("MATCH_POINT", -1);
				intent.putExtra("SPEED", settings.getSpeed());
				intent.putExtra("SOUND", settings.isSound());
				intent.putExtra("MUSIC", settings.isMusic());
				intent.putExtra("REMOVE_ADS", removeAds);
				intent.putExtra("DRAG_CARDS", settings.isDragCards());				
				intent.putExtra("ENABLE_STACKING", settings.isEnableStacking());
				intent.putExtra("ENABLE_CHALLENGES", settings.isEnableChallenge());
				intent.putExtra("ENABLE_UNO", settings.isSayHurray());
				
				ArrayList<String> names = new ArrayList<String>(count);
				ArrayList<Integer> images = new ArrayList<Integer>(count);

				// Only seats whose picture is not 11 are added, so names and images hold count
				// entries in seat order.
				for(int i=0; i<4; i++) {
					if(settings.getImageNo(i) != 11) {
						names.add(settings.getPlayerName(i));
						images.add(settings.getImageNo(i));
					}
				} 				
				
				intent.putExtra("PLAYER_NAMES", names);
				intent.putExtra("PLAYER_IMAGES", images);
				
				startActivity(intent);
	        }
	    });		
	}
}

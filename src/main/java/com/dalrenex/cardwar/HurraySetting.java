/*
 * Settings screen that shows the stored game options and saves each change at once through a
 * GamePrefs store named "cardwar". onCreate looks up the controls and opens the store. It then
 * handles drag cards, speed, sound and music in turn: it sets each control from the stored value
 * and only then attaches that control's listener, so the initial setChecked calls do not write
 * values back. From then on, each listener writes only its own setting, and the settings field is
 * the one store that all four listeners share.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class HurraySetting extends MainActivity2{

	/**
	 * The three groups receive the change events, while the individual buttons below are only used
	 * to set the initial selection.
	 */
	private RadioGroup speedGroup;
	private RadioGroup soundGroup;
	private RadioGroup musicGroup;

	private RadioButton slowButton;
	private RadioButton mediumButton;
	private RadioButton fastButton;

	private RadioButton soundOffButton;
	private RadioButton soundOnButton;

	private RadioButton musicOffButton;
	private RadioButton musicOnButton;

	private CheckBox dragCardCheckBox;
	
	private GamePrefs settings;
	
	@Override
	protected void
	onCreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		speedGroup =
				findViewById(R.id.speed);
		soundGroup =
				findViewById(R.id.sound);
		musicGroup =
				findViewById(R.id.music);

		slowButton = findViewById(R.id.slow);
		mediumButton = findViewById(R.id.medium);
		fastButton = findViewById(R.id.fast);

		soundOffButton = findViewById(R.id.off);
		soundOnButton = findViewById(R.id.on);

		musicOffButton = findViewById(R.id.off1);
		musicOnButton = findViewById(R.id.on1);

		dragCardCheckBox = findViewById(R.id.drag_card);

		settings = new GamePrefs
						(getApplicationContext(), "cardwar");

		// The checkbox is restored only when a drag-cards value has been stored, otherwise it
		// keeps whatever state the layout gives it.
		if(settings.hasDragCards())
			dragCardCheckBox.setChecked(settings.isDragCards());

		dragCardCheckBox.setOnCheckedChangeListener
		(new CompoundButton.OnCheckedChangeListener(){
			    public void onCheckedChanged(CompoundButton buttonView,
			    		boolean isChecked) {
			    	settings.setDragCards(isChecked);
			    }
			});

		String speed = settings.getSpeed();

		// Only "fast" and "slow" are matched by name, so "medium" or any other stored text selects
		// the medium button.
		if(speed.equals("fast")) {
			slowButton.setChecked(false);
			mediumButton.setChecked(false);
			fastButton.setChecked(true);
		}
		else if(speed.equals("slow")) {
			mediumButton.setChecked(false);
			fastButton.setChecked(false);
			slowButton.setChecked(true);
		}
		else {
			fastButton.setChecked(false);
			slowButton.setChecked(false);
			mediumButton.setChecked(true);
		}

		// Attached after the initial selection, so restoring the saved speed above does not call
		// setSpeed.
		speedGroup.setOnCheckedChangeListener
		(new RadioGroup.OnCheckedChangeListener() {
			public void
			onCheckedChanged(RadioGroup group, int checkedId)
	        {
		        // find which radio button is selected
			    int index = speedGroup.indexOfChild(
			    		findViewById(checkedId));

		        // The speed is chosen by the button's position in the group, not by its id, so
		        // this depends on the layout order slow, medium, fast; for example, checking the
		        // third child gives index 2 and stores "fast", while any index other than 0 or 2
		        // stores "medium".
		        if(index == 2)
					settings.setSpeed("fast");
		        else if(index == 0)
		        	settings.setSpeed("slow");
		        else
		        	settings.setSpeed("medium");
	        }
		});

		if(settings.isSound()) {
			soundOffButton.setChecked(false);
			soundOnButton.setChecked(true);
		}
		else {
			soundOnButton.setChecked(false);
			soundOffButton.setChecked(true);
		}

		soundGroup.setOnCheckedChangeListener
		(new RadioGroup.OnCheckedChangeListener() {
				public void
				onCheckedChanged(RadioGroup group, int checkedId)
		        {
			        // find which radio button is selected
				    int index = soundGroup.indexOfChild(
				    		findViewById(checkedId));

				    // Position 1 means on, so the layout must list the off button first and the on
				    // button second; any other index stores false.
				    if(index == 1)
				    	settings.setSound(true);
				    else
				    	settings.setSound(false);
		        }
			});

		if(settings.isMusic()) {
			musicOffButton.setChecked(false);
			musicOnButton.setChecked(true);
		}
		else {
			musicOnButton.setChecked(false);
			musicOffButton.setChecked(true);
		}

		musicGroup.setOnCheckedChangeListener
		(new RadioGroup.OnCheckedChangeListener() {
			public void
			onCheckedChanged(RadioGroup group, int checkedId)
	        {
		        // find which radio button is selected
			    int index = musicGroup.indexOfChild(
			    		findViewById(checkedId));

			    // Uses the same position rule as the sound group: child 1 turns music on and
			    // anything else turns it off.
			    if(index == 1)
			    	settings.setMusic(true);
			    else
			    	settings.setMusic(false);
	        }
		});
	}
	
}

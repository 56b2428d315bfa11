/*
 * Runs the online multiplayer menu. On creation it sets up in-app billing behind a wait screen,
 * learns from the purchase inventory whether ads are removed, wires the menu buttons and, if it
 * was launched with an invitation id, starts a game at once. Create starts HurrayActivityMulti
 * with the stored settings. Join opens the games service invitation inbox, and that inbox's result
 * supplies an invitation id, which the next start forwards and then clears. onActivityResult hands
 * results with request code 10011 to the billing helper. onDestroy disposes the helper and sets it
 * to null, which the asynchronous billing callbacks check before acting.
 */
package com.dalrenex.cardwar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;

public class PlayMultiple extends MainActivity2 {
	private Button createGameButton, joinGameButton;
	private GamePrefs settings;
	private String onlineInvitation;
	private MainApplication app;
	
	private Button helpButton, settingButton, rateButton, 
    shareButton, mailButton, statsButton;

	private boolean removeAds = false;
	private com.dalrenex.cardwar.billing.IabHelper billing;
	/**
	 * A purchase counts as ad removal only when its developer payload equals this string exactly.
	 */
	private static String adsPurchaseToken = "bdbbwejdvjhqwvdjhbnldwhjgdkewbmvnfjkdfjkwbbkwbajpehfkecnwjlkwllwnwnlk";

	private void startMultiplayerGame() {
		Intent intent = new Intent(getSelf(), HurrayActivityMulti.class);
	      
		intent.putExtra("SOUND", settings.isSound());
		intent.putExtra("MUSIC", settings.isMusic());
		intent.putExtra("SPEED", settings.getSpeed());
		intent.putExtra("MATCH_POINT", -1);
		intent.putExtra("REMOVE_ADS", removeAds);
		intent.putExtra("DRAG_CARDS", settings.isDragCards());
		
		// Only a non-empty id is forwarded; the empty string set in onCreate means there is no
		// invitation.
		if(onlineInvitation != null && !onlineInvitation.isEmpty()) {
			intent.putExtra("ONLINE_INVITATION", onlineInvitation);
			// An invitation is accepted once; a later Create starts a new game.
			onlineInvitation = "";
		}
		
		startActivity(intent);
	}
	
	private void showInvitationInbox() {
		Intent intent = Games.Invitations.getInvitationInboxIntent(app.tracker.getApiClient());
		// Request code 19994 is the one onActivityResult checks to take the chosen invitation.
		startActivityForResult(intent, 19994);
	}	
	
	private PlayMultiple getSelf() {
		return this;
	}
	
	/**
	 * With show true, the wait layout is shown and the main part1 layout hidden; with false it is
	 * the reverse, so exactly one of the two is visible.
	 */
	void showWaitScreen(boolean show) {
		View waitLayout = findViewById(R.id.screen_wait);
		waitLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		
		View mainLayout = findViewById(R.id.part1);
		mainLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
	}
	
	com.dalrenex.cardwar.billing.IabHelper.QueryInventoryFinishedListener inventoryListener 
								= new com.dalrenex.cardwar.billing.IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(com.dalrenex.cardwar.billing.IabResult result, com.dalrenex.cardwar.billing.Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (billing == null) return;

			// Only a successful query updates the purchase state
	        if (!result.isFailure()) {
	        	com.dalrenex.cardwar.billing.Purchase removePurchase = inventory.getPurchase("remove_ads");
	        	// Set true only if a remove_ads purchase exists and carries the matching payload;
	        	// a failed query leaves the previous value.
	        	removeAds = (removePurchase != null && isRemoveAdsPurchase(removePurchase));
	        }
			
	        // Runs on success and on failure alike, so the wait screen shown in onCreate closes
	        // once the query answers.
	        showWaitScreen(false);
		}
	};

	boolean isRemoveAdsPurchase(com.dalrenex.cardwar.billing.Purchase purchase) {
		return purchase.getDeveloperPayload().equals(adsPurchaseToken);
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Billing results are checked before the generic handling, and the superclass gets them
		// only if the helper does not claim them. When billing is already null, the result is
		// dropped.
		if (requestCode == 10011) {
        	// Billing result
        	if(billing == null) return;
            if (!billing.handleActivityResult(requestCode, responseCode, data)) {
               super.onActivityResult(requestCode, responseCode, data);
            }         
        }
        else {
    		super.onActivityResult(requestCode, responseCode, data);
    		
    		switch (requestCode) {
    	    case 19994:
    	        // we got the result from the invitation inbox UI -- start the game with it
    	    	if (responseCode != Activity.RESULT_OK) return;

    	    	// The inbox returns the chosen invitation as a parcelable under the "invitation"
    	    	// key, and its id is kept so startMultiplayerGame forwards it.
    	    	Invitation invitation
    	        	= data.getExtras().getParcelable("invitation");
    	    	
    	    	onlineInvitation = invitation.getInvitationId();
    	    	startMultiplayerGame();
    	        break; 	     
    		}
        }
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiplayer);
		
		billing = new com.dalrenex.cardwar.billing.IabHelper(this, 
										 "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billing.enableDebugLogging(false);
		
		// The wait screen goes up before the asynchronous setup. A failed setup or a query
		// exception takes it down inside this listener, and a started query takes it down in
		// inventoryListener.
		showWaitScreen(true);
		billing.startSetup(new com.dalrenex.cardwar.billing.IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(com.dalrenex.cardwar.billing.IabResult result) {
               if (!result.isSuccess()) {
               		showWaitScreen(false);
               		return;
               }

               // Have we been disposed of in the meantime? If so, quit.
               if (billing == null) return;

               try
               {
            	   billing.queryInventoryAsync(inventoryListener);
               }
               catch (com.dalrenex.cardwar.billing.IabHelper.IabException e)
               {
            	   showWaitScreen(false);
               }
			}
		}); 		
		
		// Uses the same preference name as the single-player screen, so both read and write the
		// same stored settings.
		settings = new GamePrefs(getApplicationContext(), "cardwar");
		
		app = (MainApplication)getApplication();
		
		helpButton = findViewById(R.id.help);
	    settingButton = findViewById(R.id.setting);
	    statsButton = findViewById(R.id.stats);
	    mailButton = findViewById(R.id.mail);
	    shareButton = findViewById(R.id.share);
	    rateButton = findViewById(R.id.rate);
	    
		createGameButton = findViewById(R.id.create_game);
		joinGameButton = findViewById(R.id.join_game);
		
		// Create starts a game at once, carrying any pending invitation.
		createGameButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		startMultiplayerGame();
        	}
        });
		
		// Join starts no game itself; a game starts only from onActivityResult after an invitation
		// is picked.
		joinGameButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		showInvitationInbox();
        	}
        });		
		
		helpButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getSelf(), HurrayHelpMulti.class);
				startActivity(intent);
			}
		});    

	    settingButton.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
				Intent intent = new Intent(getSelf(), HurraySettingMulti.class);
				startActivity(intent);
			}	
	    });    
	    
	    statsButton.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
				Intent intent = new Intent(getSelf(), HurrayStatsMulti.class);
				startActivity(intent);
			}	
	    });    

	    mailButton.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
	    		// Any exception while building or starting the mail chooser is swallowed, so the
	    		// tap just does nothing.
	    		try 
	    		{
		    		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			        intent.setType("plain/text");
			        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.mail_id) });
			        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
			        intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			            
			        startActivity(Intent.createChooser(intent, getResources().getString(R.string.mail_chooser)));
	    		}
	    		catch(Exception ex) 
	    		{
	    			
	    		}
			}	
	    });    

	    shareButton.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
		        try
		        {
					new ShareDialog().showShare(getSelf());
		        }
		        catch(Exception ex)
		        {
		        	
		        }
			}	
	    });    
	    
	    rateButton.setOnClickListener(new Button.OnClickListener() {
	    	public void onClick(View v) {
		        try
		        {
					new RatingPrompt().showNow(getSelf());
		        }
		        catch(Exception ex)
		        {
		        	
		        }
			}	
	    });   

		// Cleared first so that a launch without extras leaves an empty id rather than a null one.
		onlineInvitation = "";
		
	    Bundle bundle = getIntent().getExtras();
	    if(bundle != null) {
		    if(bundle.containsKey("ONLINE_INVITATION")) {
		    	onlineInvitation = getIntent().getStringExtra("ONLINE_INVITATION");
		    }
	    }
		
		// A launch carrying an invitation id skips the menu and starts the game straight away.
		if(onlineInvitation != null && !onlineInvitation.isEmpty()) {
			startMultiplayerGame();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try
		{
	        // very important:
	        if (billing != null) {
	        	// Setting the field to null makes the billing callbacks, which check it first,
	        	// return early.
	        	billing.dispose();
	            billing = null;
	        }
		}
		catch(Exception ex)
		{
			// Nulled even when dispose throws, so the callbacks still treat the helper as gone.
			billing = null;
		}		
	}
}

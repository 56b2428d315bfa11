/*
 * Main menu that launches single games, matches, a saved tournament, help, settings, stats, email,
 * share and rating. At startup it sets up in-app billing and covers the menu with a wait overlay
 * until the inventory query ends, and that query decides the removeAds flag passed to every game
 * screen. When a tournament is saved, the start and tournament buttons first show a resume dialog.
 * The two pending flags remember which button opened the dialog, so "no" starts that mode and
 * "yes" resumes the tournament with every stored setting and player.
 */
package com.dalrenex.cardwar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalrenex.cardwar.billing.IabHelper;
import com.dalrenex.cardwar.billing.IabResult;
import com.dalrenex.cardwar.billing.Inventory;
import com.dalrenex.cardwar.billing.Purchase;

import java.util.ArrayList;

public class MainActivity extends MainActivity2{

	/**
	 * The value that a purchase's developer payload must equal before it counts as removing ads.
	 */
	private static String adsSku =
					"bdbbwejdvjhqwvdjhbnldwhjgdkewbmvnfjkdfjkwbbkwbajpehfkecnwjlkwllwnwnlk";
	
	private GamePrefs settings;

    private Button startButton;
	private Button continueButton;
	private Button tournamentButton;
	private Button helpButton;
	private Button settingsButton;
	private Button rateButton;
	private Button shareButton;
	private Button mailButton;
	private Button statsButton;
	
	private AlertDialog resumeDialog;
	/**
	 * Set by the start or tournament button just before the resume dialog opens, and read by its
	 * "no" handler to pick the mode to start.
	 */
	private boolean singlePending;
	private boolean matchPending;
	
	private IabHelper billing;
	
	/**
	 * Stays false until a successful inventory query finds a matching purchase, so a game started
	 * before then is launched with ads enabled.
	 */
	private boolean removeAds = false;
	
	IabHelper.QueryInventoryFinishedListener purchaseListener =
	new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			// billing is set to null in onDestroy, so a result that arrives after the activity is
			// gone is ignored, and the overlay is left as it is.
			if(billing == null) return;
			
			if(!result.isFailure())
			{
				Purchase purchase = inventory.getPurchase(
									"remove_ads");

				// Both conditions must hold: the purchase must be present and its payload must
				// match adsSku. A failed query leaves the previous value unchanged, but the
				// overlay is hidden in either case.
				removeAds = (purchase != null)
							&& isRemoveAdsPurchase(purchase);
			}
			setWaitVisible(false);
		}	
	};

	private MainActivity getActivity() { return this; }
	
	private
	void resumeTournament() {
		
		int playerCount = settings.getPlayerCount();
		
		Intent intent = new Intent(
				getActivity(), HurrayActivity.class);
		
		intent.putExtra(
				"PLAYER_COUNT",
				playerCount);
		
		// The match point is stored as text and parsed here, so a stored value that is not a plain
		// integer throws NumberFormatException before the game starts.
		intent.putExtra(
				"MATCH_POINT",
				Integer.parseInt(settings.getMatchPoint()));
		
		intent.putExtra(
				"SPEED",
				settings.getSpeed());
		
		intent.putExtra(
				"SOUND", settings.isSound());
		
		intent.putExtra(
				"MUSIC", settings.isMusic());
		
		intent.putExtra(
				"REMOVE_ADS",
				removeAds);
		
		intent.putExtra(
				"DRAG_CARDS",
				settings.isDragCards());
		
		intent.putExtra("ENABLE_STACKING",
				settings.isEnableStacking());
		
		intent.putExtra("ENABLE_CHALLENGES",
				settings.isEnableChallenge());
		
		intent.putExtra("ENABLE_UNO",
				settings.isSayHurray());
		
		// playerCount only sets each list's initial capacity. The real length is the number of the
		// four slots whose image is not 11; for example, images 3, 11, 5, 11 give two entries in
		// each list, and the three lists stay aligned index by index.
		ArrayList<Integer> scores =
				new ArrayList<>(playerCount);
		ArrayList<String> names =
				new ArrayList<>(playerCount);
		ArrayList<Integer> images =
				new ArrayList<>(playerCount);
		
		// image number 11 marks an unused player slot
		for(int index = 0; index < 4; ++index)
		{
			if(settings.getImageNo(index) != 11)
			{
				scores.add(
					settings.getPlayerScore(index));
				names.add(
					settings.getPlayerName(index));
				images.add(
					settings.getImageNo(index));
			}
		}
		intent.putExtra(
				"PLAYER_SCORES", scores);
		intent.putExtra(
				"PLAYER_NAMES", names);
		intent.putExtra(
				"PLAYER_IMAGES", images);
		
		startActivity(intent);
	}
	
	private
	void startSingle() {
		Intent intent = new Intent(
				getActivity(), PlaySingle.class);
		
		intent.putExtra(
				"REMOVE_ADS",
				removeAds);
		
		startActivity(intent);
	}
	
	private
	void startMatch() {
		Intent intent = new Intent(
				getActivity(), PlayMatch.class);
		
		intent.putExtra(
				"REMOVE_ADS",
				removeAds);
		
		startActivity(intent);
	}

	/**
	 * The wait overlay and the part1 menu are always set to opposite visibilities.
	 */
	void setWaitVisible(boolean visible)
	{
		findViewById(R.id.screen_wait)
			.setVisibility(visible
							? View.VISIBLE
							: View.INVISIBLE);
	
		findViewById(R.id.part1)
		.setVisibility(visible
						? View.INVISIBLE
						: View.VISIBLE);
	}
	
	boolean isRemoveAdsPurchase(Purchase purchase)
	{
		return purchase.getDeveloperPayload().equals(adsSku);
	}
	
	@Override
	public void
	onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only results with this request code are offered to the billing helper, and a result that
		// the helper does not consume is passed to the superclass.
		if(requestCode == 10011)
		{
			if(billing == null) return;
			
			if(!billing.handleActivityResult(
					requestCode, resultCode, intent))
				super.onActivityResult(
						requestCode, resultCode, intent);
		}
	}
	
    @Override
	protected void
	onCreate(Bundle savedInstanceState)
	{
		
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        
        billing = new IabHelper(this,
        		"BASE64_PUBLIC_KEY_PLACEHOLDER");

        billing.enableDebugLogging(false);

		// The overlay is hidden again when setup fails, when the inventory query throws, or when
		// the query listener finishes.
		setWaitVisible(true);
		
		billing.startSetup(
		new IabHelper.OnIabSetupFinishedListener() 
		{
		    public void onIabSetupFinished(IabResult result)
		    {
		    	if(!result.isSuccess())
		    	{
		    		setWaitVisible(false);
		    		return;
		    	}
		    	// Setup can finish after onDestroy has disposed the helper and set it to null, and
		    	// in that case no query is made.
		    	if(billing == null) return;
		    	
		    	try {
		    		billing.queryInventoryAsync(purchaseListener);
		    	}
		    	catch(IabHelper.IabException e) {
		    		setWaitVisible(false);
		    	}
		    }
		});
		
		settings = new GamePrefs
					(getApplicationContext(),
							"cardwar");

		startButton = findViewById(R.id.startGame);
		continueButton = findViewById(R.id.continueGame);
		tournamentButton = findViewById(R.id.tournament);
		helpButton = findViewById(R.id.help);
		settingsButton = findViewById(R.id.setting);
		shareButton = findViewById(R.id.share);
		mailButton = findViewById(R.id.mail);
		statsButton = findViewById(R.id.stats1);
		rateButton = findViewById(R.id.rate);
		
		// Cleared here and after every dialog choice, so a stale choice from an earlier dialog
		// does not decide the next one.
		singlePending = false;
		matchPending = false;
		
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(getResources().getString(R.string.resume_game));

		build.setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// singlePending is checked first, which is why the tournament button
						// clears it before setting matchPending.
						if(singlePending) {
							singlePending = false;
							matchPending = false;
							startSingle();
						} else if(matchPending) {
							singlePending = false;
							matchPending = false;
							startMatch();
						}
					}
		});

		build.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						singlePending = false;
						matchPending = false;
						// Resuming ignores which button opened the dialog, and both flags are
						// cleared first.
						resumeTournament();
					}
		});

		

		resumeDialog = build.create();

		// Hidden when no tournament is saved, and onResume recomputes this each time the menu
		// comes back.
		if(!settings.isTournament())
			continueButton.setVisibility(View.INVISIBLE);
		

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// With a saved tournament, starting a single game first asks whether to resume it.
				if(settings.isTournament()) {
					singlePending = true;
					resumeDialog.show();
				} else {
					startSingle();
				}
            }
        });
        
        tournamentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				if(settings.isTournament()) {
					singlePending = false;
					matchPending = true;
					resumeDialog.show();
				} else {
					startMatch();
				}
            }
        });

		helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HurrayHelp.class);
				startActivity(intent);
            }
        });

		continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				resumeTournament();
            }
        });

		settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HurraySetting.class);
				startActivity(intent);
            }
        });

		statsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HurrayStats.class);
				startActivity(intent);
            }
        });
		
		mailButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Any exception while building or launching the email chooser is caught and
            	// ignored, so the menu stays open.
            	try {
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
				
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { 
							getResources().getString(R.string.mail_id)
							});
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.mail_subject));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
				
					startActivity(Intent.createChooser(emailIntent, 
							getResources().getString(R.string.mail_chooser)));
            	} catch (Exception e) {
            	}
            }
        });
		
		shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {		
            	try {
            		new ShareDialog().showShare(getActivity());
            	} catch (Exception e)	{}
            }
        });
		
		rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	try {
                	new RatingPrompt().showNow(getActivity());
            	} catch (Exception e)	{}
            }
        });
		
		// Runs on every create, and the due checks decide whether either prompt is actually shown.
		new RatingPrompt().showIfDue(this);
		new ShareDialog().showPromptIfDue(this);
    }
    
    @Override
	public void
	onDestroy()
	{
		super.onDestroy();
		
		// Disposing the helper and setting it to null makes any late billing callback return
		// early, and the field is set to null even if dispose throws.
		try {
			if(billing != null) {
				billing.dispose();
				billing = null;
			}
		} catch (Exception e) { billing = null; }
	}
	
	@Override
	protected void
	onResume()
	{
		super.onResume();
		// Updated on every return to the menu, since a game may have saved or ended a tournament
		// in the meantime.
		continueButton.setVisibility(settings.isTournament() ? View.VISIBLE : View.INVISIBLE);
	}
}

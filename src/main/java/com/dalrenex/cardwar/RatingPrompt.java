/*
 * Asks the user for a star rating in a dialog and, for four stars or more, opens the app's page
 * through an ACTION_VIEW intent built from the package name. showIfDue shows the dialog only when
 * no rating is stored and the play count is at least 7; showNow always shows it. Both mark the
 * prefs as rated before showing, so showIfDue won't offer it again even if the dialog is
 * dismissed.
 */
package com.dalrenex.cardwar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

class RatingPrompt 
{
	private AlertDialog dialog;
	private RatingBar ratingBar;
	
	private void showDialog(final Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		final View dialogView = inflater.inflate(R.layout.dialog_rating, null, false);
		ratingBar = dialogView.findViewById(R.id.ratingBar);
		
		builder.setView(dialogView);
		
		Button submit = dialogView.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				double rating = ratingBar.getRating();
				
				// Below one star, submit does nothing and the dialog stays open.
				if (rating < 1) 
				{
					return;
				}
				
				// The dialog is closed for any rating of one star or more; only four stars or more
				// go on to the intent.
				dialog.cancel();
				
				if (rating >= 4) 
				{
					try 
					{
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
						activity.startActivity(marketIntent);
					} 
					catch (ActivityNotFoundException e) 
					{
					}
				}
			}
			
		});
		
		dialog = builder.create();
		
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	    // The copied attributes are applied after show(), widening the dialog to the full window
	    // width.
	    layoutParams.copyFrom(dialog.getWindow().getAttributes());
	    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
	    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

	    dialog.show();
	    dialog.getWindow().setAttributes(layoutParams);
	}
	
	public void showIfDue(final Activity activity)
	{
		GamePrefs gamePrefs = new GamePrefs(activity, "cardwar");
		
		if (gamePrefs.isRated()) 
		{
			return;
		}
		
		int playCount = gamePrefs.getPlayCount();
		
		if(playCount < 7)
		{
			return;
		}
		
		// Marked before showing, so the dialog is offered at most once by this path.
		gamePrefs.markRated();
		
		showDialog(activity);
	}
	
	public void showNow(final Activity activity)
	{
		GamePrefs gamePrefs = new GamePrefs(activity, "cardwar");
		gamePrefs.markRated();
		showDialog(activity);
	}
}

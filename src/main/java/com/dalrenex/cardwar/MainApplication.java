/*
 * Application subclass that holds a public GameHelper field, declared here but not assigned, and a
 * SerializableState created along with the application; attachBaseContext only delegates to the
 * superclass.
 */
package com.dalrenex.cardwar;

import android.app.Application;
import android.content.Context;

import com.google.example.games.basegameutils.GameHelper;

public class MainApplication extends Application
{
	public GameHelper tracker; 
	public SerializableState appData = new SerializableState(); 
	
	@Override
	protected void
	attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}
}

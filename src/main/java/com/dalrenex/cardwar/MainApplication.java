package com.dalrenex.cardwar;

import android.app.Application;
import android.content.Context;

import com.google.a.a.a.a;

/**
 * The application object. appData is created along with it, so a single instance lasts as long as
 * the process.
 */
public class MainApplication extends Application
{
	public a tracker; 
	public SerializableState appData = new SerializableState(); 
	
	@Override
	protected void
	attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}
}

/*
 * Stats screen with two tabs that switch one container between a stats fragment and an
 * achievements fragment. setupFragments adds both fragments and immediately detaches them. Each
 * tab click then attaches its fragment if needed, shows it, hides the other, calls its onResume
 * directly so it refreshes, and swaps the tab highlights. onCreate finishes by running the
 * stats-tab steps, so the screen opens on stats.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

public class HurrayStats extends FragmentActivity
{
	
	private StatsFragment statsFragment;
	private AchievesFragment achievementsFragment;
	private RelativeLayout statsTab;
	private RelativeLayout achievementsTab;
	
	private void setupFragments()
	{
	
		statsFragment = new StatsFragment();
		achievementsFragment = new AchievesFragment();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Both fragments go into the same container, each tagged with its class name.
		ft.add(R.id.main_fragment, statsFragment, statsFragment.getClass().getName());
		ft.add(R.id.main_fragment, achievementsFragment, achievementsFragment.getClass().getName());
		ft.detach(statsFragment);
		ft.detach(achievementsFragment);
		ft.commit();
		// Runs the add and detach now instead of later, so the isDetached checks further down
		// already see both fragments as detached.
		fm.executePendingTransactions();
	}
	
	@Override
	protected void
	onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);
		
		setupFragments();
		
		statsTab = findViewById(R.id.stats);
		achievementsTab = findViewById(R.id.achievements);
			
		statsTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
		        // Attach happens only on the first selection, because after that the fragment
		        // stays attached and switching tabs is just show and hide.
		        if (statsFragment.isDetached()) 
					ft.attach(statsFragment);
		        ft.show(statsFragment);
		        ft.hide(achievementsFragment);
	            ft.commit();
	            
	            // Called by hand so the fragment reloads its content each time its tab is picked.
	            statsFragment.onResume();
				
				statsTab.setBackgroundResource(R.drawable.tab_highlight1);
				achievementsTab.setBackgroundResource(R.drawable.tab_default1);
			}
		});
		
		achievementsTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
		        if (achievementsFragment.isDetached()) 
					ft.attach(achievementsFragment);
		        ft.show(achievementsFragment);
		        ft.hide(statsFragment);
	            ft.commit();
	            
	            achievementsFragment.onResume();
				
				achievementsTab.setBackgroundResource(R.drawable.tab_highlight1);
				statsTab.setBackgroundResource(R.drawable.tab_default1);
			}
		});
		
		// Repeats the stats-tab click steps so that stats is the visible tab when the screen first
		// opens.
		FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
        if (statsFragment.isDetached()) 
			ft.attach(statsFragment);
        ft.show(statsFragment);
        ft.hide(achievementsFragment);
        ft.commit();
        statsFragment.onResume();
		
		statsTab.setBackgroundResource(R.drawable.tab_highlight1);
		achievementsTab.setBackgroundResource(R.drawable.tab_default1);

	}	
	
}

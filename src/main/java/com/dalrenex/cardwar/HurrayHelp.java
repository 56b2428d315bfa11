/*
 * Shows a help screen with three tabs, one fragment each. The fragments and tabs arrays are
 * parallel, so index i of one goes with index i of the other. onCreate adds every fragment,
 * detaches it straight away and commits synchronously; select then attaches the chosen fragment if
 * needed, shows it, hides the rest and swaps the tab backgrounds.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Help screen with tabs for the rules, the controls and about. Built as HurrayStats is: the
 * fragments share the R.id.main_fragment container, and a tab click shows its own and hides the
 * others.
 */
public class HurrayHelp extends FragmentActivity
{
	private Fragment[] fragments;
	private RelativeLayout[] tabs;

	@Override
	protected void
	onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		fragments = new Fragment[] { new RulesFragment(), new ControlsFragment(), new AboutFragment() };
		tabs = new RelativeLayout[] { findViewById(R.id.rules),
				findViewById(R.id.controls), findViewById(R.id.about) };

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			ft.add(R.id.main_fragment, fragment, fragment.getClass().getName());
			ft.detach(fragment);
		}
		ft.commit();
		// executePendingTransactions applies the adds and detaches now, so isDetached is already
		// true when select(0) runs.
		fm.executePendingTransactions();

		for (int i = 0; i < tabs.length; i++) {
			final int tab = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(tab);
				}
			});
		}

		// The screen opens on the rules tab.
		select(0);
	}

	private void select(int tab)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == tab) {
				// A fragment is attached the first time its tab is picked and stays attached after
				// that, being only shown or hidden.
				if (fragments[i].isDetached())
					ft.attach(fragments[i]);
				ft.show(fragments[i]);
				tabs[i].setBackgroundResource(R.drawable.tab_highlight1);
			}
			else {
				ft.hide(fragments[i]);
				tabs[i].setBackgroundResource(R.drawable.tab_default1);
			}
		}
		ft.commit();
	}
}

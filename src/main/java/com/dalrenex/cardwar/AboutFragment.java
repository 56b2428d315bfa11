/*
 * Inflates the about layout and shows the about1 string in its help TextView, parsed as HTML so
 * the string's markup appears as styled text.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends android.support.v4.app.Fragment {
	private View rootView;
	private TextView helpText;
	private String aboutText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
							Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		
		aboutText = rootView.getResources().getString(R.string.about1);
		helpText = rootView.findViewById(R.id.help);
		// With a null image getter and tag handler, img tags get no picture and unknown tags are
		// skipped.
		helpText.setText(Html.fromHtml(aboutText, null, null));

        return rootView;
    }	
}

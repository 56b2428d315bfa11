/*
 * Fills the rules screen: it inflates the rules layout, then for each of 23 rows looks up a string
 * resource and a view id by name at run time and sets the view's text parsed as HTML.
 */
package com.dalrenex.cardwar;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RulesFragment extends android.support.v4.app.Fragment {

    private View rootView;

    @Override
    @SuppressWarnings("deprecation")
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(
                R.layout.fragment_rules,
                container,
                false);

        Resources r = rootView.getResources();

        // Fill the views r1..r23 with the strings rule1..rule23.
        for (int i=1; i<=23; i++) {

            String ruleStr = "rule" + i;
            String rowStr = "r" + i;

            // getIdentifier returns 0 when no resource has that name, so every rule1..rule23
            // string and r1..r23 id must exist in this package or the two lines below fail.
            int rule = r.getIdentifier(ruleStr, "string", "com.dalrenex.cardwar");
            int row = r.getIdentifier(rowStr, "id", "com.dalrenex.cardwar");

            TextView ruleView = rootView.findViewById(row);
            // The two-argument-null form of Html.fromHtml is deprecated on newer platform levels,
            // which is why the method suppresses deprecation warnings.
            ruleView.setText(Html.fromHtml(r.getString(rule), null, null));

        }

        return rootView;
    }

}

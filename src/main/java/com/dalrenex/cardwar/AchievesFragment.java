/*
 * Android support fragment whose only work is inflating the achievements layout and returning it;
 * it reads no data and keeps the inflated view in a field.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AchievesFragment extends android.support.v4.app.Fragment {

    private View view;

    public AchievesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_achieves, container, false);

        return view;
    }
}

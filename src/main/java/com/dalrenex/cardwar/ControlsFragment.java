/*
 * Builds the Android fragment's view by inflating fragment_controls into the container's layout
 * parameters without attaching it. The view is also kept in rootView.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ControlsFragment extends android.support.v4.app.Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_controls, container, false);

        return rootView;
    }
}

/*
 * Support fragment that inflates the statistics layout and fills its text views from the "cardwar"
 * GamePrefs file. It shows single-game counts and best time, tournament match counts and online
 * counts. Values are read once each time the view is created, so counts written later appear only
 * after the view is rebuilt.
 */
package com.dalrenex.cardwar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatsFragment extends android.support.v4.app.Fragment {

    private View view;
    private GamePrefs prefs;

    public StatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_stats, container, false);

        // Uses the same file name as both bridges, so it shows the counters their recordGame
        // methods write.
        prefs = new GamePrefs(getActivity().getApplicationContext(), "cardwar");

        TextView gamesPlayed = view.findViewById(R.id.games_played),
                gamesWon = view.findViewById(R.id.games_won),
                bestTime = view.findViewById(R.id.best_time),
                gamesPlayedTournament = view.findViewById(R.id.games_played_tournament),
                gamesWonTournament = view.findViewById(R.id.games_won_tournament),
                gamesPlayedOnline = view.findViewById(R.id.games_played_online),
                gamesWonOnline = view.findViewById(R.id.games_won_online);

        int playedSingle = prefs.getPlayedSingle(),
                wonSingle = prefs.getWonSingle(),
                bestSingleTime = prefs.getBestTime(),
                playedMatches = prefs.getPlayedMatches(),
                wonMatches = prefs.getWonMatches(),
                playedSingleOnline = prefs.getPlayedSingleOnline(),
                wonSingleOnline = prefs.getWonSingleOnline();

        gamesPlayed.setText(Integer.toString(playedSingle));
        gamesWon.setText(Integer.toString(wonSingle));

        gamesPlayedOnline.setText(Integer.toString(playedSingleOnline));
        gamesWonOnline.setText(Integer.toString(wonSingleOnline));

        // The -1 default shows as "-". Any other value is printed as raw whole seconds, so 95
        // shows "95".
        bestTime.setText(bestSingleTime == -1 ? "-" : Integer.toString(bestSingleTime));

        gamesPlayedTournament.setText(Integer.toString(playedMatches));
        gamesWonTournament.setText(Integer.toString(wonMatches));

        return view;
    }
}

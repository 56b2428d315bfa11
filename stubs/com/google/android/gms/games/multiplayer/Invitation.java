/* Stand-in for the Google Play games services Invitation: an invitation to an online game. */
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();
}

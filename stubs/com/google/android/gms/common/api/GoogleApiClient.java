/*
 * Stand-in for the Google Play services GoogleApiClient: the session that the sign-in helper
 * (GameHelper stand-in) hands to the games calls. Here it is the local player's session and
 * carries nothing.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}

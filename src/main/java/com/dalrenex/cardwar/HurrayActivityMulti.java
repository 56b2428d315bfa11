/*
 * Runs an online game between devices over Google Play Games real-time multiplayer. onCreate
 * starts the WarTableScreen and then either joins the invited room or creates an automatched one.
 * When the room connects, the seating, names and seed are posted to the game's thread. Until then
 * peers and ownId are null, and room is null before the first room callback, so the send methods
 * and showMenu need a room first. Incoming texts are queued by the listener, and the game reads
 * them with hasMessage, getMessage and then removeMessage, so each is handled once and in order.
 */
package com.dalrenex.cardwar;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hosts the online game table (libGDX). Messages from the other devices wait in receivedMessages,
 * oldest first, as "code~payload" texts until the game has handled them.
 */
public class HurrayActivityMulti extends AndroidApplication
        implements RoomUpdateListener, RealTimeMessageReceivedListener {

    // One colour per seat for the avatars: the players' photos are not loaded into the table.
    private static final Color[] SEAT_COLORS = {Color.SKY, Color.ORANGE, Color.LIME, Color.PINK};

    // Null when the player has removed the ads.
    private InterstitialAd interstitialAd;

    /**
     * The listener adds and the game reads, possibly from different threads; ConcurrentLinkedQueue
     * keeps first-in, first-out order without locks.
     */
    private final ConcurrentLinkedQueue<String> receivedMessages = new ConcurrentLinkedQueue<>();

    /**
     * This is the screen given to initialize, and the room callbacks and requestAvatar pass their
     * data into it.
     */
    private WarTableScreen table;
    private GoogleApiClient apiClient;
    private Room room;
    // The participant ids sorted, the same list on every device: a peer index is a place in it.
    private ArrayList<String> peers;
    /**
     * This device's participant id in the room; sendToAll skips it so a device never messages
     * itself.
     */
    private String ownId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!intent.getBooleanExtra("REMOVE_ADS", false)) {
            interstitialAd = new InterstitialAd(this);
        }
        table = new WarTableScreen(new MultiplayerBridge(this), intent.getBooleanExtra("SOUND", true),
                intent.getBooleanExtra("MUSIC", true), intent.getStringExtra("SPEED"),
                intent.getBooleanExtra("DRAG_CARDS", false));
        // The table exists before the room is requested, so onRoomConnected always has a screen to
        // post to.
        initialize(table, new AndroidApplicationConfiguration());

        // The launcher signed the player in before the multiplayer menu opened.
        apiClient = ((MainApplication) getApplication()).tracker.getApiClient();
        // The activity is the room-update listener passed to builder and also the message
        // listener, so every room callback and message arrives here.
        RoomConfig.Builder config = RoomConfig.builder(this).setMessageReceivedListener(this);
        String invitation = intent.getStringExtra("ONLINE_INVITATION");
        if (invitation != null) {
            // An invitation id in the extras means this device accepts that invitation rather than
            // creating a room.
            Games.RealTimeMultiplayer.join(apiClient, config.setInvitationIdToAccept(invitation).build());
        } else {
            // The criteria (1, 1, 0) ask for exactly one automatched opponent with no exclusive
            // bitmask, so the room holds two players.
            Games.RealTimeMultiplayer.create(apiClient,
                    config.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
        }
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // Only the room is stored here; seating waits for onRoomConnected, when every participant
        // is in.
        this.room = room;
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        this.room = room;
    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {
    }

    /**
     * Every device sorts the same participant ids, so all agree on the peer indices; each puts
     * itself in seat 0 and the others after it in that order, so play goes round the same way
     * everywhere. The room's creation time is the shared seed.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        this.room = room;
        // For example, ids p_Bob and p_Ann sort to [p_Ann, p_Bob] on both devices.
        peers = new ArrayList<>(room.getParticipantIds());
        Collections.sort(peers);
        // Maps the signed-in player to that player's participant id in this room.
        ownId = room.getParticipantId(Games.Players.getCurrentPlayerId(apiClient));
        int own = peers.indexOf(ownId);
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> indices = new ArrayList<>();
        for (int seat = 0; seat < peers.size(); seat++) {
            // With two peers and own = 1, seat 0 gets peer 1 and seat 1 gets peer 0; the modulo
            // wraps round so the others follow in sorted order.
            int peer = (own + seat) % peers.size();
            indices.add(peer);
            names.add(room.getParticipant(peers.get(peer)).getDisplayName());
        }
        // Every device reads the same timestamp from the shared room, so all of them get the same
        // seed.
        final long seed = room.getCreationTimestamp();
        // Runnables run on the game's thread after create() has put up TimerScreen.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                table.setPlayerCount(names.size());
                table.setNames(names);
                table.setPeerIndices(indices);
                table.setSeed(seed);
            }
        });
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        // new String uses the platform default charset, so senders must encode with it too, as
        // getBytes() does.
        receivedMessages.add(new String(message.getMessageData()));
    }

    // Leaves the room, then back to the menu: the activity that started this one.
    public void showMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaving comes before finish, and the activity receives the leave callback,
                // onLeftRoom, which does nothing.
                Games.RealTimeMultiplayer.leave(apiClient, HurrayActivityMulti.this, room.getRoomId());
                finish();
            }
        });
    }

    public void sendToPeer(int peer, byte[] data) {
        // peer is an index into the sorted peers list, not a seat number, and no callback is given
        // for the send result.
        Games.RealTimeMultiplayer.sendReliableMessage(apiClient, null, data, room.getRoomId(), peers.get(peer));
    }

    public void sendToAll(byte[] data) {
        for (String id : peers) {
            if (!id.equals(ownId)) {
                Games.RealTimeMultiplayer.sendReliableMessage(apiClient, null, data, room.getRoomId(), id);
            }
        }
    }

    // True while a received message is waiting.
    public boolean hasMessage() {
        return !receivedMessages.isEmpty();
    }

    // The oldest received message, or null.
    public String getMessage() {
        // peek leaves the message queued, so repeated calls return the same one until
        // removeMessage.
        return receivedMessages.peek();
    }

    // Drops the oldest received message once the game has handled it.
    public void removeMessage() {
        // poll on an empty queue does nothing.
        receivedMessages.poll();
    }

    // Called on the game's thread for each seat as a round starts: answers with that seat's avatar.
    public void requestAvatar(int seat) {
        // seat indexes SEAT_COLORS, so only seats 0 to 3 get an avatar.
        Pixmap avatar = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        avatar.setColor(SEAT_COLORS[seat]);
        avatar.fill();
        table.setAvatar(seat, new Texture(avatar));
        // The Texture has already taken the pixels, so the Pixmap is freed here while the Texture
        // now belongs to the table.
        avatar.dispose();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    // Nothing to restore: the game's view resumes by itself when the ad's screen closes, and
    // messages that came meanwhile are still waiting.
    public void resumeAfterAd() {
    }
}

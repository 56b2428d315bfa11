/*
 * Stand-in for the Google Play games services RealTimeMultiplayer API: no game server is
 * reachable here, so the room lives on this machine. Creating or joining a room puts the local
 * player in a new room at once; the other participants enter only through a test's own
 * joinForTest calls, and the room connects when it is full: one more than the automatic match's
 * maximum, or two for a room joined by invitation (the inviter and this player). Messages from
 * the others come only from receiveForTest; what this player sends is kept for sentForTest.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {

    /** Told when a reliable message has been delivered. */
    public interface ReliableMessageSentCallback {
    }

    private static final int STATUS_OK = 0;

    private RoomConfig config;
    private Room room;
    private int capacity;
    private int rooms;
    private Long creationTimestamp;
    private final Map<String, List<String>> sent = new HashMap<>();

    public void create(GoogleApiClient apiClient, RoomConfig config) {
        open(apiClient, config, 1 + config.getAutoMatchCriteria().getInt("max_automatch_players"));
        // In this stub onRoomCreated runs inside create, before create returns; the service
        // reports it later, asynchronously.
        config.getRoomUpdateListener().onRoomCreated(STATUS_OK, room);
    }

    public void join(GoogleApiClient apiClient, RoomConfig config) {
        open(apiClient, config, 2);
        config.getRoomUpdateListener().onJoinedRoom(STATUS_OK, room);
    }

    private void open(GoogleApiClient apiClient, RoomConfig config, int capacity) {
        this.config = config;
        this.capacity = capacity;
        room = new Room("room" + ++rooms, creationTimestamp != null ? creationTimestamp : System.currentTimeMillis());
        sent.clear();
        room.participants.add(new Participant(room.getParticipantId(Games.Players.getCurrentPlayerId(apiClient)),
                Games.Players.getCurrentPlayer(apiClient).getDisplayName()));
    }

    public void leave(GoogleApiClient apiClient, RoomUpdateListener listener, String roomId) {
        room = null;
        listener.onLeftRoom(STATUS_OK, roomId);
    }

    public int sendReliableMessage(GoogleApiClient apiClient, ReliableMessageSentCallback callback,
                                   byte[] messageData, String roomId, String recipientParticipantId) {
        // The callback is never told here, and the number returned counts the texts sent to this
        // recipient (1, 2, and so on), where the service returns a token for the callback, or -1
        // on failure.
        List<String> texts = sent.get(recipientParticipantId);
        if (texts == null) sent.put(recipientParticipantId, texts = new ArrayList<>());
        texts.add(new String(messageData));
        return texts.size();
    }

    /** Test hook: rooms made from now on carry this creation time instead of the clock's. */
    public void setCreationTimestampForTest(long millis) {
        creationTimestamp = millis;
    }

    /** Test hook: another player enters the current room; a full room connects. */
    public void joinForTest(String participantId, String displayName) {
        room.participants.add(new Participant(participantId, displayName));
        if (room.participants.size() == capacity) config.getRoomUpdateListener().onRoomConnected(STATUS_OK, room);
    }

    /** Test hook: a reliable message from a participant of the current room. */
    public void receiveForTest(String text) {
        config.getMessageReceivedListener().onRealTimeMessageReceived(new RealTimeMessage(text.getBytes()));
    }

    /** Test hook: the texts sent to one participant since the room was made, oldest first. */
    public List<String> sentForTest(String recipientParticipantId) {
        List<String> texts = sent.get(recipientParticipantId);
        return texts == null ? new ArrayList<String>() : texts;
    }

    /** Test hook: the room this player is in, or null. */
    public Room roomForTest() {
        return room;
    }
}

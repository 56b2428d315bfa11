/*
 * Stand-in for the Google Play games services real-time Room: its id, creation time and
 * participants, in the order they entered it.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String roomId;
    private final long creationTimestamp;
    final ArrayList<Participant> participants = new ArrayList<>();

    Room(String roomId, long creationTimestamp) {
        this.roomId = roomId;
        this.creationTimestamp = creationTimestamp;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Participant participant : participants) ids.add(participant.getParticipantId());
        return ids;
    }

    /** A player's participant id in this room: "p_" and the player id. */
    public String getParticipantId(String playerId) {
        return "p_" + playerId;
    }

    public Participant getParticipant(String participantId) {
        for (Participant participant : participants)
            if (participant.getParticipantId().equals(participantId)) return participant;
        return null;
    }
}

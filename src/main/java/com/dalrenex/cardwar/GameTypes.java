/*
 * Groups the enum types the game uses for zones, card colours, card faces, play direction and turn
 * phases; the outer class holds no fields or methods.
 */
package com.dalrenex.cardwar;

public class GameTypes {

    public enum Zone {

        PLAYED_DECK,
        REMAINING_DECK,
        PLAYER
    }

    public enum CardColor {

        BLUE,
        GREEN,
        RED,
        YELLOW
    }

    public enum CardFace {

        /**
         * Declaration order fixes ordinal(), so ZERO through NINE take ordinals 0 to 9.
         */
        ZERO,
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE,
        SKIP, REVERSE, DRAW_2, WILD_DRAW_4,
        WILD
    }

    public enum Direction {

        CLOCK_WISE,
        ANTI_CLOCK_WISE
    }

    public enum Phase {

        GAME_START,
        WAITING_PENALTY, WAITING_PENALTY_COLLECT,
        WAITING_CHALLENGE,
        WAITING_THROW_CARD,
        WAITING_GENERAL
    }
}

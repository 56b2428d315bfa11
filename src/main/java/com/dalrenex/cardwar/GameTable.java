/*
 * Keeps the whole state of one match: hands dealt from a Deck at construction, the top card and
 * the one before it, the current and previous player, a Phase and per-turn flags, plus every UI
 * panel, each built with this table. A round starts in startRound, resume applies the top card's
 * effect through applyCardEffect, and each turn ends in endTurn, which either shows a result or
 * moves on through advanceTurn and getNextSeat. In online play scheduleState reads messages from
 * the bridge: it polls until one is waiting, then dispatches on the number before the first "~".
 * Every handler first checks the phase with expectState and switches to WAITING_GENERAL before
 * acting.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;
import com.dalrenex.cardwar.GameTypes.Direction;
import com.dalrenex.cardwar.GameTypes.Phase;

import java.util.ArrayList;
import java.util.Random;

// GameTable: The central game state. Holds references to all player hands,
// the deck, and UI panels. Manages game state transitions between phases.
public class GameTable {

    /**
     * Cards dealt to each hand by both constructors; with 4 players that is 28 draws from the deck
     * before startRound takes the first top card.
     */
    private int                  handSize = 7;                   // Cards per player
    /**
     * Top card of the played pile; setLastCard moves the old value into previousCard, which
     * startRound resets to null.
     */
    private Card                 lastCard;

    private Card                 previousCard;

    private boolean              turnButtonsShown = false;
    /**
     * Both are cleared at the start of applyCardEffect and set only through setHandSpun and
     * setPointerTurned.
     */
    private boolean              handSpun = false;
    private boolean              pointerTurned = false;
    /**
     * Makes the top card's effect run once: set by applyCardEffect and by advanceTurn for REVERSE,
     * and cleared only through clearCardEffect.
     */
    private boolean cardEffectApplied    = false;
    /**
     * Set by markHurrayAnnounced and cleared in endTurn; while true no catch can succeed.
     */
    private boolean hurrayAnnounced          = false;
    private boolean hurrayCatchable      = false;

    private boolean                    online             = false;

    /**
     * Counts collect and done responses in the current penalty round and is reset in endTurn. The
     * round closes when it reaches playerCount - 1, one response from every other player.
     */
    private int                  collectCount         = 0;
    /**
     * Grows by 2 on each addPenaltyCount, so three calls give 6, until resetPenaltyCount sets it
     * back to 0.
     */
    private int                  penaltyCount        = 0;

    private boolean              waitingForTurn   = false;
    /**
     * Handlers set this to WAITING_GENERAL before they act, so a repeated message for the phase
     * just handled fails expectState.
     */
    private Phase                        phase            = Phase.GAME_START;
    private int playerCount;
    private int matchPoint;

    private boolean sound;
    private boolean music;
    private boolean dragCards;
    private boolean stackingAllowed;
    private boolean challengeAllowed;
    private boolean hurrayAllowed;

    /**
     * True once a missed Hurray is caught or a peer reports it; endTurn consumes it by showing
     * warResultDialog instead of advancing the turn.
     */
    private boolean              penaltyResult;

    private BattleResultPanel         battleResultPanel;
    /**
     * Null until endTurn finds the current hand empty; once set, endTurn and applyCardEffect show
     * the end panel instead of going on.
     */
    private PlayerHand winner;
    private GameServices           services;
    private TableBackground              tableBackground;
    private ArrayList<PlayerHand> players;
    private ArrayList<Integer>                     scores;
    private PlayerHand currentPlayer;
    private PlayerHand previousPlayer;
    private Deck                         deck;
    private DeckManager                deckManager;
    /**
     * 0 for slow, 1 by default, 2 for fast, as mapped in the constructors.
     */
    private int                  speed;
    private boolean              started;
    /**
     * Only the online constructor sets it; startRound seeds the first-player pick with it so every
     * device chooses the same seat.
     */
    private long                 seed;
    private ToggleControl                toggleControl;
    private MenuButton2                  hurrayButton;
    private EndTurnButton endTurnButton;
    private OrbitingCard orbitingCard;
    private ToggleImage                  toggleImage;
    private MenuButton                   menuButton;
    private TableView                    tableView;
    private SpinnerActor spinner;
    private GameOverPanel       gameOverPanel;
    private WarResultDialog warResultDialog;
    private WarDialog warDialog;
    private DialogPanel             dialogPanel;
    private TimerLabel                   timerLabel;

    private SuitPickerPanel      colorPicker;
    private ColorPicker challengeDialog;
    private ResultPanel                  resultPanel;
    private ScorePanel                   scorePanel;
    private WarPromptPanel               challengePopup;

    private BattleOutcomePanel       battleOutcomePanel;

    /**
     * Offline constructor. names and images must hold at least playerCount entries; images holds
     * 1-based icon numbers, so an entry of 3 asks getPlayerIcon for index 2.
     */
    public GameTable(GameServices app, int playerCount,
                      ArrayList<String> names,
                     ArrayList<Integer> images,
                     int matchPoint, ArrayList<Integer> scores,
                     String speed, boolean sound, boolean music,
                     boolean dragCards, boolean stacking,
                     boolean challenges, boolean hurray) {

        started = false;
        this.services     = app;
        this.playerCount  = playerCount;
        this.matchPoint   = matchPoint;
        this.scores  = scores;
        // Any speed string other than "fast" or "slow" keeps 1; the string must not be null, since
        // equals is called on it.
        this.speed        = 1;
        if (speed.equals("fast")) this.speed = 2;
        else if (speed.equals("slow")) this.speed = 0;
        this.sound       = sound;
        this.music    = music;
        this.dragCards = dragCards;
        this.stackingAllowed   = stacking;
        this.challengeAllowed   = challenges;
        this.hurrayAllowed  = hurray;

        // Initialize shared resources
        tableBackground     = new TableBackground(this);
        // List index is seat - 1: the hand with seat 1 sits at index 0, which is how getNextSeat
        // results are turned back into hands.
        players        = new ArrayList<>(this.playerCount);

        deck           = new Deck(this);
        deckManager      = new DeckManager(this);
        penaltyResult    = false;

        // Create player hands
        PlayerHand player;

        for (int i=1; i<=this.playerCount; i++) {
            player = new PlayerHand(i, this);
            player.setName(names.get(i-1));
            player.setTexture(
                    this.services.getCardSprites()
                            .getPlayerIcon(images.get(i-1) - 1));
            players.add(player);

            // Each hand takes its full handSize in turn, so seat 1 gets the first handSize draws
            // from the deck.
            for (int j=0; j<handSize; j++) {
                Card card = deck.drawCard();
                player.addCard(card);
                card.setOwner(player);
            }
        }

        // The panels come after the hands, deck and flags, so those fields are set when each panel
        // receives this table.
        toggleControl          = new ToggleControl(this);
        hurrayButton    = new MenuButton2(this);
        endTurnButton    = new EndTurnButton(this);
        orbitingCard   = new OrbitingCard    (this);
        toggleImage   = new ToggleImage   (this);
        menuButton     = new MenuButton    (this);
        tableView        = new TableView      (this);
        spinner      = new SpinnerActor   (this);
        gameOverPanel          = new GameOverPanel        (this);
        warDialog          = new WarDialog        (this);
        dialogPanel      = new DialogPanel      (this);
        colorPicker    = new SuitPickerPanel  (this);
        timerLabel        = new TimerLabel        (this);
        challengeDialog    = new ColorPicker  (this);
        battleResultPanel        = new BattleResultPanel        (this);
        winner          = null;
        scorePanel    = new ScorePanel   (this);
        resultPanel  = new ResultPanel (this);
        challengePopup = new WarPromptPanel(this);
        battleOutcomePanel  = new BattleOutcomePanel (this);
        warResultDialog = new WarResultDialog(this);

    }

    // Constructor for an online game
    public GameTable(GameServices app, int playerCount,
                     ArrayList<String> names,
                     ArrayList<Integer> scores,
                     long seed, String speed, boolean sound,
                     boolean music, boolean dragCards,
                     boolean stacking, boolean challenges,
                     boolean hurray) {

        online = true;
        this.seed = seed;
        started = false;
        this.services     = app;
        this.playerCount  = playerCount;
        // -1 makes showEndPanel show resultPanel instead of scorePanel.
        this.matchPoint   = -1;
        this.scores  = scores;
        this.speed        = 1;
        if (speed.equals("fast")) this.speed = 2;
        else if (speed.equals("slow")) this.speed = 0;
        this.sound       = sound;
        this.music    = music;
        this.dragCards = dragCards;
        this.stackingAllowed   = stacking;
        this.challengeAllowed   = challenges;
        this.hurrayAllowed  = hurray;

        // Initialize shared resources
        tableBackground    = new TableBackground(this);
        players      = new ArrayList<>(this.playerCount);

        deck         = new Deck(this);
        deckManager      = new DeckManager(this);
        penaltyResult     = false;

        // Create player hands
        PlayerHand player;
        // Online hands get no texture here; setPlayerImage supplies one later by list index.
        for (int i=1; i<=this.playerCount; i++) {
            player = new PlayerHand(i, this);
            player.setName(names.get(i-1));

            players.add(player);
        }

        // Hands are dealt in the order given by getSeatOfPeer, not list order, so which hand gets
        // which draws follows that mapping.
        for (int i=0; i<this.playerCount; i++){
            // For example, if getSeatOfPeer(0) returns 2, the first handSize draws go to
            // players.get(2), the hand with seat 3. The cast requires services to be a
            // GameScreen2.
            player = players.get(
                    ((GameScreen2)this.services)
                            .getConfig().getSeatOfPeer(i));
            for (int j=0; j<handSize; j++) {
                Card card = deck.drawCard();
                player.addCard(card);
                card.setOwner(player);
            }
        }

        toggleControl          = new ToggleControl(this);
        hurrayButton    = new MenuButton2(this);
        endTurnButton    = new EndTurnButton(this);
        orbitingCard   = new OrbitingCard    (this);
        toggleImage   = new ToggleImage   (this);
        menuButton     = new MenuButton    (this);
        tableView        = new TableView      (this);
        spinner      = new SpinnerActor   (this);
        gameOverPanel          = new GameOverPanel        (this);
        warDialog          = new WarDialog        (this);
        dialogPanel      = new DialogPanel      (this);
        colorPicker    = new SuitPickerPanel  (this);
        timerLabel        = new TimerLabel        (this);
        challengeDialog    = new ColorPicker  (this);
        battleResultPanel        = new BattleResultPanel        (this);
        winner          = null;
        scorePanel    = new ScorePanel   (this);
        resultPanel  = new ResultPanel (this);
        challengePopup = new WarPromptPanel(this);
        battleOutcomePanel  = new BattleOutcomePanel (this);
        warResultDialog = new WarResultDialog(this);

    }


    // Check whether the given state is the expected state.
    private boolean expectState(Phase expected) {
        // On a match this also calls removeMessage on the bridge before returning true. A
        // message for another state is dropped too, and the table goes on waiting in its own.
        if (phase != expected) {
            // Scheduling the current phase again starts a fresh poll, so the table keeps reading
            // messages after dropping a mismatched one.
            getApp().getBridge().removeMessage();
            scheduleState(phase);
            return false;
        }
        else {
            getApp().getBridge().removeMessage();
            return true;
        }
    }

    public boolean isStarted() {return started;}

    public WarDialog getWarDialog() {return warDialog;}

    public ToggleControl getToggleControl() {
        return toggleControl;
    }

    public SuitPickerPanel getColorPicker() {
        return colorPicker;
    }

    public MenuButton2 getHurrayButton() {
        return hurrayButton;
    }

    public DialogPanel getDialogPanel() {return dialogPanel;}

    public void markHurrayAnnounced() {hurrayAnnounced = true;}

    public int getMatchPoint() {return matchPoint;}

    public int getTotalPoints() {
        int sum = 0;
        for (int j=0; j<playerCount; j++) {
            // This sums getPoints over all players.
            sum += players.get(j).getPoints();
        }
        return sum;
    }

    public ArrayList<Integer> getScores() {return scores;}

    public BattleResultPanel getBattleResultPanel() {
        return battleResultPanel;
    }

    public BattleOutcomePanel getBattleOutcomePanel() {
        return battleOutcomePanel;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isMusic() {
        return music;
    }

    public TableView getTableView() {
        return tableView;
    }

    public long getSeed() {
        return seed;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Handler for message code 1: the current player draws one card. Like every handler below, it
     * acts only in its expected phase.
     */
    public void onPlayerDrawCard() {
        if (!expectState(Phase.WAITING_THROW_CARD))
            return;
        phase = Phase.WAITING_GENERAL;

        currentPlayer.drawCards(1, true, false);
    }

    /**
     * Handler for code 2, which opens warDialog.
     */
    public void onPlayerPass() {
        if (!expectState(Phase.WAITING_THROW_CARD))
            return;
        phase = Phase.WAITING_GENERAL;

        // Show the dialog
        getWarDialog().show();
    }

    public void onPlayerHurray() {
        if (!expectState(Phase.WAITING_THROW_CARD))
            return;
        phase = Phase.WAITING_GENERAL;

        getDialogPanel().showDialog(false);
    }

    /**
     * Codes 5 and 6 answer the challenge that applyCardEffect waits for online: 5 opens
     * challengePopup for the previous player and card, and 6 makes the current player draw 4.
     */
    public void onChallengeAccept() {
        if (!expectState(Phase.WAITING_CHALLENGE))
            return;
        phase = Phase.WAITING_GENERAL;

        challengePopup.showPrompt(previousPlayer, previousCard);
    }

    public void onChallengeDecline() {
        if (!expectState(Phase.WAITING_CHALLENGE))
            return;
        phase = Phase.WAITING_GENERAL;

        currentPlayer.drawCards(4, true, false);
    }

    /**
     * Code 7 counts a collecting response and marks the penalty as caught; code 8 in onPenaltyDone
     * counts one without changing penaltyResult. With 4 players, the third response of either kind
     * sends the result and ends the turn, while the first two wait for more.
     */
    public void onPenaltyCollect() {
        if (!expectState(Phase.WAITING_PENALTY_COLLECT))
            return;
        phase = Phase.WAITING_GENERAL;

        penaltyResult = true;
        collectCount++;
        // Count the state
        if (collectCount == playerCount - 1) {
            // Send the result back
            getApp().getBridge().sendData(("9~" + penaltyResult).getBytes());
            // end the turn
            endTurn();
        }
        else scheduleState(Phase.WAITING_PENALTY_COLLECT);
    }

    public void onPenaltyDone() {
        if (!expectState(Phase.WAITING_PENALTY_COLLECT))
            return;
        phase = Phase.WAITING_GENERAL;

        collectCount++;
        // Count the state
        if (collectCount == playerCount - 1) {
            // Send the result back
            getApp().getBridge().sendData(("9~" + penaltyResult).getBytes());
            // end the turn
            endTurn();
        }
        else scheduleState(Phase.WAITING_PENALTY_COLLECT);
    }

    public ToggleImage getSortToggle() {
        return toggleImage;
    }

    /**
     * index is 0-based, one less than the seat.
     */
    public String getPlayerName(int index) {
        return players.get(index).getLabel();
    }

    // Initial stage: pick the first player and deal the first card
    public void startRound() {

        // This sends one requestAvatar call per seat 0..playerCount-1.
        if (isOnline()) {
            for (int i=0; i<playerCount; i++) {
                services.getBridge().requestAvatar(i);
            }
        }

        services.getSounds().startBackgroundMusic();

        // Choose the first player
        if (isOnline()) {
            // A Random seeded with the shared seed picks the same start index on every device,
            // which is then mapped through getSeatOfPeer.
            currentPlayer = players.get(
                    ((GameScreen2)services).getConfig().getSeatOfPeer(
                            new Random(getSeed()).nextInt(playerCount)));
        }
        else {
            // Offline the pick is unseeded, so each game may start with any hand.
            currentPlayer = players.get(
                    new Random().nextInt(playerCount));
        }
        previousPlayer = null;

        // Draw the first card, never a wild one
        while (true) {
            // peekCard leaves the card in the deck, so a wild on top is only reshuffled, never
            // removed; the loop ends once a non-wild card can be drawn.
            lastCard = deck.peekCard();
            if (lastCard.getValue() == CardFace.WILD_DRAW_4 || lastCard.getValue() == CardFace.WILD) {
                // Shuffle and redraw
                deck.shuffle();
            } else {
                lastCard = deck.drawCard();
                break;
            }
        }
        // The first card goes onto the played pile without setLastCard, so previousCard stays null
        // for the first turn.
        deckManager.playCard(lastCard);
        previousCard = null;

        // Counts are refreshed for every hand after the deal.
        for (int i=0; i<playerCount; i++) players.get(i).updateCount();

        // Place the moving card
        orbitingCard.placeAtStart();
        // Only the hand at index 0, seat 1, is laid out and added to the stage;
        // resetFirstPlayerHand lays out the same hand again.
        players.get(0).layoutCards();
        players.get(0).addCardsToStage();
    }

    public void setPlayerImage(int index, Texture image) {
        players.get(index).setTexture(new TextureRegion(image));
    }

    /**
     * Sets the phase, then polls the bridge. With a message waiting, a zero-delay task reads it
     * and calls the handler for its code, whose expectState removes it; with none, the same call
     * repeats every 0.1 seconds. Timer tasks run on the libGDX application thread.
     */
    public void scheduleState(Phase state) {
        phase = state;
        if (services.getBridge().hasMessage()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    String message = services.getBridge().getMessage();
                    // The code is the number before the first "~"; "7~".split("~") gives just "7",
                    // since Java drops trailing empty strings. Codes outside 1 to 9 match no case.
                    int requestCode = Integer.parseInt(message.split("~")[0]);
                    switch (requestCode){
                        case 1: onPlayerDrawCard(); break;
                        case 2: onPlayerPass(); break;
                        case 3: applyPlayedCard(message); break;
                        case 4: onPlayerHurray(); break;
                        case 5: onChallengeAccept(); break;
                        case 6: onChallengeDecline(); break;
                        case 7: onPenaltyCollect(); break;
                        case 8: onPenaltyDone(); break;
                        case 9: applyPenaltyResult(message); break;
                    }
                }
            }, 0);
        }
        else {
            // Not connected yet: try again shortly
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    scheduleState(state);
                }
            }, 0.1f);
        }
    }

    public void setLastCard(Card card) {
        previousCard = lastCard;
        lastCard = card;
    }

    /**
     * Handler for code 3. The text after the first "~" names the card to find in the current hand,
     * and its part before "#" is a CardColor ordinal: "2#..." sets the third constant. A number
     * matching no ordinal leaves the color as it was.
     */
    public void applyPlayedCard(String message) {
        if (!expectState(Phase.WAITING_THROW_CARD))
            return;
        phase = Phase.WAITING_GENERAL;

        String[] info = message.split("~");
        String cardValue = info[1];
        Card thrownCard = currentPlayer.findCard(cardValue, null);
        String[] cardStr = cardValue.split("#");
        int colorInt = Integer.parseInt(cardStr[0]);
        for (CardColor p :CardColor.values()) {
            if (p.ordinal() == colorInt) {
                thrownCard.setColor(p);
                break;
            }
        }
        currentPlayer.removeCard(thrownCard);
        setLastCard(thrownCard);
        getPlayedPile().playCard(thrownCard);
    }

    public void showTurnButtons(boolean active) {
        boolean show = false;
        if (active) {
            // When active, the control is switched to draw and then shown. turnButtonsShown always mirrors
            // whether it is shown.
            toggleControl.setPassState(false);
            show = true;
        }
        // When inactive, both the toggle control and the Hurray button are hidden.
        toggleControl.setVisibleState(show);
        hurrayButton.setShown(show);
        turnButtonsShown = show;
    }

    public void resetFirstPlayerHand() {
        players.get(0).layoutCards();
    }

    public TableBackground getTableBackground() {
        return tableBackground;
    }

    public boolean isDragCards() {
        return dragCards;
    }

    public boolean isChallengeAllowed() {
        return challengeAllowed;
    }

    public boolean isStackingAllowed() {
        return stackingAllowed;
    }

    public boolean isHurrayAllowed() {
        return hurrayAllowed;
    }

    public int getPenaltyCount() {
        return penaltyCount;
    }

    public void resetPenaltyCount() {
        penaltyCount = 0;
    }

    public void addPenaltyCount() {
        penaltyCount += 2;
    }

    public boolean isWaitingForTurn() {
        return waitingForTurn;
    }

    /**
     * Handler for code 9, valid only after handlePenalty set WAITING_PENALTY. Boolean.parseBoolean
     * yields true only for "true" in any case, so any other text ends the turn without a penalty.
     */
    public void applyPenaltyResult(String message) {
        if (!expectState(Phase.WAITING_PENALTY))
            return;
        phase = Phase.WAITING_GENERAL;

        String[] info = message.split("~");
        penaltyResult = Boolean.parseBoolean(info[1]);
        endTurn();
    }

    // calculate the position of the next player
    public int getNextSeat(boolean reversed) {
        int i = currentPlayer.getSeat();
        int j = 1;

        // reversed flips the spinner's direction for this lookup.
        if ((spinner.getDirection() == Direction.CLOCK_WISE && !reversed) ||
                (spinner.getDirection() == Direction.ANTI_CLOCK_WISE && reversed)) {
            if (i < playerCount) {
                j = i + 1;
            }
        } else {
            j = i > 1 ? i - 1 : playerCount;
        }
        return j;
    }

    /**
     * Marks the table started and applies the top card's effect, which begins the current player's
     * turn or shows a panel.
     */
    public void resume() {
        started = true;
        applyCardEffect();
    }

    public void showResultPanel(int finalTime) {
        resultPanel.showResult(winner, finalTime);
    }

    public TextureRegion getPlayerImage(int index) {
        return players.get(index).getTexture();
    }

    public Card getLastCard() {
        return lastCard;
    }

    public void setHurrayCatchable(boolean catchable) {
        // checkHurrayCatch and onCatchPressed read it.
        hurrayCatchable = catchable;
    }

    public GameServices getApp() {
        return services;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
        getApp().getSounds()
                .setSoundEnabled(sound);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setMusic(boolean music) {
        this.music = music;
        getApp().getSounds().setMusicEnabled(music);
        if (this.music) services.getSounds().startBackgroundMusic();
        else services.getSounds().stopBackgroundMusic();
    }

    public PlayerHand getCurrentPlayer() {
        return currentPlayer;
    }

    public void setDragCards(boolean dragCards) {
        this.dragCards = dragCards;
    }

    /**
     * When the current hand is human, this device collects responses from the others. Otherwise it
     * waits for the code 9 result and, unless a catch is already recorded, sends "8~", the done
     * code, to the peer that owns the current seat.
     */
    public void handlePenalty() {
        if (currentPlayer.isHuman()) {
            scheduleState(Phase.WAITING_PENALTY_COLLECT);
        }
        else {
            scheduleState(Phase.WAITING_PENALTY);
            if (!penaltyResult) {
                // Send a message to the current player's peer
                int index = ((GameScreen2)services).getConfig()
                        .getPeerOfSeat(currentPlayer.getSeat() - 1);
                getApp().getBridge().sendToPeer(index, "8~".getBytes());
            }
        }
    }

    public void setWaitingForTurn(boolean waitingForTurn) {
        this.waitingForTurn = waitingForTurn;
    }

    /**
     * Resets the per-turn flags and collectCount first. A hand emptied in this turn only records
     * winner here; the turn still advances, and the end panel appears when applyCardEffect or the
     * next endTurn sees winner set.
     */
    public void endTurn() {
        currentPlayer.setTurnEnded(false);
        currentPlayer.setDrewCard(false);
        currentPlayer.setHurrayCalled(false);
        hurrayAnnounced = false;
        collectCount = 0;

        if (winner != null) {
            showEndPanel();
            return;
        }

        if (currentPlayer.getCardCount() == 0) {
            winner  = currentPlayer;
        }

        // Handle the missed-Hurray penalty
        if (penaltyResult) {
            penaltyResult = false;

            // Show outcome
            warResultDialog.show();
            return;
        }

        // Advance to next player
        advanceTurn();
    }

    public void advanceTurn() {
        // Apply a pending REVERSE effect first
        if (!cardEffectApplied && lastCard.getValue() == CardFace.REVERSE) {
            cardEffectApplied = true;
            spinner.toggleDirection();
            return;
        }
        previousPlayer = currentPlayer;
        // getNextSeat returns a 1-based seat, so - 1 turns it into the list index.
        currentPlayer = players.get(getNextSeat(false)-1);
        currentPlayer.spin();
        orbitingCard.animateToPosition();
    }

    /**
     * Offline check for a missed Hurray by the computer. With 2 players it never catches when the
     * current player is a computer; otherwise a passing check succeeds half the time through
     * nextInt(2).
     */
    public void checkHurrayCatch() {

        if(isOnline()) return;

        if (!hurrayAllowed) return;

        // A catch needs hurrayCatchable, no pending result, exactly one card in the current hand
        // and no Hurray announced this turn.
        if (!hurrayCatchable || penaltyResult || currentPlayer.getCardCount() != 1 || hurrayAnnounced) return;


        if (playerCount == 2 && !currentPlayer.isHuman()) return;

        // Randomly decide whether the catch succeeds
        if (new Random().nextInt(2) == 0) {
            hurrayCatchable = false;
            penaltyResult = true;
        }

    }

    public void showOnlyHurrayButton() {
        toggleControl.setVisibleState(false);
        hurrayButton.setShown(true);
        // Unlike showTurnButtons, this hides the control but sets turnButtonsShown to true.
        turnButtonsShown    = true;
    }

    public PlayerHand getNextPlayer() {
        return players.get(getNextSeat(false) - 1);
    }

    /**
     * The reversed lookup gives the neighbour on the other side: clockwise with 4 players and
     * current seat 1, it returns the hand at index 3, seat 4.
     */
    public PlayerHand getPreviousPlayer() {
        return players.get(getNextSeat(true) - 1);
    }

    public int getBestTime() {
        return getApp().getBridge().getBestTime();
    }

    public void showEndPanel() {

        // matchPoint -1, set only by the online constructor, shows resultPanel; any other value
        // shows scorePanel.
        if (matchPoint == -1) {
            resultPanel.showResult(winner, timerLabel.getSeconds());
        } else {
            // Show score panel
            scorePanel.showRows(winner, timerLabel.getSeconds());
        }
    }

    /**
     * Runs the top card's effect once per card: when cardEffectApplied is already set, it only
     * begins the current turn, unless a winner exists. SKIP shows gameOverPanel, REVERSE flips the
     * spinner, DRAW_2 lets the current player respond, WILD_DRAW_4 may lead to a challenge, and
     * WILD or any other face begins the turn.
     */
    public void applyCardEffect() {
        handSpun    = false;
        pointerTurned = false;
        if (cardEffectApplied) {
            // Card effect already handled
            if (winner != null) {
                showEndPanel();
                return;
            }
            currentPlayer.beginTurn();
            return;
        }

        // Otherwise, apply the actual card effect
        cardEffectApplied = true;
        switch (lastCard.getValue()) {
            case SKIP:
                if (winner != null) {
                    showEndPanel();
                    return;
                }
                gameOverPanel.show();
                return;
            case REVERSE:
                if (winner != null) {
                    showEndPanel();
                    return;
                }
                spinner.toggleDirection();
                return;

            case DRAW_2:
                if (winner != null) {
                    showEndPanel();
                    return;
                }
                currentPlayer.respondToDrawTwo();
                return;
            case WILD_DRAW_4:
                // Challenges apply only when a previous player still holds cards and
                // the earlier top card was not a wild.
                if (challengeAllowed) {
                    // A human current player gets challengeDialog for the previous player and
                    // card.
                    if (currentPlayer.isHuman() && previousPlayer != null && previousPlayer.getCardCount() != 0 && previousCard.getValue() != CardFace.WILD && previousCard.getValue() != CardFace.WILD_DRAW_4 && challengeAllowed) {
                        challengeDialog.showFor(previousPlayer, previousCard);
                        return;
                    } else if (!currentPlayer.isHuman() && previousPlayer != null && previousPlayer.getCardCount() != 0 && previousCard.getValue() != CardFace.WILD && previousCard.getValue() != CardFace.WILD_DRAW_4) {
                        // Online, a computer seat's choice comes from its peer as code 5 or 6;
                        // offline, a computer challenges with a chance of 1 in 6 from nextInt(6),
                        // and otherwise draws 4.
                        if (isOnline()) {
                            scheduleState(Phase.WAITING_CHALLENGE);
                            return;
                        }
                        if (new Random().nextInt(6) == 0) {
                            challengePopup.showPrompt(previousPlayer, previousCard);
                            return;
                        }
                    }
                }
                // Force the current player to draw 4 cards immediately
                currentPlayer.drawCards(4, true, false);
                return;

            case WILD:
                if (winner != null) {
                    showEndPanel();
                    return;
                }
                break;

            default:
                if (winner != null) {
                    showEndPanel();
                    return;
                }
                break;
        }
        currentPlayer.beginTurn();
    }

    public void onDrawPassPressed() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The turn-ended flag is consumed so one press acts once, and touch on the control
                // is turned off before the action runs.
                if (currentPlayer.isTurnEnded()) {
                    currentPlayer.setTurnEnded(false);
                    toggleControl.setTouchEnabled(false);
                    // The draw state draws one card; the pass state passes the turn.
                    if (toggleControl.isDrawState()) {
                        currentPlayer.onDraw();
                    } else {
                        currentPlayer.onPass();
                    }
                }
            }
        }, 0);
    }

    // Schedules the catch of a player who missed the Hurray call
    public void onCatchPressed() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // These are the same conditions as checkHurrayCatch, but without the random roll or
                // the 2-player limit.
                if (hurrayCatchable && !penaltyResult && currentPlayer.getCardCount() == 1 && !hurrayAnnounced) {
                    // Clearing hurrayCatchable stops a second catch of the same miss.
                    hurrayCatchable = false;
                    penaltyResult = true;
                    if (isOnline()) {
                        // This seat maps through getPeerOfSeat, and "7~" reaches that peer as the
                        // penalty-collect code.
                        int index = ((GameScreen2)services).getConfig()
                                .getPeerOfSeat(
                                currentPlayer.getSeat()-1);
                        getApp().getBridge().sendToPeer(index, "7~".getBytes());
                    }
                }
            }
        }, 0);
    }

    public void onHurrayPressed() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The turn-ended flag is consumed so onCall runs once per ended turn.
                if (currentPlayer.isTurnEnded()) {
                    currentPlayer.setTurnEnded(false);
                    hurrayButton.setEnabledState(false);

                    currentPlayer.onCall();
                }
            }
        }, 0);
    }

    public boolean isHandSpun()  { return handSpun; }
    public boolean isPointerTurned() {return pointerTurned;}

    public void setHandSpun() {handSpun = true;}

    public void setPointerTurned() {pointerTurned = true;}

    public Deck getDeck() {
        return deck;
    }

    public DeckManager getPlayedPile() {
        return deckManager;
    }

    /**
     * Until this is called, applyCardEffect treats the next top card's effect as already handled
     * and only begins the turn.
     */
    public void clearCardEffect() {cardEffectApplied = false;}

    // The number of played cards DeckManager keeps on the stage.
    public int getBaseDeckSize() {return 3;}
}

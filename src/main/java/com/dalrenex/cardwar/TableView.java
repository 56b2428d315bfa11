package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;

/**
 * Settings view with three speed options, two icon toggles, a labeled toggle and a header. Each
 * part is added to the stage on its own, so visibility and x() calls are passed to every part by
 * hand.
 */
public class TableView extends b_2 {
    private GameTable game;

    private com.badlogic.gdx.graphics.g2d.n tableRegion;
    private com.badlogic.gdx.graphics.g2d.n trayRegion;
    private PileArea pileArea;
    private com.badlogic.gdx.e.a.b.b titleLabel;
    private com.badlogic.gdx.e.a.b.b statusLabel;

    private OptionButton option1;
    private OptionButton option2;
    private OptionButton option3;

    private ToggleIcon firstToggle;
    private ToggleIcon secondToggle;
    private LabeledToggle thirdToggle;

    private HeaderPanel headerPanel;

    /**
     * Lets the inner classes reach this instance; HeaderPanel's click uses it to hide the whole
     * view.
     */
    public TableView self() {
        return this;
    }

    public TableView(GameTable game) {
        this.game = game;

        tableRegion = this.game.getApp().getTextures().getPanel();
        trayRegion = this.game.getApp().getTextures().getPanel();
        e((float)com.badlogic.gdx.g.b.c() / 8f);
        d((float)com.badlogic.gdx.g.b.b());
        // Uses l() as it stands after the call above.
        a(0f, (float)com.badlogic.gdx.g.b.c() - (float)l());
        titleLabel = new com.badlogic.gdx.e.a.b.b(
                this.game.getApp().getStrings().getTitleText(),
                this.game.getApp().getStyles().getTitleStyle());
        titleLabel.a((float)com.badlogic.gdx.g.b.b() / 2f -
                (float)titleLabel.k() / 2f,
                (float)com.badlogic.gdx.g.b.c() * 0.9f);
        // The tray is 0.75 of b() wide and c()/3 high. With c()=1200 and l()=150, its y is
        // 1200-150-400-60 = 590.
        pileArea = new PileArea(
                (float)com.badlogic.gdx.g.b.b() / 8f,
                ((float)com.badlogic.gdx.g.b.c() -
                 (float)l()) - 2f *
                 ((float)com.badlogic.gdx.g.b.c() / 6f) -
                 (float)com.badlogic.gdx.g.b.c() / 20f,
                0, 0,
                1.5f *
                ((float)com.badlogic.gdx.g.b.b() / 2f),
                2f *
                ((float)com.badlogic.gdx.g.b.c() / 6f),
                1f, 1f, 0);

        statusLabel = new com.badlogic.gdx.e.a.b.b(
                this.game.getApp().getStrings().getStatusText(),
                this.game.getApp().getStyles().getTitleStyle());
        // Centered across the tray and within its upper half. With y=590, height 400 and a 40-high
        // label, the label's y is 590+200+80 = 870.
        statusLabel.a(
                pileArea.x + ((float)pileArea.width -
                 (float)statusLabel.k()) / 2f,
                pileArea.y + ((float)pileArea.height) / 2f +
                 ((float)pileArea.height / 2f -
                 (float)statusLabel.l()) / 2f);

        // Speed N belongs to option N+1. At most one option starts selected, and none does if
        // getSpeed() is outside 0..2. The y uses the same c()/10 that OptionButton passes to e(),
        // splitting the rest of the tray's lower half evenly.
        option1 = new OptionButton(game.getSpeed() == 0, 1,
                this.game.getApp().getStrings().getFirstOptionText(),
                pileArea.x + (3f * (float)com.badlogic.gdx.g.b.b() / 80f),
                pileArea.y + ((float)pileArea.height / 2f - (float)com.badlogic.gdx.g.b.c() / 10f) / 2f);
        // Each step is b()/5, the value OptionButton passes to d(), plus a 3b()/80 gap. With
        // b()=1600 that is 320+60 = 380.
        option2 = new OptionButton(game.getSpeed() == 1, 2,
                this.game.getApp().getStrings().getSecondOptionText(),
                option1.i() + (3f * (float)com.badlogic.gdx.g.b.b() / 80f) + (float)com.badlogic.gdx.g.b.b() / 5f,
                option1.j());

        option3 = new OptionButton(game.getSpeed() == 2, 3,
                this.game.getApp().getStrings().getThirdOptionText(),
                option2.i() + (3f * (float)com.badlogic.gdx.g.b.b() / 80f) + (float)com.badlogic.gdx.g.b.b() / 5f,
                option2.j());

        // The ids 4..6 must match the cases in selectOption. The row sits c()/6+c()/20 below the
        // tray; c()/6 is the value ToggleIcon passes to e().
        firstToggle = new ToggleIcon(game.isFastMode(), 4,
                pileArea.x,
                pileArea.y - ((float)com.badlogic.gdx.g.b.c() / 6f + (float)com.badlogic.gdx.g.b.c() / 20f),
                this.game.getApp().getTextures().getFastModeOnIcon(),
                this.game.getApp().getTextures().getFastModeOffIcon());

        secondToggle = new ToggleIcon(game.isSoundOn(), 5,
                firstToggle.i() + (float)com.badlogic.gdx.g.b.b() / 6f + (float)com.badlogic.gdx.g.b.b() / 100f,
                firstToggle.j(),
                this.game.getApp().getTextures().getSoundOnIcon(),
                this.game.getApp().getTextures().getSoundOffIcon());

        // Starts from isHostMode(). selectOption case 6 saves host mode but applies it to the game
        // through setChallengeAllowed.
        thirdToggle = new LabeledToggle(game.isHostMode(), 6,
                secondToggle.i() + (float)com.badlogic.gdx.g.b.b() / 6f + (float)com.badlogic.gdx.g.b.b() / 100f,
                secondToggle.j());

        // Built last. HeaderPanel reaches game through self(), which is already set by now.
        headerPanel = new HeaderPanel(
            this.game.getApp().getTextures().getHeader());

        // Must follow the construction of every part, because the a(boolean) override below
        // dereferences each of them.
        a(false);
        this.game.getApp().getStage().b(this);
        this.game.getApp().getStage().b(titleLabel);
        this.game.getApp().getStage().b(statusLabel);
    }

    /**
     * x() reaches every part before they are made visible.
     */
    public void show() {
        x();
        a(true);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        this.game.getGameDeck().a(batch, parentAlpha);
        batch.a(tableRegion,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
        batch.a(trayRegion,
                pileArea.x, pileArea.y,
                pileArea.width, pileArea.height);
    }

    /**
     * A part added here must also be added to x() below, since each part is added to the stage on
     * its own.
     */
    @Override
    public void a(boolean visible) {
        super.a(visible);
        headerPanel.a(visible);
        titleLabel.a(visible);
        statusLabel.a(visible);
        option1.a(visible);
        option2.a(visible);
        option3.a(visible);
        firstToggle.a(visible);
        secondToggle.a(visible);
        thirdToggle.a(visible);
    }

    /**
     * Ids 1..3 pick speed 0..2 and ids 4..6 flip a toggle. Each case saves the setting, then
     * applies it to the game. Unknown ids do nothing.
     */
    public void selectOption(int optionId) {
        switch (optionId) {
            // The clicked option has already marked itself selected, so only the other two are
            // cleared.
            case 1:
                option3.setSelected(false);
                option2.setSelected(false);
                game.getApp().getSettings().saveSpeed(0);
                game.setSpeed(0);
                break;
            case 2:
                option1.setSelected(false);
                option3.setSelected(false);
                game.getApp().getSettings().saveSpeed(1);
                game.setSpeed(1);
                break;
            case 3:
                option1.setSelected(false);
                option2.setSelected(false);
                game.getApp().getSettings().saveSpeed(2);
                game.setSpeed(2);
                break;
            case 4:
                // Fast Mode.
                firstToggle.setOn(!firstToggle.isOn());
                game.getApp().getSettings().saveFastMode(firstToggle.isOn());
                game.setFastMode(firstToggle.isOn());
                break;
            case 5:
                // Sound on/off.
                secondToggle.setOn(!secondToggle.isOn());
                game.getApp().getSettings().saveSoundOn(secondToggle.isOn());
                game.setSoundOn(secondToggle.isOn());
                break;
            case 6:
                // Host Mode.
                thirdToggle.setOn(!thirdToggle.isOn());
                game.getApp().getSettings().saveHostMode(thirdToggle.isOn());
                game.setChallengeAllowed(thirdToggle.isOn());
                break;
            default:
                // Shouldn't happen.
        }
    }

    @Override
    public void x() {
        super.x();
        headerPanel.x();
        titleLabel.x();
        statusLabel.x();
        option1.x();
        option2.x();
        option3.x();
        firstToggle.x();
        secondToggle.x();
        thirdToggle.x();
    }


    /**
     * An option to select game speed.
     */
    private class OptionButton extends b_2 {
        private com.badlogic.gdx.graphics.g2d.n onRegion;
        private com.badlogic.gdx.graphics.g2d.n offRegion;
        private com.badlogic.gdx.e.a.b.b label;
        private int optionId;
        private boolean selected;

        /**
         * The label is placed relative to x and y, not i() and j().
         */
        public OptionButton(boolean selected, int optionId, String text, float x, float y) {
            e((float)com.badlogic.gdx.g.b.c() / 10f);
            d((float)com.badlogic.gdx.g.b.b() / 5f);

            onRegion = game.getApp().getTextures().getOptionOn();
            offRegion = game.getApp().getTextures().getOptionOff();
            this.optionId = optionId;
            this.selected = selected;

            label = new com.badlogic.gdx.e.a.b.b(text, game.getApp().getStyles().getOptionStyle());
            label.a((float)(k() - label.k()) / 2f + x,
                    (float)(l() - label.l()) / 2f + y);
            a(x, y);
            // clickListener is a field initializer, so it is already set when this body runs. The
            // label shares it, so tapping the text counts as tapping the option.
            a(clickListener);
            label.a(clickListener);

            a(false);
            game.getApp().getStage().b(this);
            game.getApp().getStage().b(label);
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            super.a(batch, parentAlpha);
            if (selected) {
                batch.a(onRegion,
                        i(), j(),
                        r(), s(),
                        k(), l(),
                        t(), u(),
                        v());
            } else {
                batch.a(offRegion,
                        i(), j(),
                        r(), s(),
                        k(), l(),
                        t(), u(),
                        v());
            }
        }

        @Override
        public void a(boolean visible) {
            super.a(visible);
            label.a(visible);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void x() {
            super.x();
            label.x();
        }

        private final com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event,
                float x, float y) {
                super.b(event, x, y);
                com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
                    @Override
                    public void run() {
                        // Taps on the selected option are ignored, so selectOption runs only on a
                        // change. selected is set here because selectOption never sets the clicked
                        // option itself.
                        if (!selected) {
                            selected = true;
                            selectOption(optionId);
                        }
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * Not really a button; more of an icon that has graphics for ON/OFF
     * or toggled state.
     */
    private class ToggleIcon extends b_2 {
        private com.badlogic.gdx.graphics.g2d.n onRegion;
        private com.badlogic.gdx.graphics.g2d.n offRegion;
        private com.badlogic.gdx.graphics.g2d.n background;
        private boolean on;
        private int optionId;
        private float innerWidth;
        private float innerHeight;
        private float innerX, innerY;

        public ToggleIcon(boolean on, int optionId,
                float x, float y,
                com.badlogic.gdx.graphics.g2d.n onTexture,
                com.badlogic.gdx.graphics.g2d.n offTexture) {
            e((float)com.badlogic.gdx.g.b.c() / 6f);
            d((float)com.badlogic.gdx.g.b.b() / 6f);

            background = game.getApp().getTextures().getPanel();
            onRegion = onTexture;
            offRegion = offTexture;
            this.optionId = optionId;
            this.on = on;
            a(x, y);
            a(clickListener);

            a(false);
            // Computed once, after a(x, y); a later a(x, y) does not move the inner box. With
            // k()=300 and l()=200, the box is 150 by 150 and inset by 75 and 25.
            innerHeight = l() * 3f / 4f;
            innerWidth = k() / 2f;
            innerX = i() + (k() - innerWidth) / 2f;
            innerY = j() + (l() - innerHeight) / 2f;
            game.getApp().getStage().b(this);
        }

        public boolean isOn() {
            return on;
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            super.a(batch, parentAlpha);

            // Draw the background.
            batch.a(background,
                    i(), j(),
                    r(), s(),
                    k(), l(),
                    t(), u(),
                    v());

            if (on) {
                batch.a(onRegion,
                        innerX, innerY,
                        r(), s(),
                        innerWidth, innerHeight,
                        t(), u(), v());
            } else {
                batch.a(offRegion,
                        innerX, innerY,
                        r(), s(),
                        innerWidth, innerHeight,
                        t(), u(), v());
            }
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        private final com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event,
                float x, float y) {
                super.b(event, x, y);
                com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
                    @Override
                    public void run() {
                        // The icon does not flip itself; selectOption flips it through setOn.
                        selectOption(optionId);
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * Like a ToggleIcon, but has a label and a single icon.
     */
    private class LabeledToggle extends b_2 {
        private com.badlogic.gdx.graphics.g2d.n iconRegion;
        private com.badlogic.gdx.graphics.g2d.n background;
        private boolean on;
        private int optionId;
        private com.badlogic.gdx.e.a.b.b label;
        private float innerWidth;
        private float innerHeight;
        private float innerX,innerY;

        public LabeledToggle(boolean on, int optionId,
                float x, float y) {
            e((float)com.badlogic.gdx.g.b.c() / 6f);
            d((float)com.badlogic.gdx.g.b.b() * 2f / 5f);

            background = game.getApp().getTextures().getPanel();
            iconRegion = game.getApp().getTextures().getHostModeIcon();
            this.optionId = optionId;
            this.on = on;

            label = new com.badlogic.gdx.e.a.b.b(game.getApp().getStrings().getHostModeText(),
                    game.getApp().getStyles().getTitleStyle());
            label.a((float)(k() - label.k()) / 2f + x,
                    (float)(l() - label.l()) / 2f + y);
            a(x, y);
            a(clickListener);
            label.a(clickListener);

            // Sized from b()/6 and c()/6, the values ToggleIcon uses, rather than from this wider
            // actor, so the icon matches a ToggleIcon's. With b()=1800 and c()=1200 it is 150 by
            // 150 and inset by 75 and 25.
            innerHeight = (float)com.badlogic.gdx.g.b.c() / 6f * 3f / 4f;
            innerWidth = (float)com.badlogic.gdx.g.b.b() / 6f / 2f;
            innerX = i() + ((float)com.badlogic.gdx.g.b.b() / 6f - innerWidth) / 2f;
            innerY = j() + ((float)com.badlogic.gdx.g.b.c() / 6f - innerHeight) / 2f;

            // Must come after the label is created, since the a(boolean) override uses label.
            a(false);
            label.a(false);
            game.getApp().getStage().b(this);
            game.getApp().getStage().b(label);
        }

        public boolean isOn() {
            return on;
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            super.a(batch, parentAlpha);
            // Draw the background.
            batch.a(background,
                    i(), j(),
                    r(), s(),
                    k(), l(),
                    t(), u(),
                    v());
            if (!on) {
                // The icon is only shown while off.
                batch.a(iconRegion,
                        innerX, innerY,
                        r(), s(),
                        innerWidth, innerHeight,
                        t(), u(), v());
            }
        }

        @Override
        public void a(boolean visible) {
            super.a(visible);
            label.a(visible);
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        @Override
        public void x() {
            super.x();
            label.x();
        }

        private final com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event,
                float x, float y) {
                super.b(event, x, y);
                com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
                    @Override
                    public void run() {
                        selectOption(optionId);
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * A panel with a label; clicking either hides the whole view.
     */
    private class HeaderPanel extends b_2 {
        private com.badlogic.gdx.graphics.g2d.n headerRegion;
        private com.badlogic.gdx.e.a.b.b label;

        public HeaderPanel(com.badlogic.gdx.graphics.g2d.n region) {
            // Created before a(false) below, because the override passes visibility on to label.
            label = new com.badlogic.gdx.e.a.b.b(
                self().game.getApp().getStrings().getHeaderText(),
                self().game.getApp().getStyles().getTitleStyle());
            label.a((float)com.badlogic.gdx.g.b.b() / 2f -
                    (float)label.k() / 2f,
                    (float)com.badlogic.gdx.g.b.c() * 0.05f);

            headerRegion = region;
            e((float)com.badlogic.gdx.g.b.c() / 6f);
            d((float)com.badlogic.gdx.g.b.c() / 4f);
            a((float)com.badlogic.gdx.g.b.b() / 2f -
                    (float)k() / 2f,
                    (float)com.badlogic.gdx.g.b.c() * 0.01f);
            a(clickListener);
            label.a(clickListener);

            a(false);
            game.getApp().getStage().b(this);
            game.getApp().getStage().b(label);
        }

        private final com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event,
                float x, float y) {
                super.b(event, x, y);
                // The outer a(false) also hides this header and its label.
                com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
                    @Override
                    public void run() {
                        // Hide the whole view.
                        self().a(false);
                    }
                }, 0.0f);
            }
        };

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
            super.a(batch, parentAlpha);
            batch.a(headerRegion,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
        }

        @Override
        public void a(boolean visible) {
            super.a(visible);
            label.a(visible);
        }

        @Override
        public void x() {
            super.x();
            label.x();
        }
    }
}

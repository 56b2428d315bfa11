package com.dalrenex.cardwar;

/**
 * Screen giving access to the services shared by the game's parts.
 *
 */
public abstract class GameServices implements com.badlogic.gdx.Screen {

	public abstract CardTextures getCardSprites();

	/**
	 * Supplies the dialog and button texts that ColorPicker and EndTurnButton read.
	 */
	public abstract StringTable getStrings();

	public abstract SoundPlayer getSounds();

	/**
	 * Returns the main Stage of libgdx to handle the actors.
	 * 
	 * @return the main stage.
	 */
	public abstract com.badlogic.gdx.scenes.scene2d.Stage getStage();

	public abstract FontAssets getUiAssets();

	/**
	 * Multiplayer plays pass byte payloads to sendData(): "3~" plus a card code, "5~", "6~".
	 */
	public abstract PlatformBridge getBridge();
}

/*
 * Queues sound effects, music tracks, standalone textures and two texture atlases into an
 * AssetManager subclass, so the same object both lists the assets and later holds them once
 * loaded. queueAssets only registers each path with its type. Nothing is read from disk until the
 * manager's update or finishLoading runs, and get calls on the manager work only after that. Short
 * effects are queued as Sound and longer tracks as Music.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets extends AssetManager {
	/**
	 * Each load call only adds a path and type to the manager's queue. Files are read later,
	 * during update or finishLoading.
	 */
	public void queueAssets() {
		this.load("data/sound/throw.mp3", Sound.class);
		this.load("data/sound/pick.mp3", Sound.class);
		this.load("data/sound/skip.mp3", Sound.class);
		this.load("data/sound/pass.mp3", Sound.class);
		this.load("data/sound/challengewon.mp3", Sound.class);
		this.load("data/sound/challengelost.mp3", Sound.class);
		this.load("data/sound/ac.mp3", Sound.class);
		this.load("data/sound/c.mp3", Sound.class);
		this.load("data/sound/hurray.mp3", Sound.class);
		this.load("data/sound/hurraymissed.mp3", Sound.class);
		// The try covers only errors raised while queueing, such as the same path already queued
		// under another type. A missing or unreadable file fails later, during loading, and is not
		// caught here.
		try {
			this.load("data/sound/wongame.ogg", Music.class);
		}
		catch (Exception e) {}
		try {
			this.load("data/sound/lostgame.ogg", Music.class);
		}
		catch (Exception e) {}
		// libGDX streams Music from the file instead of decoding it all into memory as it does for
		// Sound, which suits long tracks.
		this.load("data/sound/background.mp3", Music.class);
		this.load("data/sound/won.mp3", Music.class);
		this.load("data/sound/lost.mp3", Music.class);
		this.load("data/images/ok.png", Texture.class);
		this.load("data/images/window1.png", Texture.class);
		this.load("data/images/drawpass.png", Texture.class);
		this.load("data/images/rectangle.png", Texture.class);
		this.load("data/images/rectangle1.png", Texture.class);
		this.load("data/images/window2.png", Texture.class);
		this.load("data/images/sortd.png", Texture.class);
		this.load("data/images/sortc.png", Texture.class);
		this.load("data/images/setting.png", Texture.class);
		this.load("data/images/circle_green.png", Texture.class);
		this.load("data/images/circle_red.png", Texture.class);
		this.load("data/images/speed.png", Texture.class);
		this.load("data/images/speaker.png", Texture.class);
		this.load("data/images/speaker_no.png", Texture.class);
		this.load("data/images/music.png", Texture.class);
		this.load("data/images/music_no.png", Texture.class);
		this.load("data/images/cross.png", Texture.class);
		this.load("data/images/button1.png", Texture.class);
		this.load("data/images/button2.png", Texture.class);
		this.load("data/images/button3.png", Texture.class);
		this.load("data/images/button4.png", Texture.class);
		this.load("data/images/button5.png", Texture.class);
		this.load("data/images/trophy.png", Texture.class);
		this.load("data/images/yes.png", Texture.class);
		this.load("data/images/hand.png", Texture.class);
		this.load("data/images/frame.png", Texture.class);
		this.load("data/images/frameh.png", Texture.class);
		this.load("data/images/blue.png", Texture.class);
		this.load("data/images/green.png", Texture.class);
		this.load("data/images/red.png", Texture.class);
		this.load("data/images/yellow.png", Texture.class);
		this.load("data/images/white.png", Texture.class);
		this.load("data/images/background.png", Texture.class);
		this.load("data/images/no.png", Texture.class);
		this.load("data/images/clock.png", Texture.class);
		this.load("data/images/anticlock.png", Texture.class);
		this.load("data/images/wildred.png", Texture.class);
		this.load("data/images/wildgreen.png", Texture.class);
		this.load("data/images/wildyellow.png", Texture.class);
		this.load("data/images/wildblue.png", Texture.class);
		this.load("data/images/wild4red.png", Texture.class);
		this.load("data/images/wild4green.png", Texture.class);
		this.load("data/images/wild4yellow.png", Texture.class);
		this.load("data/images/wild4blue.png", Texture.class);
		// A .pack file describes a TextureAtlas. The atlas loader queues its page images as
		// dependencies, and regions are looked up from the atlas.
		this.load("data/images/cards.pack", TextureAtlas.class);
		this.load("data/images/ohhellp.pack", TextureAtlas.class);
	}
}

package com.teltavia.kaixian.application;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's side of the application, which Robolectric uses in place of the manifest's
 * XinhualongApplication (same package, name prefixed with "Test") for the tests and the start
 * command alike. Each media player answers a call in a state it does not allow as a device's
 * does (it goes to its error state and tells its error listener) instead of failing the main
 * looper.
 */
public class TestXinhualongApplication extends XinhualongApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
	}
}

/*
 * Starts the game on a 480x320 landscape configuration and follows its opening, through Jugador's
 * frame-by-frame loop: the splash screen shows first, then the home menu, with the menu music
 * playing.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import static org.junit.Assert.assertTrue;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.SplashScreenAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class InicioTest extends Jugador
{
	@Test
	public void elInicioPasaPorElSplashHastaElMenuConMusica()
	{
		// Only 100 ms of frames run here, so the splash is still showing.
		iniciar(100);
		assertTrue(pantalla() instanceof SplashScreenAndroid);
		correr(5000);
		assertTrue(pantalla() instanceof MenuPrincipal);
		assertTrue(Assets.assets.getMusicaMenu().isPlaying());
	}
}

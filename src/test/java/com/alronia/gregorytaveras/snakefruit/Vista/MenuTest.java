/*
 * Drives the home menu and the screens it opens through Jugador's taps, drags and Back key, and
 * checks settings, shop contents, coins and started intents. Several tests restart the activity
 * with reiniciar to show that a change was saved, not only held in memory. The quit test turns
 * System.exit into a SalidaPedida exception through a temporary SecurityManager, so the game's
 * exit can be seen without stopping the test process. The shop tests buy and sell by dragging
 * between the shelf and the basket row, and they replace the billing processor with one that
 * completes the purchase at once.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.DialogoJuego;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest extends Jugador
{
	@Test
	public void mudoCallaLaMusicaYSeGuardaParaElProximoInicio()
	{
		iniciar();
		// The button at (40, 270) toggles mute, and after the restart the saved setting keeps the
		// music off.
		tocar(40, 270);
		assertTrue(Configuracion.mudo);
		assertFalse(Assets.assets.getMusicaMenu().isPlaying());

		reiniciar();
		assertTrue(Configuracion.mudo);
		assertFalse(Assets.assets.getMusicaMenu().isPlaying());
		tocar(40, 270);
		assertFalse(Configuracion.mudo);
		assertTrue(Assets.assets.getMusicaMenu().isPlaying());
	}

	@Test
	public void ayudaAbreLaDireccionDelTexto49()
	{
		iniciar();
		// A press only lights the button; the release opens the page.
		presionar(430, 40);
		correr(50);
		// No activity is started on the press alone.
		assertNull(shadowOf(juego).getNextStartedActivity());
		soltar(430, 40);
		correr(100);
		Intent intent = shadowOf(juego).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.example.com/help/en", intent.getDataString());
	}

	/**
	 * Turns System.exit into an exception that the test can see.
	 */
	static class SalidaPedida extends SecurityException
	{
	}

	@Test
	public void salirPreguntaYSoloElSiDeEsaPreguntaTerminaElJuego()
	{
		// The previous manager is kept and restored in finally, so later tests run with it.
		SecurityManager anterior = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			// Every other permission is allowed, so only exits are stopped.
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				throw new SalidaPedida();
			}
		});
		try
		{
			iniciar();
			// Quit opens a question dialog, and its other button, at (310, 245), returns to the
			// menu without exiting.
			tocar(430, 270);
			assertTrue(pantalla() instanceof DialogoJuego);
			assertEquals("Do you want to quit the game?", DialogoJuego.Mensaje);
			tocar(310, 245);
			assertTrue(pantalla() instanceof MenuPrincipal);

			// A yes given to another dialog (the message of a landscape that isn't there) must
			// not quit when the home menu shows again.
			JuegoGuardado.GuardarNivelSuperado(0, 1, 9);
			tocar(240, 150);
			tocar(240, 150);
			correr(200);
			assertTrue(pantalla() instanceof DialogoJuego);
			assertEquals("No more landscapes for now", DialogoJuego.Mensaje);
			tocar(270, 245);
			// The yes leaves the dialog's result true, and the menu's quit button must then show
			// the menu again rather than exit.
			assertTrue(DialogoJuego.getResultado());
			assertTrue(pantalla() instanceof SelectJuegoPantalla);
			tocar(430, 270);
			correr(200);
			assertTrue(pantalla() instanceof MenuPrincipal);

			tocar(430, 270);
			// The yes of the quit question must throw SalidaPedida, so fail is reached only if it
			// does not.
			tocar(195, 245);
			fail("yes should end the game");
		}
		catch (RuntimeException e)
		{
			// The exception may come wrapped by the game or the framework, so the cause chain is
			// searched; anything else is rethrown.
			Throwable causa = e;
			while (causa != null && !(causa instanceof SalidaPedida))
				causa = causa.getCause();
			if (!(causa instanceof SalidaPedida))
				throw e;
		}
		finally
		{
			System.setSecurityManager(anterior);
		}
	}

	@Test
	public void opcionesCambianFrutaIdiomaYMusica()
	{
		iniciar();
		// (240, 260) opens the options, and (240, 40) opens the fruit list.
		tocar(240, 260);
		assertTrue(pantalla() instanceof OpcionPantalla);

		// The fruit list scrolls: two drags up bring its seventh row, all fruits, into reach.
		tocar(240, 40);
		arrastrar(240, 250, 240, 50);
		arrastrar(240, 250, 240, 50);
		tocar(240, 260);
		assertEquals("Todas", Configuracion.TipoFruta);
		tocar(240, 40);
		tocar(240, 200);
		assertEquals("Naranja", Configuracion.TipoFruta);

		// (240, 125) opens the language list, where (240, 40) picks Spanish, and the menu texts
		// follow.
		tocar(240, 125);
		tocar(240, 40);
		assertEquals("español", Configuracion.Idioma);
		assertEquals("Jugar", Configuracion.CargarTextoMenu(juego.getAssets())[0]);

		tocar(240, 210);
		assertFalse(Configuracion.MusicaMudo);
		// (445, 285) goes back to the menu, and the restart shows the three choices were saved.
		tocar(445, 285);
		assertTrue(pantalla() instanceof MenuPrincipal);

		reiniciar();
		assertEquals("Naranja", Configuracion.TipoFruta);
		assertEquals("español", Configuracion.Idioma);
		assertFalse(Configuracion.MusicaMudo);
	}

	@Test
	public void tiendaCompraYVendeArrastrandoAlPrecioDeCadaArticulo()
	{
		iniciar();
		JuegoGuardado.GuardarMonedaAcumulada(200);
		tocar(40, 40);
		assertTrue(pantalla() instanceof CompraMenu);

		// Left edges of the five shop slots and their prices. Dragging from the shelf (y = 130) to
		// the basket (y = 255) buys, so 200 − 24 − 24 − 14 − 14 − 100 leaves 24.
		int[] slots = {34, 118, 203, 285, 372};
		int[] precios = {24, 24, 14, 14, 100};
		int monedas = 200;
		for (int i = 0; i < slots.length; i++)
		{
			arrastrar(slots[i] + 30, 130, slots[i] + 30, 255);
			monedas -= precios[i];
			assertEquals(monedas, TiendaModel.getMoneda());
		}
		assertEquals(1, TiendaModel.getIman());

		// Selling gives the price back; a sale of what you don't have and a buy without enough
		// coins change nothing.
		arrastrar(233, 255, 233, 130);
		assertEquals(monedas + 14, TiendaModel.getMoneda());
		arrastrar(233, 255, 233, 130);
		assertEquals(0, TiendaModel.getIman());
		assertEquals(monedas + 14, TiendaModel.getMoneda());
		arrastrar(402, 130, 402, 255);
		assertEquals(1, TiendaModel.getWorld());
		assertEquals(monedas + 14, TiendaModel.getMoneda());

		// Cancel drops the changes.
		tocar(410, 45);
		assertTrue(pantalla() instanceof MenuPrincipal);
		TiendaModel.Cargar();
		assertEquals(200, TiendaModel.getMoneda());
		assertEquals(0, TiendaModel.getCanastaFruta());

		// Save keeps them; with no world bought the campaign stays where it was.
		tocar(40, 40);
		// Buying slot 0 for 24 and saving leaves 200 − 24 = 176 coins stored.
		arrastrar(64, 130, 64, 255);
		tocar(345, 45);
		assertTrue(pantalla() instanceof MenuPrincipal);
		TiendaModel.recargar();
		TiendaModel.Cargar();
		assertEquals(1, TiendaModel.getCanastaFruta());
		assertEquals(176, JuegoGuardado.CargarMonedaAcumulada());
		assertEquals(0, JuegoGuardado.CargarNivel());
		assertEquals(1, JuegoGuardado.CargarTrabajoRealizado());
	}

	@Test
	public void comprarMonedasNoPagadoNoCambiaNadaYPagadoSuma500()
	{
		iniciar();
		tocar(40, 40);
		// The shop's coin button does nothing with the default processor, which never reports a
		// purchase.
		tocar(55, 45);
		assertEquals(0, TiendaModel.getMoneda());
		assertEquals(0, JuegoGuardado.CargarMonedaAcumulada());

		// The processor is replaced by one that reports the purchase at once, which adds 500
		// coins.
		juego.billingProcessor = new billing.BillingProcessor(juego, juego)
		{
			@Override
			public void purchase(android.app.Activity activity, String productId)
			{
				handler.onProductPurchased(productId);
			}
		};
		tocar(55, 45);
		assertEquals(500, TiendaModel.getMoneda());
		assertEquals(500, JuegoGuardado.CargarMonedaAcumulada());
	}

	/**
	 * Native graphics, so the frame buffer's pixels are actually drawn.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void elegirModoYVolver()
	{
		iniciar();
		tocar(240, 150);
		assertTrue(pantalla() instanceof SelectJuegoPantalla);
		tocar(240, 150);
		assertTrue(pantalla() instanceof MenuJuego);

		// The current level's basket, at (60, 250) on the map, floats up and down.
		int alto = 320, bajo = 0;
		for (int t = 0; t < 2000; t += 16)
		{
			correr(16);
			// In each frame, the first strongly red pixel from y = 220 down in column 75 marks the
			// basket's top, and a span of 12 pixels or more over two seconds shows it moving.
			for (int y = 220; y < 300; y++)
				if (Color.red(juego.frameBuffer.getPixel(75, y)) > 200)
				{
					alto = Math.min(alto, y);
					bajo = Math.max(bajo, y);
					break;
				}
		}
		assertTrue(alto + " .. " + bajo, bajo - alto >= 12);

		tocar(430, 270);
		assertTrue(pantalla() instanceof SelectJuegoPantalla);
		tocar(240, 260);
		assertTrue(pantalla() instanceof MenuTorneoPantalla);
		// Creating a game with Bluetooth off waits, and back leaves it.
		tocar(240, 40);
		correr(100);
		// Two taps on (445, 285) back out of the waiting game and the tournament menu.
		tocar(445, 285);
		tocar(445, 285);
		assertTrue(pantalla() instanceof MenuPrincipal);
		tocar(240, 150);
		tocar(430, 270);
		assertTrue(pantalla() instanceof MenuPrincipal);
	}

	@Test
	public void atrasVuelveALaPantallaAnteriorYEnElMenuCierra()
	{
		iniciar();
		tocar(240, 150);
		tocar(240, 150);
		// Back goes from the map to mode selection and then to the menu, and on the menu it
		// finishes the activity.
		atras();
		assertTrue(pantalla() instanceof SelectJuegoPantalla);
		atras();
		assertTrue(pantalla() instanceof MenuPrincipal);
		assertFalse(juego.isFinishing());
		atras();
		assertTrue(juego.isFinishing());
	}
}

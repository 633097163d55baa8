/*
 * Plays levels of the game through taps on its view and Jugador's frame loop, and checks the state
 * of the level screen, its Mundo and the saved progress. Most tests first buy spray, reach the map
 * through empezarNivel and run until the countdown ends. They then use ponerDelante to clear the
 * board and place loot in the head's path, so each run is predictable. From there they check
 * turning and speeding up, scoring and winning, losing, the bag's items, pausing and saving, and
 * finishing the last landscape.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alronia.gregorytaveras.snakefruit.Codigo.Arbusto;
import com.alronia.gregorytaveras.snakefruit.Codigo.Botin;
import com.alronia.gregorytaveras.snakefruit.Codigo.DialogoJuego;
import com.alronia.gregorytaveras.snakefruit.Codigo.Fruta;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.Mundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class JuegoTest extends Jugador
{
	/**
	 * From the home menu to the map, then a tap on the current level's basket, whose map position
	 * is (x, y); waits for GO.
	 */
	private JuegoPantalla empezarNivel(int x, int y)
	{
		// On the home menu the first centre tap opens mode selection, and the second one opens the
		// map.
		tocar(240, 150);
		tocar(240, 150);
		assertTrue(pantalla() instanceof MenuJuego);
		// The 10-pixel offset puts the tap inside the basket rather than on its corner.
		tocar(x + 10, y + 10);
		assertTrue(pantalla() instanceof JuegoPantalla);
		JuegoPantalla nivel = (JuegoPantalla) pantalla();
		assertEquals(JuegoPantalla.EstadoJuego.preparado, nivel.estadoJuego);
		// The level must leave preparado for ejecutandose within 3200 ms of frames.
		correr(3200);
		assertEquals(JuegoPantalla.EstadoJuego.ejecutandose, nivel.estadoJuego);
		return nivel;
	}

	/**
	 * The head is the first part of the basket.
	 */
	private static Fruta cabeza(Mundo mundo)
	{
		return mundo.canastaFruta.Partes.get(0);
	}

	/**
	 * Leaves on the board only the given loot, on the cells ahead of the head as it runs right.
	 */
	private static void ponerDelante(Mundo mundo, Botin.TipoBotin... tipos)
	{
		// Bushes and spider animations are removed along with the loot, so the head meets nothing
		// that was not placed.
		mundo.botines.clear();
		mundo.AranaAnimacionList.clear();
		mundo.ListaArbustos.clear();
		// The board wraps at 10 columns, so with the head at X = 9 the first item goes to (9 + 1 +
		// 0) % 10 = 0.
		for (int i = 0; i < tipos.length; i++)
			mundo.botines.add(new Botin((cabeza(mundo).X + 1 + i) % 10, cabeza(mundo).Y, tipos[i]));
	}

	/**
	 * Samples the head every 16 ms frame and counts the frames in which its cell changed, which
	 * gives the number of moves made in that time.
	 */
	private int pasos(Mundo mundo, long milisegundos)
	{
		int pasos = 0;
		for (long t = 0; t < milisegundos; t += 16)
		{
			int x = cabeza(mundo).X, y = cabeza(mundo).Y;
			correr(16);
			if (x != cabeza(mundo).X || y != cabeza(mundo).Y)
				pasos++;
		}
		return pasos;
	}

	@Test
	public void lasFlechasGiranLaCanastaYSostenidasLaAceleran()
	{
		iniciar();
		// Plenty of spray, so a spider that appears at random does not end the run.
		TiendaModel.GuardarSprey(99);
		Mundo mundo = empezarNivel(60, 250).mundo;
		ponerDelante(mundo);
		int normales = pasos(mundo, 2000);
		assertTrue(normales >= 3);

		int y = cabeza(mundo).Y;
		// Turning up leaves "0" as the first direction and moves the head one row up, wrapping:
		// from y = 0 it goes to (0 + 9) % 10 = 9.
		tocar(400, 135);
		assertEquals("0", mundo.canastaFruta.GuiaDirecciones.get(0));
		assertEquals((y + 9) % 10, cabeza(mundo).Y);

		// While the arrow is held, the basket must make more than twice the moves it made in the
		// same two seconds before.
		presionar(400, 135);
		int rapidos = pasos(mundo, 2000);
		soltar(400, 135);
		assertTrue(rapidos + " > 2 * " + normales, rapidos > 2 * normales);
	}

	@Test
	public void frutaPuntuaYCreceMonedasSeCuentanYAlcanzarElObjetivoGana()
	{
		iniciar();
		// Ten coins are saved first, so 11 after the win shows the collected coin was added to
		// them.
		JuegoGuardado.GuardarMonedaAcumulada(10);
		TiendaModel.GuardarSprey(99);
		JuegoPantalla nivel = empezarNivel(60, 250);
		Mundo mundo = nivel.mundo;
		// Level 0, task 1 asks for 15 points: three fruits.
		ponerDelante(mundo, Botin.TipoBotin.Moneda, Botin.TipoBotin.Manzana);
		// Stops as the apple is taken: the loot placed then lies at random, maybe ahead.
		for (int t = 0; t < 1200 && mundo.puntuacion < 5; t += 16)
			correr(16);
		// The coin counts once, and the apple gives 5 points and one more part; the parts go from
		// 4 to 6 after two more fruits.
		assertEquals(1, mundo.moneda);
		assertEquals(5, mundo.puntuacion);
		assertEquals(4, mundo.canastaFruta.Partes.size());
		ponerDelante(mundo, Botin.TipoBotin.Manzana, Botin.TipoBotin.Manzana);
		correr(1500);
		assertEquals(15, mundo.puntuacion);
		assertEquals(6, mundo.canastaFruta.Partes.size());
		// At 15 points the level is won: the work count moves on to 2 while the level stays 0.
		assertEquals(JuegoPantalla.EstadoJuego.ganar, nivel.estadoJuego);
		assertEquals(2, JuegoGuardado.CargarTrabajoRealizado());
		assertEquals(0, JuegoGuardado.CargarNivel());

		// The win screen's button stores the coins (10 + 1) and the points, and opens a new level
		// screen.
		tocar(220, 270);
		assertEquals(11, JuegoGuardado.CargarMonedaAcumulada());
		assertEquals(15, JuegoGuardado.CargarPuntosAcumulado());
		assertTrue(pantalla() instanceof JuegoPantalla);
		assertTrue(pantalla() != nivel);
		assertFalse(JuegoGuardado.getPartidaGuardada());
	}

	@Test
	public void arbustoOAranaSinSprayPierdenYElBotonVuelveAlMapa()
	{
		iniciar();
		JuegoPantalla nivel = empezarNivel(60, 250);
		Mundo mundo = nivel.mundo;
		ponerDelante(mundo);
		// A bush on the next cell, with no spray bought in this test.
		mundo.ListaArbustos.add(new Arbusto((cabeza(mundo).X + 1) % 10, cabeza(mundo).Y));
		correr(1000);
		assertTrue(mundo.finaljuego);
		// The ended world turns into the finjuego state only after more frames.
		correr(3000);
		assertEquals(JuegoPantalla.EstadoJuego.finjuego, nivel.estadoJuego);
		tocar(320, 270);
		assertTrue(pantalla() instanceof MenuJuego);
		assertFalse(JuegoGuardado.getPartidaGuardada());

		nivel = empezarNivel(60, 250);
		mundo = nivel.mundo;
		// A spider ahead ends the run in the same way.
		ponerDelante(mundo, Botin.TipoBotin.Arana);
		correr(1000);
		assertTrue(mundo.finaljuego);
	}

	@Test
	public void bolsaUsaCanastaNuevaImanYElSpraySeGastaSoloConUnaArana()
	{
		iniciar();
		TiendaModel.GuardarCanastaFruta(1);
		TiendaModel.GuardarCanastaNueva(1);
		TiendaModel.GuardarIman(1);
		TiendaModel.GuardarSprey(1);
		JuegoPantalla nivel = empezarNivel(60, 250);
		Mundo mundo = nivel.mundo;

		// The top-left corner opens the bag and puts the level in the bolso state.
		tocar(30, 30);
		assertEquals(JuegoPantalla.EstadoJuego.bolso, nivel.estadoJuego);
		ponerDelante(mundo);
		presionar(150, 85);
		correr(16);
		assertEquals(JuegoPantalla.EstadoJuego.ejecutandose, nivel.estadoJuego);
		// Loot not matched by a spider animation must number 5, and the item is used up.
		assertEquals(5, mundo.botines.size() - mundo.AranaAnimacionList.size());
		assertEquals(0, TiendaModel.getCanastaFruta());
		// The board is cleared again before the release, so the new loot is not met at once.
		ponerDelante(mundo);
		soltar(150, 85);

		// The magnet takes every fruit and coin into the basket and leaves one new loot item.
		tocar(30, 30);
		ponerDelante(mundo, Botin.TipoBotin.Pera, Botin.TipoBotin.Moneda);
		int partes = mundo.canastaFruta.Partes.size();
		// The magnet adds the pear as one part and counts the coin.
		presionar(150, 165);
		correr(16);
		assertEquals(partes + 1, mundo.canastaFruta.Partes.size());
		assertEquals(1, mundo.moneda);
		assertEquals(0, TiendaModel.getIman());
		ponerDelante(mundo);
		soltar(150, 165);

		// Four extra parts; the new basket then leaves 4 in all.
		for (int i = 0; i < 4; i++)
			mundo.canastaFruta.Partes.add(new Fruta(cabeza(mundo).X, 0, Botin.TipoBotin.Manzana));
		tocar(30, 30);
		tocar(250, 85);
		assertEquals(4, mundo.canastaFruta.Partes.size());
		assertEquals(0, TiendaModel.getCanastaNueva());

		tocar(30, 30);
		// The bag's button at (445, 280) closes it and resumes play.
		tocar(445, 280);
		assertEquals(JuegoPantalla.EstadoJuego.ejecutandose, nivel.estadoJuego);
		ponerDelante(mundo, Botin.TipoBotin.Arana);
		correr(1500);
		// With one spray the spider does not end the run: the spray is used up and its timer
		// starts.
		assertFalse(mundo.finaljuego);
		assertEquals(0, TiendaModel.getSprey());
		assertTrue(mundo.getTiempoSprey() > 0);
	}

	@Test
	public void pausaSeguirYGuardarYSalirDejanSeguirLaPartida()
	{
		iniciar();
		TiendaModel.GuardarSprey(99);
		JuegoPantalla nivel = empezarNivel(60, 250);
		Mundo mundo = nivel.mundo;
		ponerDelante(mundo, Botin.TipoBotin.Manzana);
		correr(1000);
		// After this tap, the tap at (200, 150) pauses the level, and (200, 100) resumes it.
		tocar(400, 270);

		tocar(200, 150);
		assertEquals(JuegoPantalla.EstadoJuego.pausado, nivel.estadoJuego);
		tocar(200, 100);
		assertEquals(JuegoPantalla.EstadoJuego.ejecutandose, nivel.estadoJuego);
		tocar(200, 150);
		int x = cabeza(mundo).X, y = cabeza(mundo).Y, partes = mundo.canastaFruta.Partes.size();
		// The release falls on the home menu; here it misses the menu's buttons.
		tocar(90, 230);
		assertTrue(pantalla() instanceof MenuPrincipal);
		assertTrue(JuegoGuardado.getPartidaGuardada());

		// Entering the level again restores the saved basket, the apple's 5 points and the last
		// direction.
		mundo = empezarNivel(60, 250).mundo;
		assertEquals(partes, mundo.canastaFruta.Partes.size());
		assertEquals(5, mundo.puntuacion);
		assertEquals("2", mundo.canastaFruta.GuiaDirecciones.get(mundo.canastaFruta.GuiaDirecciones.size() - 1));

		// Leaving the app while playing saves the same way.
		x = cabeza(mundo).X;
		y = cabeza(mundo).Y;
		// Destroying the activity in the middle of play also keeps the game for the next start.
		reiniciar();
		mundo = empezarNivel(60, 250).mundo;
		assertEquals(partes, mundo.canastaFruta.Partes.size());
		assertTrue(cabeza(mundo).X == x && Math.abs(cabeza(mundo).Y - y) <= 1 || cabeza(mundo).Y == y);
	}

	@Test
	public void completarElUltimoPaisajeTerminaEnElMensaje48()
	{
		iniciar();
		TiendaModel.GuardarSprey(99);
		// With this saved progress the current level's basket is at (280, 90) on the map.
		JuegoGuardado.GuardarNivelSuperado(2, 3, 2);
		JuegoPantalla nivel = empezarNivel(280, 90);
		Mundo mundo = nivel.mundo;
		// A score over the goal, so the next frames win.
		mundo.puntuacion = 100;
		ponerDelante(mundo);
		correr(1000);
		assertEquals(JuegoPantalla.EstadoJuego.ganar, nivel.estadoJuego);
		assertEquals("3", JuegoGuardado.CargarNumeroPaisaje());
		tocar(220, 270);
		correr(100);
		// The win screen's button leads to a dialog, and its yes at (270, 245) goes to mode
		// selection.
		assertTrue(pantalla() instanceof DialogoJuego);
		assertEquals("No more landscapes for now", DialogoJuego.Mensaje);
		tocar(270, 245);
		assertTrue(pantalla() instanceof SelectJuegoPantalla);
	}
}

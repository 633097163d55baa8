/*
 * Runs the model classes against the game's real asset files under Robolectric. Before each test,
 * setup creates the activity and takes the AssetManager from LoadingScreen.mAsset. It then loads
 * the configuration, the saved game, the shop, the world design and the landscape coordinates. The
 * tests cover private-file copying and saving, language fallback, saved-game round trips, the
 * shop's effect on campaign progress, and world rules for loot, bushes and the basket.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;
import com.alronia.gregorytaveras.snakefruit.Vista.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

/**
 * The saved data and the world's rules, on the game's own files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ModeloTest
{
	private AssetManager assets;

	@Before
	public void cargar()
	{
		// Assets is a static singleton, so each test starts from a fresh instance.
		Assets.assets = new Assets();
		Robolectric.buildActivity(MainActivity.class).create();
		assets = LoadingScreen.mAsset;
		Configuracion.CargarConfiguracion(assets);
		JuegoGuardado.setJuegoGuardadoXML(assets, null);
		TiendaModel.recargar();
		TiendaModel.Cargar();
		DisenoMundo.CargarValores(assets);
		CordenadaPaisaje.Cargar(assets);
	}

	@Test
	public void unArchivoPrivadoNaceDelAssetYGuardaCadaValorAlMomento()
	{
		assertEquals("pordefecto", Configuracion.Idioma);
		Configuracion.GuardarIdioma("italiano");
		// The private copy holds the new language while the asset still reads the default, so
		// saving writes only the app's own file.
		assertEquals("italiano", new LeerXML(LeerXML.LugarArchivo.Privado, assets, "Configuracion.xml").getValor("Idioma"));
		assertEquals("pordefecto", new LeerXML(assets, "Configuracion.xml").getValor("Idioma"));
	}

	@Test
	public void unIdiomaQueNoEstaCaeAlIngles()
	{
		// An unknown language name yields the English menu, and Portuguese, written with its
		// accent, gives a full table of 50 entries.
		assertEquals("Play", Configuracion.CargarTextoMenu(assets, "klingon")[0]);
		assertEquals(50, Configuracion.CargarTextoMenu(assets, "português").length);
	}

	@Test(expected = NullPointerException.class)
	public void unaListaQueNoEstaLanzaNullPointer()
	{
		CordenadaPaisaje.CargarCordenada("7");
	}

	@Test
	public void laPartidaGuardadaVuelveConSuCuerpoPuntosYDireccion()
	{
		JuegoGuardado.Puntuacion = 20;
		JuegoGuardado.TamanoCuerpo = 2;
		JuegoGuardado.Direccion = 0;
		JuegoGuardado.setPartidaGuardada(true);
		JuegoGuardado.GuardarJuego(new String[]{"4", "4"}, new String[]{"3", "4"}, new String[]{"6", "7"});
		// The score is cleared so the assertion below shows that it comes back from the save.
		JuegoGuardado.Puntuacion = 0;

		int[][] cuerpo = JuegoGuardado.CargarJuegoGuardado();
		assertEquals(20, JuegoGuardado.Puntuacion);
		assertEquals(0, JuegoGuardado.Direccion);
		assertEquals(4, cuerpo[1][1]);
		assertEquals(7, cuerpo[1][2]);
		// A new world rebuilds its basket from the saved game, including each part's fruit type.
		assertEquals(Botin.TipoBotin.Uva, new Mundo().canastaFruta.Partes.get(1).Tipo);
	}

	@Test
	public void guardarLaTiendaAvanzaLaCampanaSoloPorLosMundosComprados()
	{
		// Saving the freshly reloaded shop leaves the campaign at its first task.
		TiendaModel.Guardar();
		JuegoGuardado.CargarNivelSuperaddo();
		assertEquals(1, JuegoGuardado.TrabajoRealizado);

		// Two worlds are two steps: from the last level's second task of landscape 1 (four
		// levels) on to the start of landscape 2.
		JuegoGuardado.GuardarNivelSuperado(3, 2, 1);
		TiendaModel.setWorld(2);
		TiendaModel.Guardar();
		JuegoGuardado.CargarNivelSuperaddo();
		assertEquals(2, JuegoGuardado.NumeroPaisaje);
		assertEquals(0, JuegoGuardado.Nivel);
		assertEquals(1, JuegoGuardado.TrabajoRealizado);
	}

	@Test
	public void unaMonedaTomadaCuandoSoloQuedaUnaAranaTraeFruta()
	{
		Configuracion.GuardarSonidoMudo(true);
		Mundo mundo = new Mundo();
		Fruta cabeza = mundo.canastaFruta.Partes.get(0);
		mundo.ListaArbustos.clear();
		mundo.botines.clear();
		// The coin is one column beside the head and the spider five rows away, both wrapping at
		// 10 so they stay on the board.
		mundo.botines.add(new Botin((cabeza.X + 1) % 10, cabeza.Y, Botin.TipoBotin.Moneda));
		mundo.botines.add(new Botin(cabeza.X, (cabeza.Y + 5) % 10, Botin.TipoBotin.Arana));
		mundo.update(1.8f, false, 0);
		assertEquals(1, mundo.moneda);
		assertTrue(mundo.botines.stream().anyMatch(b -> b.Tipo != Botin.TipoBotin.Arana));
	}

	@Test
	public void cadaNivelTieneUnArbustoMasYLaBolsaRecortaORecoge()
	{
		JuegoGuardado.GuardarNivelSuperado(2, 1, 1);
		Mundo mundo = new Mundo();
		// With level index 2 saved, the world holds three bushes.
		assertEquals(3, mundo.ListaArbustos.size());

		for (int i = 0; i < 5; i++)
			mundo.canastaFruta.Partes.add(new Fruta(0, 0, Botin.TipoBotin.Manzana));
		// Rebuilding the basket after five extra parts were added leaves it with four parts.
		mundo.NuevaCanasta(mundo.canastaFruta.Partes);
		assertEquals(4, mundo.canastaFruta.Partes.size());

		Configuracion.GuardarSonidoMudo(true);
		// A fixed seed makes the loot spawned afterwards repeatable.
		mundo.random = new Random(1);
		mundo.botines.clear();
		mundo.botines.add(new Botin(1, 1, Botin.TipoBotin.Moneda));
		mundo.botines.add(new Botin(2, 1, Botin.TipoBotin.Arana));
		mundo.botines.add(new Botin(3, 1, Botin.TipoBotin.Sandia));
		// Across the three items, the basket grows by one part, one coin is counted and the score
		// reaches 5.
		mundo.RecogeIman(mundo.botines, mundo.canastaFruta.Partes);
		assertEquals(5, mundo.canastaFruta.Partes.size());
		assertEquals(1, mundo.moneda);
		assertEquals(5, mundo.puntuacion);
		assertFalse(mundo.botines.isEmpty());
		assertTrue(mundo.botines.get(0).Tipo != Botin.TipoBotin.Arana);
	}
}

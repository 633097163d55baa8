package com.alronia.gregorytaveras.snakefruit.Vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Botin;
import com.alronia.gregorytaveras.snakefruit.Codigo.DisenoMundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.Fruta;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Codigo.TrabajoARealizar;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.StringHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The test plays the other phone: it accepts or opens the connection, reads what the game sends
 * and answers as the game's protocol has it. The radio is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = {TorneoTest.Adaptador.class, TorneoTest.Dispositivo.class})
public class TorneoTest extends Jugador
{
	/**
	 * Records the listening sockets that the game opens.
	 */
	@Implements(BluetoothAdapter.class)
	public static class Adaptador extends ShadowBluetoothAdapter
	{
		static final List<BluetoothServerSocket> escuchas = new CopyOnWriteArrayList<>();

		@Implementation
		@Override
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String nombre, UUID uuid) throws IOException
		{
			BluetoothServerSocket socket = super.listenUsingRfcommWithServiceRecord(nombre, uuid);
			escuchas.add(socket);
			return socket;
		}
	}

	/**
	 * Records the sockets that the game opens towards a device.
	 */
	@Implements(BluetoothDevice.class)
	public static class Dispositivo extends ShadowBluetoothDevice
	{
		static final List<BluetoothSocket> salientes = new CopyOnWriteArrayList<>();

		@Implementation
		@Override
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException
		{
			BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
			salientes.add(socket);
			return socket;
		}
	}

	static final String DIRECCION_JUEGO = "11:22:33:44:55:66";
	static final String DIRECCION_OTRO = "AA:BB:CC:DD:EE:01";

	private BluetoothAdapter adaptador;
	private OutputStream alJuego;
	private InputStream delJuego;
	private final StringBuilder leido = new StringBuilder();

	@Before
	public void radio()
	{
		Adaptador.escuchas.clear();
		Dispositivo.salientes.clear();
		adaptador = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adaptador).setAddress(DIRECCION_JUEGO);
	}

	/**
	 * Runs frames until the condition holds; the game's Bluetooth threads run meanwhile.
	 */
	private void esperar(String que, BooleanSupplier condicion) throws Exception
	{
		for (int i = 0; i < 400; i++)
		{
			leer();
			if (condicion.getAsBoolean())
				return;
			correr(16);
			Thread.sleep(5);
		}
		throw new AssertionError("never happened: " + que + "; the game sent " + leido);
	}

	private void leer() throws IOException
	{
		while (delJuego != null && delJuego.available() > 0)
		{
			byte[] buffer = new byte[delJuego.available()];
			int n = delJuego.read(buffer);
			leido.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
		}
	}

	/**
	 * Waits until the game sent the text, and forgets what came up to it.
	 */
	private void esperarMensaje(String texto) throws Exception
	{
		esperar("\"" + texto + "\"", () -> leido.indexOf(texto) >= 0);
		leido.delete(0, leido.indexOf(texto) + texto.length());
	}

	private void enviar(String texto) throws Exception
	{
		alJuego.write(texto.getBytes(StandardCharsets.UTF_8));
		alJuego.flush();
		// One message a read: wait until the game's reader took it.
		for (int i = 0; i < 100 && alJuegoPendiente() > 0; i++)
			Thread.sleep(5);
		correr(32);
	}

	private InputStream lectorDelJuego;

	private int alJuegoPendiente() throws IOException
	{
		return lectorDelJuego.available();
	}

	private void abrirTorneo()
	{
		shadowOf(adaptador).setEnabled(true);
		tocar(240, 150);
		tocar(240, 260);
		assertTrue(pantalla() instanceof MenuTorneoPantalla);
	}

	@Test
	public void anfitrionEligeElMundoCuentaJuegaYGana() throws Exception
	{
		iniciar();
		abrirTorneo();
		tocar(240, 40);
		esperar("listening", () -> !Adaptador.escuchas.isEmpty());

		// The other phone connects and sends its address; the game connects back and pings.
		BluetoothDevice otro = ShadowBluetoothDevice.newInstance(DIRECCION_OTRO);
		BluetoothSocket entrante = shadowOf(Adaptador.escuchas.get(0)).deviceConnected(otro);
		alJuego = shadowOf(entrante).getInputStreamFeeder();
		lectorDelJuego = entrante.getInputStream();
		// A text that is no address, such as a leaving client's, is not taken for one.
		enviar("Salir");
		enviar(DIRECCION_OTRO);
		esperar("connected back", () -> !Dispositivo.salientes.isEmpty());
		delJuego = shadowOf(Dispositivo.salientes.get(0)).getOutputStreamSink();
		esperarMensaje("PingACliente");
		enviar("PingRecibido");
		esperar("the match", () -> pantalla() instanceof TorneoJuegoPantalla);
		TorneoJuegoPantalla partida = (TorneoJuegoPantalla) pantalla();

		esperarMensaje("MS:");
		enviar("MundoCargado");
		esperarMensaje("TE");
		esperarMensaje("GO!");
		enviar("GO!");
		esperar("play", () -> partida.estadoJuego == JuegoPantalla.EstadoJuego.ejecutandose);

		// Both baskets and the loot share the board.
		esperarMensaje("CANa:");
		enviar("CAMa:2,1:3,1:4,1");
		esperar("the other basket", () -> partida.mundo.canastaFruta.PartesRival.size() == 3);
		enviar("BOMa:5,5:6,6");
		esperar("the other's loot", () -> partida.mundo.botines.size() == 2);
		assertEquals(Botin.TipoBotin.Manzana, partida.mundo.botines.get(0).Tipo);
		esperarMensaje("Ejecutado");

		// A spider ahead on row 1 goes with a spray, and its animation with it.
		TiendaModel.GuardarSprey(1);
		Fruta cabeza = partida.mundo.canastaFruta.Partes.get(0);
		int x = (cabeza.X + 1) % 10, px = (int) (73 + (x * 29.5)), py = (int) (10 + (cabeza.Y * 29.5));
		partida.mundo.botines.add(new Botin(x, cabeza.Y, Botin.TipoBotin.Arana));
		partida.mundo.AranaAnimacionList.add(new AnimationAndroid(juego.getGraficos(), Assets.assets.getArana(), px, py, 0, 0, 30, 24));
		esperar("the spray", () -> TiendaModel.getSprey() == 0);
		assertTrue(partida.mundo.AranaAnimacionList.stream().noneMatch(a -> a.xImagen == px && a.yImagen == py));

		partida.mundo.puntuacion = TrabajoARealizar.getPuntoAConseguir();
		esperarMensaje("ETGanar");
		assertEquals(JuegoPantalla.EstadoJuego.ganar, partida.estadoJuego);

		tocar(220, 270);
		esperarMensaje("NuevaPartida");
		assertEquals(JuegoPantalla.EstadoJuego.preparado, partida.estadoJuego);
		// The new match keeps the loot it placed and sent, and has only its own level's bushes.
		assertFalse(partida.mundo.botines.isEmpty());
		esperarMensaje(StringHelper.toStringBotin(partida.mundo.botines));
		int pares = DisenoMundo.CargarVercion("Vercion" + JuegoGuardado.NumeroPaisaje).length / 2;
		assertEquals(Math.min(JuegoGuardado.Nivel + 1, pares), partida.mundo.ListaArbustos.size());
		enviar("Salir");
		esperar("leaving", () -> pantalla() instanceof SelectJuegoPantalla);
	}

	@Test
	public void invitadoBuscaSeUneRecibeElMundoJuegaYPierde() throws Exception
	{
		iniciar();
		abrirTorneo();
		tocar(240, 125);
		BluetoothDevice lejano = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:02");
		shadowOf(lejano).setName("Lejano");
		BluetoothDevice anfitrion = ShadowBluetoothDevice.newInstance(DIRECCION_OTRO);
		shadowOf(anfitrion).setName("Anfitrion");
		for (BluetoothDevice encontrado : new BluetoothDevice[]{lejano, anfitrion})
			juego.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, encontrado));
		correr(100);
		assertEquals(2, MenuTorneoPantalla.BTHelper.getmBTDispositivos().size());

		// The one row shows the last device found. Picking it connects at once, though the
		// device refuses a new bond (one is under way); were the game to wait for a bond, the
		// watch below lets it go after six seconds.
		new Timer(true).schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				shadowOf(anfitrion).setCreatedBond(true);
				shadowOf(lejano).setCreatedBond(true);
			}
		}, 6000);
		long antes = System.nanoTime();
		tocar(240, 40);
		assertTrue(System.nanoTime() - antes < 3_000_000_000L);
		assertEquals(anfitrion, MenuTorneoPantalla.BTHelper.getDispositivo());
		esperar("connected", () -> !Dispositivo.salientes.isEmpty() && !Adaptador.escuchas.isEmpty());
		delJuego = shadowOf(Dispositivo.salientes.get(0)).getOutputStreamSink();
		esperarMensaje(DIRECCION_JUEGO);
		BluetoothSocket entrante = shadowOf(Adaptador.escuchas.get(0)).deviceConnected(anfitrion);
		alJuego = shadowOf(entrante).getInputStreamFeeder();
		lectorDelJuego = entrante.getInputStream();
		enviar("PingACliente");
		esperarMensaje("PingRecibido");

		enviar("TE0.1");
		esperar("the match", () -> pantalla() instanceof TorneoJuegoPantalla);
		TorneoJuegoPantalla partida = (TorneoJuegoPantalla) pantalla();
		enviar("MS:2:1:1");
		esperarMensaje("MundoCargado");
		assertEquals(3, partida.mundo.ListaArbustos.size());
		enviar("TE1.5");
		enviar("GO!");
		esperar("play", () -> partida.estadoJuego == JuegoPantalla.EstadoJuego.ejecutandose);
		esperarMensaje("GO!");

		esperarMensaje("CAMa:");
		enviar("CANa:8,1:7,1:6,1");
		esperar("the other basket", () -> partida.mundo.canastaFruta.PartesRival.size() == 3);

		enviar("ETGanar");
		esperar("the loss", () -> partida.estadoJuego == JuegoPantalla.EstadoJuego.finjuego);
		enviar("NuevaPartida");
		esperar("a new match", () -> partida.estadoJuego == JuegoPantalla.EstadoJuego.preparado);
	}
}

package com.alronia.gregorytaveras.snakefruit.Vista;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth.BluetoothHelper;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Plays the game as a player would: starts MainActivity, lets its own loop run, and touches its
 * view in the 480x320 reference coordinates. Each run starts like a new process.
 */
public abstract class Jugador
{
	protected ActivityController<MainActivity> controller;
	protected MainActivity juego;

	@Before
	public void prepararHost()
	{
		// Ten minutes a track: Robolectric's player doubles its pending work on every loop of a
		// looping track, so a short track would slow a long run down.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void limpiarHost()
	{
		ShadowMediaPlayer.resetStaticState();
	}

	/**
	 * Starts the game as a new process would and lets it run until the home menu shows.
	 */
	protected void iniciar()
	{
		iniciar(5000);
	}

	protected void iniciar(long milisegundos)
	{
		Assets.assets = new Assets();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		juego = controller.get();
		// A new process would build the shop's reader and the Bluetooth helper afresh, on this app.
		TiendaModel.recargar();
		MenuTorneoPantalla.BTHelper = new BluetoothHelper(juego.getApplicationContext(), juego);
		correr(milisegundos);
	}

	/**
	 * Closes the game and starts it again; the saved files stay.
	 */
	protected void reiniciar()
	{
		controller.pause().stop().destroy();
		iniciar();
	}

	protected IPantalla pantalla()
	{
		return juego.getCurrentScreen();
	}

	/**
	 * Lets the game's loop run for that long, frame by frame.
	 */
	protected void correr(long milisegundos)
	{
		for (long t = 0; t < milisegundos; t += 16)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	private void tactil(int accion, int x, int y)
	{
		float escalaX = juego.renderView.getWidth() > 0 ? juego.renderView.getWidth() / 480f : 1;
		float escalaY = juego.renderView.getHeight() > 0 ? juego.renderView.getHeight() / 320f : 1;
		long ahora = SystemClock.uptimeMillis();
		MotionEvent evento = MotionEvent.obtain(ahora, ahora, accion, x * escalaX, y * escalaY, 0);
		juego.renderView.dispatchTouchEvent(evento);
		evento.recycle();
	}

	protected void presionar(int x, int y)
	{
		tactil(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void soltar(int x, int y)
	{
		tactil(MotionEvent.ACTION_UP, x, y);
	}

	protected void tocar(int x, int y)
	{
		presionar(x, y);
		correr(50);
		soltar(x, y);
		correr(100);
	}

	protected void arrastrar(int x1, int y1, int x2, int y2)
	{
		tactil(MotionEvent.ACTION_DOWN, x1, y1);
		correr(50);
		for (int i = 1; i <= 5; i++)
		{
			tactil(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			correr(32);
		}
		tactil(MotionEvent.ACTION_UP, x2, y2);
		correr(100);
	}

	protected void atras()
	{
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		correr(100);
	}
}

/*
 * Hosts the game. onCreate builds a landscape framebuffer, then the graphics, audio, input and
 * file services around it, billing and the start screen. The activity then serves as IJuego,
 * through which screens reach those services and switch to one another. RenderView runs the loop
 * on the main thread: it calls update and present on the current screen and stretches the
 * framebuffer onto the surface. Lifecycle callbacks pause and resume the loop and the screen in a
 * fixed order.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IArchivoIO;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IAudio;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.ArchivoIOAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AudioAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.EntradaAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.GraficosAndroid;

import billing.BillingProcessor;

/**
 * The game's activity. Screens draw into a framebuffer of the display's size in landscape; every
 * frame the render view runs the current screen's update and present and shows the framebuffer
 * while the view has a surface.
 */
public class MainActivity extends Activity implements IJuego, BillingProcessor.IBillingHandler
{
	RenderView renderView;
	Bitmap frameBuffer;
	IGraficos graficos;
	IAudio audio;
	IEntrada entrada;
	IArchivoIO archivo;
	IPantalla pantalla;
	public BillingProcessor billingProcessor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The longer side becomes the width, so the buffer is landscape even when the metrics are
		// portrait. For example, 1080x1920 gives a 1920x1080 buffer and touch scales of 480/1920 =
		// 0.25 and 320/1080 ≈ 0.296.
		int ancho = Math.max(metrics.widthPixels, metrics.heightPixels);
		int alto = Math.min(metrics.widthPixels, metrics.heightPixels);
		frameBuffer = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);

		renderView = new RenderView(this);
		graficos = new GraficosAndroid(getAssets(), frameBuffer);
		audio = new AudioAndroid(this);
		// Touches arrive in the 480x320 reference that the screens test.
		entrada = new EntradaAndroid(this, renderView, 480f / ancho, 320f / alto, frameBuffer);
		archivo = new ArchivoIOAndroid(getAssets());
		billingProcessor = new BillingProcessor(this, this);
		pantalla = getStartScreen();
		setContentView(renderView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The screen resumes before frames start, so its first update runs on a resumed screen.
		pantalla.resume();
		renderView.resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The loop stops before the screen pauses, so no frame runs on a paused screen; the screen
		// is disposed only when the activity is finishing.
		renderView.pause();
		pantalla.pause();
		if (isFinishing())
			pantalla.dispose();
	}

	/**
	 * Back goes to the screen that the current one names; on the home menu it closes the game.
	 */
	@Override
	public void onBackPressed()
	{
		IPantalla anterior = pantalla.getPantallaAnterior();
		if (anterior == null)
			super.onBackPressed();
		else
			setPantalla(anterior);
	}

	@Override
	public IEntrada getEntrada()
	{
		return entrada;
	}

	@Override
	public IArchivoIO getArchivo()
	{
		return archivo;
	}

	@Override
	public IGraficos getGraficos()
	{
		return graficos;
	}

	@Override
	public IAudio getAudio()
	{
		return audio;
	}

	@Override
	public void setPantalla(IPantalla nueva)
	{
		if (nueva == null)
			throw new IllegalArgumentException("La pantalla no puede ser nula");
		pantalla.pause();
		pantalla.dispose();
		pantalla = nueva;
		nueva.resume();
		// resume may already have moved on to another screen.
		if (pantalla == nueva)
			nueva.update(0);
	}

	@Override
	public IPantalla getCurrentScreen()
	{
		return pantalla;
	}

	@Override
	public IPantalla getHomeMenuScreen()
	{
		return new MenuPrincipal(this);
	}

	@Override
	public IPantalla getStartScreen()
	{
		return new LoadingScreen(this, this);
	}

	@Override
	public void onProductPurchased(String productId)
	{
		TiendaModel.MonedaComprada();
	}

	@Override
	public void onBillingError(String productId)
	{
	}

	/**
	 * Runs one frame every 16 ms on the main thread while the activity is resumed.
	 */
	class RenderView extends SurfaceView implements Runnable
	{
		/**
		 * This is the delay between the end of one frame and the start of the next, so the real
		 * period is 16 ms plus the frame's own work.
		 */
		static final long FRAME_MS = 16;
		/**
		 * Posting to the main looper runs every frame on the UI thread, the same thread as touch
		 * callbacks and Back.
		 */
		final Handler handler = new Handler(Looper.getMainLooper());
		boolean running = false;
		long ultimoFrame;
		final Rect destino = new Rect();

		RenderView(Context context)
		{
			super(context);
		}

		void resume()
		{
			running = true;
			// Restarting the clock here keeps the time spent paused out of the first deltaTime.
			ultimoFrame = SystemClock.uptimeMillis();
			handler.postDelayed(this, FRAME_MS);
		}

		void pause()
		{
			running = false;
			handler.removeCallbacks(this);
		}

		@Override
		public void run()
		{
			if (!running)
				return;
			long ahora = SystemClock.uptimeMillis();
			// Milliseconds become seconds: a 20 ms gap gives a deltaTime of 0.02.
			float deltaTime = (ahora - ultimoFrame) / 1000f;
			ultimoFrame = ahora;
			frame(deltaTime);
			handler.postDelayed(this, FRAME_MS);
		}

		void frame(float deltaTime)
		{
			pantalla.update(deltaTime);
			pantalla.present(deltaTime);

			// lockCanvas returns null while there is no surface; the frame is then still updated
			// and presented into the framebuffer but not shown.
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null)
			{
				canvas.getClipBounds(destino);
				// A null source rect takes the whole framebuffer and scales it to the canvas's
				// clip bounds.
				canvas.drawBitmap(frameBuffer, null, destino, null);
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
}

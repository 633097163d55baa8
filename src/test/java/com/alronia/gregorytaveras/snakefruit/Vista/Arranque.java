package com.alronia.gregorytaveras.snakefruit.Vista;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the game in Robolectric on a 480x320 landscape display and saves what the
 * screen shows under target/pantallas. Steps come from -Dpasos, separated by spaces: "x,y" taps,
 * "x1,y1>x2,y2" drags and "atras" for the Back key. Run it by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends Jugador
{
	private final File carpeta = new File("target/pantallas");
	private int numero = 0;

	@Test
	public void jugar() throws Exception
	{
		carpeta.mkdirs();
		iniciar(500);
		guardar("splash");
		correr(4500);
		guardar("inicio");
		for (String paso : System.getProperty("pasos", "").trim().split("\\s+"))
		{
			if (paso.isEmpty())
				continue;
			if (paso.equals("atras"))
				atras();
			else if (paso.contains(">"))
			{
				String[] p = paso.split("[,>]");
				arrastrar(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			}
			else
			{
				String[] p = paso.split(",");
				tocar(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			}
			correr(1500);
			guardar(paso.replaceAll("[^0-9a-z]+", "_"));
		}
	}

	private void guardar(String nombre) throws Exception
	{
		String archivo = String.format("%02d-%s.png", numero++, nombre);
		try (FileOutputStream out = new FileOutputStream(new File(carpeta, archivo)))
		{
			juego.frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("pantalla: " + archivo + " " + juego.getCurrentScreen().getClass().getSimpleName());
	}
}

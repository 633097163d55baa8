/*
 * Declares the 2D drawing API the game uses: loading images and GIF sequences from file names in a
 * chosen pixel format, drawing pixels, lines, rectangles, image regions and text, and reading the
 * surface size. Overloads differ only by optional arguments such as source rectangle, zoom, bold,
 * wrapping, background colour and spacing.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.GifAndroid;

public interface IGraficos
{
	/**
	 * Pixel layouts: 32-bit ARGB with 8 bits per channel, 16-bit ARGB with 4 bits per channel, or
	 * 16-bit RGB split 5-6-5.
	 */
	public static enum PixmapFormat
	{
		ARGB8888, ARGB4444, RGB565;
	}

	public IPixmap nuevoPixmap(String NombreArchivo, PixmapFormat format, DisplayMetrics pantalla);

	public IPixmap nuevoPixmap(String NombreArchivo, PixmapFormat format);

	public IPixmap nuevoPixmap(String NombreArchivo);

	public IGif nuevoGif(String Carpeta, int CantidadArchivo,float DuracionXArchivo, PixmapFormat format,DisplayMetrics pantalla);


	public void Limpiar(int color);

	public void DibujoPixel(int x, int y, int color);

	public void DibujoLinea(int x, int y, int x2, int y2, int color);

	public void DibujoRect(int x, int y, int ancho, int alto, int color);

	/**
	 * SrcX, SrcY, SrcWidth and SrcHeight select the region of Imagen that is placed at x, y.
	 */
	public void DibujoPixmap(IPixmap Imagen, int x, int y, int SrcX, int SrcY, int SrcWidth, int SrcHeight);
	
	public void DibujoPixmap(IPixmap Imagen, int x, int y, int SrcX, int SrcY, int SrcWidth, int SrcHeight, int Zoom);

	public void DibujoPixmap(IPixmap Imagen, int x, int y);


	public void DibujoPixmap(IPixmap Imagen, int x, int y, int Zoom);

	public int getWidth();

	public int getHeight();
	
	public void DibujoString(String linea, int color, int x, int y, int tamano, boolean negrita,boolean wrap, int colorFondo);

	public void DibujoString(String linea, int color, int x, int y, int tamano, boolean negrita,boolean wrap, int colorFondo,int Separacion);

	public void DibujoString(String linea, int color, int x, int y, int tamano, boolean wrap, int Separacion);

	public void DibujoString(String linea, int color, int x, int y, int tamano, boolean wrap);

    public boolean DibujoGif(final IGif imagen, float DeltaTime, int x, int y, GifAndroid.Reproducir Play);

	public AssetManager getAssets();
}

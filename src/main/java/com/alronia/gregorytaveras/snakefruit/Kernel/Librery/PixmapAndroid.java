/*
 * Wraps an Android Bitmap as an IPixmap, taking width and height from the bitmap and keeping the
 * pixel format as a separate label.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.graphics.Bitmap;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;

public class PixmapAndroid implements IPixmap
{
	Bitmap bitmap;
	IGraficos.PixmapFormat format;

	public PixmapAndroid(Bitmap bitmap)
	{
		// Without an explicit format the pixmap is labelled ARGB8888, and the label is not checked
		// against the bitmap's own config.
		this(bitmap, IGraficos.PixmapFormat.ARGB8888);
	}

	public PixmapAndroid(Bitmap bitmap, IGraficos.PixmapFormat format)
	{
		this.bitmap = bitmap;
		this.format = format;
	}

	@Override
	public int getWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getHeight()
	{
		return bitmap.getHeight();
	}

	@Override
	public IGraficos.PixmapFormat getFormat()
	{
		return format;
	}

	@Override
	public void dispose()
	{
		bitmap.recycle();
	}
}

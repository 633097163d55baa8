/*
 * Declares a loaded image that reports its size and pixel format and can be released.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

public interface IPixmap
{
	public int getWidth();

	public int getHeight();

	public IGraficos.PixmapFormat getFormat();

	public void dispose();
}

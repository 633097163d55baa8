/*
 * Declares a frame animation that draws itself onto an Android Canvas at a position, given a time
 * delta. It also exposes its size, format and a play count that callers can read and reset.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import android.graphics.Canvas;

public interface IGif
{
    public void dispose();
    public float getDuration();
    public int getWidth();
    public int getHeight();
    public IGraficos.PixmapFormat getFormat();
     public void Play(Canvas canvas,float DeltaTime,float x,float y);
	public int getCantidadReproducido();
     public float getTiempoReproducido();
    void setCantidadReproducido(int cantidadReproducido);
}

package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGif;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;

import java.util.ArrayList;

/**
 * Frames play in list order, each for TiempoXArchivo. Width and height come from the first frame,
 * so the list must not be empty.
 */
public class GifAndroid implements IGif {
    ArrayList<Bitmap> bitmaps;
    IGraficos.PixmapFormat pixmapFormat;
    float TiempoXArchivo = 0;
    float TiempoReproducido =0;
    int CantidadReproducido=0;

    public enum Reproducir{
        Uno,
        Tres,
        Infinito
    }

    public GifAndroid(ArrayList<Bitmap> bitmaps, float TiempoXArchivo){
        this.bitmaps = bitmaps;
        this.pixmapFormat = IGraficos.PixmapFormat.ARGB8888;
        this.TiempoXArchivo = TiempoXArchivo;
    }

    public GifAndroid(ArrayList<Bitmap> bitmaps, IGraficos.PixmapFormat pixmapFormat, float TiempoXArchivo){
        this.bitmaps = bitmaps;
        this.pixmapFormat = pixmapFormat;
        this.TiempoXArchivo = TiempoXArchivo;
    }

    @Override
    public int getWidth() {
        return bitmaps.get(0).getWidth();
    }

    @Override
    public int getHeight() {
        return bitmaps.get(0).getHeight();
    }

    @Override
    public IGraficos.PixmapFormat getFormat() {
        return pixmapFormat;
    }

    @Override
    public void dispose() {
        // After this the gif has no frames, so getWidth, getHeight and Play have nothing to index.
        bitmaps.clear();
    }

    @Override
    public float getDuration() {
        // For example, 10 frames at 0.1 each give 1.0.
        return bitmaps.size()*TiempoXArchivo;
    }

    @Override
    public float getTiempoReproducido() {
        return TiempoReproducido;
    }

    @Override
    public int getCantidadReproducido() {
        return CantidadReproducido;
    }

    @Override
    public void setCantidadReproducido(int CantidadReproducido) {
        this.CantidadReproducido = CantidadReproducido;
    }

    @Override
    public void Play(Canvas c, float DeltaTime, float x, float y) {

        TiempoReproducido += DeltaTime;
        try {
            // The frame index is elapsed time over time per frame, rounded down. For example, 0.26
            // / 0.1 gives frame 2. Once the whole duration has passed, the index reaches
            // bitmaps.size(). The get then throws, the time resets to 0, and nothing is drawn on
            // that call.
            c.drawBitmap(bitmaps.get((int) (TiempoReproducido / TiempoXArchivo)), x, y, null);
        } catch (IndexOutOfBoundsException e){
            TiempoReproducido = 0;
        }finally {
            // Restart the animation once the whole sequence has played
            if (TiempoReproducido >= getDuration()) {
                TiempoReproducido = 0;
            }
        }
    }
}

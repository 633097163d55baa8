package com.alronia.gregorytaveras.snakefruit.Codigo;

/**
 * Un arbusto de espinas en la celda (x, y) del mundo: la canasta que lo toca pierde.
 */
public class Arbusto
{
    private final int x, y;

    public Arbusto(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}

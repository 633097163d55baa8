/*
 * Declares a short sound clip that plays at a given volume and is released by its id.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

public interface ISonido
{
	public void play(float volume);

	public void dispose(int ID_Sonido);
}

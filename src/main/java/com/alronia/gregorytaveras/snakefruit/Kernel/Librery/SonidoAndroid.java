/*
 * Plays one sound already loaded into a shared SoundPool, identified by the id the pool returned.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.media.SoundPool;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.ISonido;

public class SonidoAndroid implements ISonido
{
	int ID_Sonido;
	SoundPool soundPool;

	public SonidoAndroid(SoundPool soundPool, int ID_Sonido)
	{
		this.ID_Sonido = ID_Sonido;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume)
	{
		// Uses the same volume on both channels, priority 0, no loop and normal rate 1.
		soundPool.play(ID_Sonido, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose(int ID_Sonido)
	{
		soundPool.unload(ID_Sonido);
	}
}

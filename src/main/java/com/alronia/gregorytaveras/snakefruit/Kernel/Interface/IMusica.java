/*
 * Declares a music track with play, pause and stop control, looping and volume settings, and
 * release through dispose.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

public interface IMusica
{
	public void play();

	public void stop();

	public void pause();

	public void setLooping(boolean looping);

	public void setVolume(float volume);

	public boolean isPlaying();

	public boolean isStopped();

	public boolean isLooping();

	public void dispose();
}

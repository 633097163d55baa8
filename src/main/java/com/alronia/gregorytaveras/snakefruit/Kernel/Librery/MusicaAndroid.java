/*
 * Wraps a MediaPlayer prepared at construction from an asset descriptor, with isPrepared tracking
 * whether the player can start directly. stop and natural completion both clear it. The next play
 * then prepares again before starting, so play after stop works without reloading the asset.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IMusica;

import java.io.IOException;

/**
 * Streams one asset through a MediaPlayer. stop() leaves the player ready to play again.
 */
public class MusicaAndroid implements IMusica, MediaPlayer.OnCompletionListener
{
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	public MusicaAndroid(AssetFileDescriptor assetDescriptor)
	{
		mediaPlayer = new MediaPlayer();
		try
		{
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			// prepare is synchronous, so the constructor blocks until the asset is ready, and an
			// IOException becomes a RuntimeException.
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		}
		catch (IOException e)
		{
			throw new RuntimeException("No se pudo cargar la musica");
		}
	}

	@Override
	public void play()
	{
		// Calling play on a track that is already playing does nothing, so the track is not
		// restarted.
		if (mediaPlayer.isPlaying())
			return;
		synchronized (this)
		{
			try
			{
				if (!isPrepared)
					mediaPlayer.prepare();
				mediaPlayer.start();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void stop()
	{
		mediaPlayer.stop();
		synchronized (this)
		{
			isPrepared = false;
		}
	}

	@Override
	public void pause()
	{
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping)
	{
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume)
	{
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isStopped()
	{
		// Reports stopped after stop or after a non-looping track has ended, since both clear
		// isPrepared.
		return !isPrepared;
	}

	@Override
	public boolean isLooping()
	{
		return mediaPlayer.isLooping();
	}

	@Override
	public void dispose()
	{
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		// release frees the player, and no other method may be called on it afterwards.
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		synchronized (this)
		{
			isPrepared = false;
		}
	}
}

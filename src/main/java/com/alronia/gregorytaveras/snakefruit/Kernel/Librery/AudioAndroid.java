/*
 * Creates music and sound-effect objects from files in the app's assets, loading every sound into
 * one shared SoundPool.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IAudio;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IMusica;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.ISonido;

import java.io.IOException;

public class AudioAndroid implements IAudio
{
	AssetManager assets;
	SoundPool soundPool;

	public AudioAndroid(Activity Actividad)
	{
		// Makes the device volume keys control the music stream while this activity is in front,
		// the same stream the pool plays on.
		Actividad.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = Actividad.getAssets();
		// Up to 20 clips can sound at once; the last argument is the sample-rate conversion
		// quality, where 0 is the default.
		soundPool = new SoundPool(20,AudioManager.STREAM_MUSIC,0);
	}

	@Override
	public IMusica NuevaMusica(String NombreArchivo)
	{
		try
		{
			// The descriptor is handed to MusicaAndroid still open, unlike in NuevoSonido.
			AssetFileDescriptor assetDescriptor = assets.openFd(NombreArchivo); 
			soundPool.load(assetDescriptor, 0);
			return new MusicaAndroid(assetDescriptor);
		}
		catch (IOException e)
		{
			// A missing or unreadable asset becomes an unchecked exception whose message names the
			// file, so callers need no try block.
			throw new RuntimeException("No se pudo cargar el archivo, " + NombreArchivo);			
		}
	}

	@Override
	public ISonido NuevoSonido(String NombreArchivo)
	{
		try
		{						
			AssetFileDescriptor assetDescriptor = assets.openFd(NombreArchivo);
			// SonidoAndroid needs this id to play or dispose of the clip. The pool keeps its own
			// copy of the file, so the descriptor is closed here.
			int ID_Sonido = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new SonidoAndroid(soundPool,ID_Sonido);
		}
		catch (IOException e)
		{
			throw new RuntimeException("No se pudo cargar el archivo, " + NombreArchivo);			
		}
	}
}

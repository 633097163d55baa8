/*
 * Declares factories that turn an audio file name into a music track or a sound-effect object.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

public interface IAudio
{
	public IMusica NuevaMusica(String NombreArchivo);
	
	public ISonido NuevoSonido(String NombreArchivo);
}

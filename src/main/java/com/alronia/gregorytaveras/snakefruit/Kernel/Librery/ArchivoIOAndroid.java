/*
 * Opens input streams on packaged assets through an AssetManager, and input or output streams on
 * files under the external storage root. That root path is captured once at construction with a
 * trailing separator. The caller owns each returned stream and must close it.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.res.AssetManager;
import android.os.Environment;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IArchivoIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ArchivoIOAndroid implements IArchivoIO
{
	AssetManager assets;
	String rutaExterna;
	
	public ArchivoIOAndroid(AssetManager Assets)
	{
		assets = Assets;
		// File names are appended as-is, so they must be relative; "datos/puntos.txt" resolves to
		// a datos folder under this root.
		rutaExterna = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	@Override
	public InputStream LeerAsset(String NombreArchivo) throws IOException
	{
		return assets.open(NombreArchivo);
	}

	@Override
	public InputStream LeerArchivo(String NombreArchivo) throws IOException
	{
		return new FileInputStream(rutaExterna + NombreArchivo);
	}

	@Override
	public OutputStream EscribirArchivo(String NombreArchivo) throws IOException
	{
		// FileOutputStream replaces any existing content and throws if the parent folder does not
		// exist.
		return new FileOutputStream(rutaExterna + NombreArchivo);
	}
}

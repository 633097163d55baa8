/*
 * Declares byte-stream access to files: reading packaged assets, and reading or writing named
 * files, where every call can fail with IOException.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IArchivoIO
{
	public InputStream LeerAsset(String NombreArchivo) throws IOException;
	
	public InputStream LeerArchivo(String NombreArchivo) throws IOException;

	public OutputStream EscribirArchivo(String NombreArchivo) throws IOException;
}

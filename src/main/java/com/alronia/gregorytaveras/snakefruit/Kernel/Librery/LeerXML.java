package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes the game's XML data. A value stands in an element named by its key
 * (&lt;Idioma&gt;english&lt;/Idioma&gt;); a list is an element with an id attribute whose child
 * elements hold the values in order.
 */
public class LeerXML
{
	/**
	 * Privado is the app's private file of that name, copied from the asset of the same name the
	 * first time; Aseet reads the asset alone and is never written.
	 */
	public enum LugarArchivo
	{
		Privado, Aseet
	}

	private final LugarArchivo lugar;
	private final File archivoPrivado;
	private final Document documento;

	public LeerXML(LugarArchivo lugar, AssetManager assets, String archivo)
	{
		this.lugar = lugar;
		try
		{
			if (lugar == LugarArchivo.Privado)
			{
				archivoPrivado = new File(LoadingScreen.mActivity.getFilesDir(), archivo);
				if (!archivoPrivado.exists())
					copiar(assets.open(archivo), new FileOutputStream(archivoPrivado));
				documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(archivoPrivado);
			}
			else
			{
				archivoPrivado = null;
				InputStream in = assets.open(archivo);
				try
				{
					documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				}
				finally
				{
					in.close();
				}
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException("No se pudo leer el archivo " + archivo, e);
		}
	}

	public LeerXML(AssetManager assets, String archivo)
	{
		this(LugarArchivo.Aseet, assets, archivo);
	}

	private static void copiar(InputStream in, OutputStream out) throws Exception
	{
		try
		{
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
		}
		finally
		{
			in.close();
			out.close();
		}
	}

	private Element getElemento(String clave)
	{
		NodeList lista = documento.getElementsByTagName(clave);
		return lista.getLength() == 0 ? null : (Element) lista.item(0);
	}

	/**
	 * The element whose id is the given one, or null.
	 */
	private Element getElementoById(String id)
	{
		NodeList lista = documento.getElementsByTagName("*");
		for (int i = 0; i < lista.getLength(); i++)
		{
			Element elemento = (Element) lista.item(i);
			if (id.equals(elemento.getAttribute("id")))
				return elemento;
		}
		return null;
	}

	/**
	 * The text of the key's element, or null when the key is not there.
	 */
	public String getValor(String clave)
	{
		Element elemento = getElemento(clave);
		return elemento == null ? null : elemento.getTextContent();
	}

	/**
	 * Stores the value under the key and saves the file at once.
	 */
	public void setValor(String clave, String valor)
	{
		Element elemento = getElemento(clave);
		if (elemento == null)
			elemento = (Element) documento.getDocumentElement().appendChild(documento.createElement(clave));
		elemento.setTextContent(valor);
		guardar();
	}

	/**
	 * The values of the list with that id. An id that is not there throws NullPointerException.
	 */
	public String[] getValoresById(String id)
	{
		NodeList hijos = getElementoById(id).getChildNodes();
		ArrayList<String> valores = new ArrayList<String>();
		for (int i = 0; i < hijos.getLength(); i++)
			if (hijos.item(i).getNodeType() == Node.ELEMENT_NODE)
				valores.add(hijos.item(i).getTextContent());
		return valores.toArray(new String[0]);
	}

	/**
	 * The text of the element with that id. An id that is not there throws NullPointerException.
	 */
	public String getValorById(String id)
	{
		return getElementoById(id).getTextContent().trim();
	}

	/**
	 * Replaces the values of the list with that id and saves the file at once.
	 */
	public void setActualizarHijos(String id, String[] valores)
	{
		Element elemento = getElementoById(id);
		while (elemento.getFirstChild() != null)
			elemento.removeChild(elemento.getFirstChild());
		for (String valor : valores)
			elemento.appendChild(documento.createElement("v")).setTextContent(valor);
		guardar();
	}

	private void guardar()
	{
		if (lugar != LugarArchivo.Privado)
			return;
		try
		{
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(documento), new StreamResult(archivoPrivado));
		}
		catch (Exception e)
		{
			throw new RuntimeException("No se pudo guardar el archivo " + archivoPrivado.getName(), e);
		}
	}
}

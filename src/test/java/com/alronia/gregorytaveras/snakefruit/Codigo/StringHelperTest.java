/*
 * Checks StringHelper's text forms for the basket, the loot and the world state, and its digit
 * extraction.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.StringHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringHelperTest
{
	/**
	 * The timeout stops the test if parsing a message never ends.
	 */
	@Test(timeout = 10000)
	public void laCanastaVaYVuelveComoTexto()
	{
		List<Fruta> frutas = Arrays.asList(new Fruta(3, 4, Botin.TipoBotin.Manzana), new Fruta(10, 6, Botin.TipoBotin.Pera));
		String texto = StringHelper.toStringFruta(frutas);
		// The type is written once, from the first fruit, followed by the x,y pairs.
		assertEquals("CAMa:3,4:10,6", texto);
		List<Fruta> leidas = StringHelper.toFrutas(texto);
		assertEquals(2, leidas.size());
		assertEquals(10, leidas.get(1).X);
		assertEquals(6, leidas.get(1).Y);
		// Every fruit read takes the single type in the prefix, so the second one comes back as
		// Manzana though it was written as Pera.
		assertEquals(Botin.TipoBotin.Manzana, leidas.get(1).Tipo);

		// A chunk read from the link can carry the next message too.
		assertEquals(3, StringHelper.toFrutas("CAMa:2,1:3,1:4,1Ejecutado").size());
	}

	@Test
	public void elBotinSinAranasYSinRepetidos()
	{
		ArrayList<Botin> botines = new ArrayList<Botin>();
		botines.add(new Botin(1, 2, Botin.TipoBotin.Arana));
		botines.add(new Botin(5, 6, Botin.TipoBotin.Moneda));
		botines.add(new Botin(7, 8, Botin.TipoBotin.Uva));
		// The spider is left out, and the prefix takes the type of the first loot written.
		assertEquals("BOMo:5,6:7,8", StringHelper.toStringBotin(botines));

		ArrayList<Botin> leidos = StringHelper.toBotines("BOMo:5,6:5,6:7,8");
		// The repeated 5,6 pair is read only once.
		assertEquals(2, leidos.size());
		assertEquals(Botin.TipoBotin.Moneda, leidos.get(0).Tipo);
		assertEquals(7, leidos.get(1).X);

		Botin uno = StringHelper.toBotin("BOUv:3,9:4,4");
		// toBotin reads only the first pair.
		assertEquals(3, uno.X);
		assertEquals(9, uno.Y);
	}

	@Test
	public void elMundoYLosNumeros()
	{
		assertEquals("MS:2:5:1", StringHelper.toStringMundo(2, 5, 1));
		assertArrayEquals(new int[]{2, 5, 1}, StringHelper.toMundo("MS:2:5:1"));
		// Digits are joined in order and other characters are ignored, so 1 and 2 give 12.
		assertEquals(12, StringHelper.buscarNumero("a1b2"));
	}

	@Test(expected = NumberFormatException.class)
	public void unNumeroSinCifrasFalla()
	{
		StringHelper.buscarNumero("-");
	}
}

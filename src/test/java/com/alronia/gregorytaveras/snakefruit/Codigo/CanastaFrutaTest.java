/*
 * Tests the basket's turn queue, its wrap-around at the board edges and its self-collision check.
 * Each basket is built head first from coordinate pairs.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CanastaFrutaTest
{
	private static CanastaFruta canasta(int... xy)
	{
		CanastaFruta canasta = new CanastaFruta();
		// Values are read as x, y pairs, and the first pair is the head.
		for (int i = 0; i < xy.length; i += 2)
			canasta.Partes.add(new Fruta(xy[i], xy[i + 1], Botin.TipoBotin.Manzana));
		return canasta;
	}

	@Test
	public void noGiraHaciaAtrasNiRepiteUnGiroPendiente()
	{
		// The head is at (4,7) with the next part at (3,7), so the basket moves toward larger x.
		CanastaFruta canasta = canasta(4, 7, 3, 7, 2, 7);
		canasta.girarIzquierda();
		assertEquals(1, canasta.GuiaDirecciones.size());
		canasta.girarArriba();
		canasta.girarArriba();
		assertEquals(2, canasta.GuiaDirecciones.size());
		// Down, queued after up, would turn the head back into its body.
		canasta.girarAbajo();
		assertEquals(2, canasta.GuiaDirecciones.size());
		// Moving up lowers y: the head goes from (4,7) to (4,6), and the second part takes the
		// head's old cell.
		canasta.Avanzar();
		assertEquals(4, canasta.Partes.get(0).X);
		assertEquals(6, canasta.Partes.get(0).Y);
		assertEquals(4, canasta.Partes.get(1).X);
		assertEquals(7, canasta.Partes.get(1).Y);
		assertEquals(0, JuegoGuardado.Direccion);
	}

	@Test
	public void alSalirDelTableroEntraPorElOtroLado()
	{
		CanastaFruta canasta = canasta(9, 0, 8, 0);
		canasta.Avanzar();
		assertEquals(0, canasta.Partes.get(0).X);
		canasta.girarArriba();
		canasta.Avanzar();
		assertEquals(9, canasta.Partes.get(0).Y);
	}

	@Test
	public void chocaSoloCuandoLaCabezaPisaSuCuerpo()
	{
		// After the turn down, the head steps to (2,3) and the other parts shift to (2,2), (3,2),
		// (3,3) and (2,3), so the last part shares the head's cell.
		CanastaFruta canasta = canasta(2, 2, 3, 2, 3, 3, 2, 3, 1, 3);
		assertFalse(canasta.ComprobarChoque());
		canasta.girarAbajo();
		canasta.Avanzar();
		assertTrue(canasta.ComprobarChoque());
	}
}

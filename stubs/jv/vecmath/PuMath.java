// Stand-in for jv.vecmath.PuMath of the viewer library, which cannot be had.
package jv.vecmath;

import java.util.Arrays;
import java.util.Comparator;

/** Numeric utilities. */
public class PuMath {
	/** Fills sorted with the indices of the first n values in ascending order of value. */
	public static void heapsort(int n, double[] val, int[] sorted) {
		Integer[] ind = new Integer[n];
		for (int i = 0; i < n; i++)
			ind[i] = i;
		Arrays.sort(ind, Comparator.comparingDouble(i -> val[i]));
		for (int i = 0; i < n; i++)
			sorted[i] = ind[i];
	}
}

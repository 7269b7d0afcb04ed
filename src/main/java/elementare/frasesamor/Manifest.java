/*
 * Holds one permission name as a string constant, nested inside a class named permission.
 */
package elementare.frasesamor;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "elementare.frasesamor.permission.C2D_MESSAGE";
	}
}

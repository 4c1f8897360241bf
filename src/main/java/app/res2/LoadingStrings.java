/*
 * Exposes one compile-time int constant to refer to by name.
 */
package app.res2;

public abstract class LoadingStrings
{
	/**
	 * Constant value; Java copies it into the classes that use it.
	 */
	public static final int loading = 2131820642;
}

/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package cn.galvibex.hec;

public final class Manifest
{
	public static final class permission
	{
		public static final String JPUSH_MESSAGE = "cn.galvibex.hecr.permission.JPUSH_MESSAGE";
	}
}

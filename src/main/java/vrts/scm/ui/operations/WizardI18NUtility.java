/*
 * Looks up wizard text by key in one resource bundle loaded when the class loads. If the key is
 * absent it falls back to a default, which is the key itself in the overloads without one. When
 * arguments are given, it fills the MessageFormat placeholders.
 */
package vrts.scm.ui.operations;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardI18NUtility
{
	protected static ResourceBundle resBundle = ResourceBundle
			.getBundle( "vrts.scm.ui.operations.wizard" );

	public static String getString( String key )
	{
		return getString( key, key, null );
	}

	public static String getString( String key, String def )
	{
		return getString( key, def, null );
	}

	public static String getString( String key, Object[] arguments )
	{
		return getString( key, key, arguments );
	}

	public static String getString( String key, String def, Object[] arguments )
	{
		String str = null;
		if ( resBundle != null )
		{
			try
			{
				str = resBundle.getString( key );
			}
			catch ( MissingResourceException ex )
			{
				str = null;
			}
		}
		if ( str == null )
		{
			str = def;
		}
		// A null default with no bundle entry returns null and skips formatting; a found string
		// with null arguments is returned as is, so its braces are not processed.
		if ( str != null && arguments != null )
		{
			return MessageFormat.format( str, arguments );
		}
		return str;
	}
}

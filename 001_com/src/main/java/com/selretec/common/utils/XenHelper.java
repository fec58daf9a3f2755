package com.selretec.common.utils;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XenHelper
{
	/**
	 * Matches "xen" anywhere, case-sensitively, taking a preceding hyphen when there is one so the
	 * match starts at it. Both "2.6.18-xen" and "2.6.18-92.el5xen" match.
	 */
	private static final Pattern XEN_PATTERN = Pattern.compile( "-{0,1}xen" );
	private static final String CONSOLE_PREFIX_XVC = "xvc"; // Console-per-DomU-based name
	private static final String CONSOLE_PREFIX_TTY = "tty"; // Regular terminal console name

	/**
	 * Query if a kernel version string indicates any Xen-based variant.
	 * 
	 * Kernel version string can contain either the hyphen-delimited "-xen" or
	 * the hyphen-optional "xen" to indicate a Xen-based variant
	 * 
	 * @param kernelVersion  The kernel version string
	 * @return  True if Xen variant, else false
	 */
	public static boolean isXenVariant( String kernelVersion )
	{
		if ( null == kernelVersion )
		{
			return false;
		}
		else
		{
			Matcher matcher = XEN_PATTERN.matcher( kernelVersion );
			return matcher.find();
		}
	}

	/**
	 * Query if a kernel filename indicates a Xen hypervisor
	 * 
	 * Xen kernel filenames contain "xen.gz" (if gzipped)
	 * or "xen.efi" (for UEFI hypervisors)
	 * 
	 * @param kernelFileName The kernel filename  
	 * @return  True if file represents Xen hypervisor image, else false
	 */
	public static boolean isXenHypervisorKernel( String kernelFileName )
	{
		if ( null == kernelFileName )
		{
			return false;
		}
		else
		{
			// Plain substring tests, so these markers may appear anywhere in the name, e.g.
			// "xen.gz-2.6.18".
			return ( kernelFileName.contains( "xen.gz" ) ||
					 kernelFileName.contains( "xen.efi" ) );
		}
	}

	/**
	 * Query if the two kernel versions indicate the same Xen variant or non-Xen variant.
	 * 
	 * Equivalent to { isXenVariant(kernelVersion1) == isXenVariant(kernelVersion2) }
	 * 
	 * @param kernelVersion1  First kernel version string
	 * @param kernelVersion2  Second kernel version string
	 * @return True if the two versions are both Xen variations or both non-Xen variations
	 */
	public static boolean areSameVariants( String kernelVersion1, String kernelVersion2 )
	{
		// Two null versions count as the same (non-Xen) variant.
		return isXenVariant( kernelVersion1 ) == isXenVariant( kernelVersion2 );	
	}
	
	/**
	 * Truncate a kernel version string at its first Xen embedded indication
	 * 
	 * For this purpose the hypothetical non-suffix "xen" case is treated as real.
	 * Has no effect on non-Xen variant kernel version strings.
	 * 
	 * @param kernelVersion  The kernel version string
	 * @return  The truncated kernel version string
	 */
	public static String truncateAtXen( String kernelVersion )
	{
		String result = kernelVersion;
		
		// kernelVersion must be non-null; unlike isXenVariant there is no null check here.
		Matcher matcher = XEN_PATTERN.matcher( kernelVersion );
		if ( matcher.find() )
		{
			// Only the first match counts. "2.6.18-92.el5xen" becomes "2.6.18-92.el5" and
			// "2.6.18-xen" becomes "2.6.18".
			result = kernelVersion.substring( 0, matcher.start() );
		}
		
		return result;
	}
	
	/**
	 * Query to determine if the two kernel versions represent opposite Xen and non-Xen variations of the same base version.
	 * 
	 * This method requires that the non-Xen version starts with the base version of the Xen version.
	 * 
	 * @param kernelVersion1  First kernel version string
	 * @param kernelVersion2  Second kernel version string
	 * @return  True if one version is a Xen variation of the base version and the other is a non-Xen variation of the same base version
	 */
	public static boolean areOppositeVariantsOfBaseVersion ( String kernelVersion1, String kernelVersion2 )
	{
		boolean is1Xen = isXenVariant( kernelVersion1 );
		boolean is2Xen = isXenVariant( kernelVersion2 );
		
		boolean result = false;
		
		if ( ! ( is1Xen == is2Xen ) ) // Must be opposite Xen states
		{
			String baseVersion; // We deduce the base version from the version that has an embedded -xen
			String fullVersion; // The other version should have the same base version
			
			if ( is1Xen ) // kernelVersion1 has Xen state
			{
				baseVersion = truncateAtXen( kernelVersion1 );
				fullVersion = kernelVersion2;
			}
			else // kernelVersion2 has Xen state
			{
				baseVersion = truncateAtXen( kernelVersion2 );
				fullVersion = kernelVersion1;
			}
			
			// For example, "2.6.18-92.el5xen" and "2.6.18-92.el5" give true. A non-Xen version
			// with extra trailing text, such as "2.6.18-92.el5PAE", also gives true.
			result = fullVersion.startsWith( baseVersion ); // If base versions match, then fullVersion should start with base
		}
		
		return result;
	}
	
	/**
	 * Comment Xen-based /etc/inittab consoles and enable other consoles.
	 * 
	 * Will enable ttyNN lines (inserting defaults if none are found) and disable xvcNN lines.
	 * 
	 * Input is List of Strings that is taken to be the lines of an /etc/inittab file.
	 * The list will be modified in place by this method.
	 * 
	 * @param lines  The /etc/inittab file as a list of lines.
	 * @return  The number of lines changed or inserted
	 */
	public static int disableInittabXenConsole( List<String> lines )
	{
		Inittab inittab = new Inittab( lines );
		
		// Defaults are inserted only when the uncomment pass reports no changes, so existing tty
		// lines are never duplicated.
		int n = inittab.uncommentGettys( CONSOLE_PREFIX_TTY ); // tty getty lines
		if ( n == 0 )
			{ n += inittab.insertDefaultTtyGettys(); } // IFF no tty gettys found

		n += inittab.commentGettys( CONSOLE_PREFIX_XVC ); // xvc getty lines 
		
		return n;
	}
	
	/**
	 * Add/Uncomment Xen-based /etc/inittab consoles and disable other consoles.
	 * 
	 * Will disable ttyNN lines and enable xvcNN lines (inserting a default if none is found).
	 * 
	 * Input is List of Strings that is taken to be the lines of an /etc/inittab file.
	 * The list will be modified in place by this method.
	 * 
	 * @param lines  The /etc/inittab file as a list of lines.
	 * @return  The number of lines changed or inserted
	 */
	public static int enableInittabXenConsole( List<String> lines )
	{
		Inittab inittab = new Inittab( lines );

		// A default xvc getty is inserted only when the uncomment pass reports no changes.
		int n = inittab.uncommentGettys( CONSOLE_PREFIX_XVC ); // xvc getty lines 
		if ( n == 0 )
			{ n += inittab.insertDefaultXenGetty(); } // IFF no xvc gettys found

		n += inittab.commentGettys( CONSOLE_PREFIX_TTY );  // tty getty lines

		return n;
	}

	/**
	 * Add Xen-based /etc/securetty line.
	 * 
	 * Input is List of Strings that is taken to be the lines of an /etc/securetty file.
	 * Appends an "xvc0" line to the list.
	 * 
	 * @param lines  The /etc/securetty file as a List of lines.
	 * @return  1 if the line was added, else 0
	 */
	public static int enableSecurettyXenConsole( List<String> lines )
	{
		String xvc0 = CONSOLE_PREFIX_XVC + 0;
		// No check is made for an existing xvc0 line, so repeated calls append duplicates.
		return lines.add( xvc0 ) ? 1 : 0;
	}
	
	/**
	 * Remove Xen-based /etc/securetty lines.
	 * 
	 * Input is List of Strings that is taken to be the lines of an /etc/securetty file.
	 * The list will be modified in place by this method.
	 * Designed to find lines like these:
	 *   xvcN
	 *   xvcNN
	 * where N and NN are (potentially multiple) decimal digits. Matching lines are deleted.
	 * 
	 * @param lines  The /etc/securetty file as a list of lines.
	 * @return  The number of lines removed
	 */
	public static int disableSecurettyXenConsole( List<String> lines )
	{
		int n = 0;
		for ( Iterator<String> it = lines.iterator(); it.hasNext(); )
		{
			String line = it.next();
			// Any line starting with "xvc" is removed, with or without trailing digits. Removing
			// through the iterator avoids ConcurrentModificationException.
			if ( line.startsWith( CONSOLE_PREFIX_XVC ) )
			{
				it.remove();
				n ++;
			}
		}
		
		return n;
	}
}

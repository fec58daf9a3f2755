package com.selretec.common.utils;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;

/** 
 * This class translates java.util.Date, org.joda.time.DateTime and XMLGregorianCalendar values
 * to each other using XMLGregorianCalendar as the primary mediator.
 *
 */
public class XMLGregorianCalendarConverter
{
	/**
	 * A failure here surfaces as ExceptionInInitializerError on first use of the class, and the
	 * class is then unusable.
	 */
	private static DatatypeFactory df = null;

	// Initialize the DatatypeFactory for use by all code in this class.
	static
	{
		try { df = DatatypeFactory.newInstance(); }
		catch ( DatatypeConfigurationException dce ) { throw new IllegalStateException( "Exception while obtaining DatatypeFactory instance", dce ); }
	}
	
	// Convert from java.util.Date to XMLGregorianCalendar
	public static XMLGregorianCalendar asXMLGregorianCalendar( Date date )
	{
		// Convert non-null Date to XMLGregorianCalendar
		if ( date != null )
		{
			// The new calendar uses the JVM default time zone, so the result carries that zone's
			// offset. The instant in milliseconds is kept.
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis( date.getTime() );
			return df.newXMLGregorianCalendar(gc); 
		}
		
		// Return empty XMLGregorianCalendar for null Date
		else return df.newXMLGregorianCalendar();
	}
	
	// Convert from org.joda.time.DateTime to XMLGregorianCalendar
	public static XMLGregorianCalendar asXMLGregorianCalendar( DateTime dateTime )
	{
		// Convert non-null DateTime to XMLGregorianCalendar
		if ( dateTime != null ) return df.newXMLGregorianCalendar( dateTime.toGregorianCalendar() ); 
		
		// Return empty XMLGregorianCalendar for null DateTime
		else return df.newXMLGregorianCalendar();
	}

	// Convert from non-null String in XSDateTime format to XMLGregorianCalendar
	public static XMLGregorianCalendar asXMLGregorianCalendar( String dateString )
	{
		// Convert non-null String to XMLGregorianCalendar
		if ( dateString != null ) return df.newXMLGregorianCalendar( dateString );
		
		// Return empty XMLGregorianCalendar for null String
		else return df.newXMLGregorianCalendar();
	}
	
	// Convert from XMLGregorianCalendar to java.util.Date
	public static Date asDate( XMLGregorianCalendar xgc )
	{
        // Convert XMLGregorianCalendar to non-empty Date
		if ( xgc != null ) return xgc.toGregorianCalendar().getTime();
		
		// Return epoch Date for null XMLGregorianCalendar
		else return new Date(0);
	}

	// Convert from XMLGregorianCalendar to org.joda.time.DateTime 
	public static DateTime asDateTime( XMLGregorianCalendar xgc )
	{
		// Convert XMLGregorianCalendar to non-empty DateTime
		if ( xgc != null ) return new DateTime( xgc.toGregorianCalendar().getTimeInMillis() );
		
		// Return epoch DateTime for null XMLGregorianCalendar
		else return new DateTime( 0L );
	}	
}

package com.selretec.common.utils.jaxb;

import com.selretec.common.utils.StackTraceHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FaultExceptionFactory
{
	/**
	 * A missing method is skipped silently. A found method must accept a single String, or invoke
	 * throws IllegalArgumentException.
	 */
	private static <T> Object callMethodIfFound( T someInstance, String methodName, String singleStringArg )
		throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		Object result = null;
		
		Method method = findMethod( someInstance.getClass(), methodName );
		if ( method != null )
			result = method.invoke( someInstance, singleStringArg );
		
		return result;
	}

	private static <K> Method findMethod( Class <K> klass, String methodName )
	{
		Method result = null;
		
		// Only methods declared on klass itself are searched; inherited ones are never found.
		Method[] allMethods = klass.getDeclaredMethods( );
		for ( Method m : allMethods )
		{
			// Match by name only; the first declared method with that name wins
			if ( m.getName( ).equals( methodName ) ) {
				result = m;
				break;
			}
		}
		
		return result;
	}

	/**
	 * faultClass needs an accessible no-argument constructor for newInstance.
	 */
	private static <F> F buildFault( Class<F> faultClass, String message, String stackTrace )
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		// Create the Fault instance
		F faultInstance = faultClass.newInstance( );
  		    	
    	// Setup the Message attribute
		callMethodIfFound( faultInstance, "setMessage", message );
		
		// Setup the Name attribute
		String name = faultClass.getCanonicalName( );
		// getCanonicalName returns null for anonymous and local classes.
		if ( name == null ) name = "unknown";
		callMethodIfFound( faultInstance, "setName", name );
		
		// Setup the StackTrace attribute, if the Fault has one
		callMethodIfFound( faultInstance, "setStackTrace", stackTrace );

		// Return the Fault struct
		return faultInstance;
	}
		
	private static <E extends Exception> E buildInternal( Class<E> exceptionClass, String message, Throwable cause, int numFramesToTruncate )
    {
		// Get information about the Fault type that will be passed to the exception
		Method theGetFaultInfoMethod = findMethod( exceptionClass, "getFaultInfo" );
    	if ( theGetFaultInfoMethod == null ) {
	        throw new RuntimeException( "Could not find required getFaultInfo() method while attempting to build " + exceptionClass.getSimpleName() + " in response to following cause:", cause );
    	}
    	// The fault type is taken from the return type of getFaultInfo().
    	Class<?> faultClass = theGetFaultInfoMethod.getReturnType( );

    	// Create the stack trace, truncating requested number of frames
    	String stackTrace = StackTraceHelper.getStackTraceTruncated( numFramesToTruncate );
    	
    	// Construct the Fault instance
    	Object faultInstance = null;
    	try {
    		faultInstance = buildFault( faultClass, message, stackTrace );
    	} catch ( Exception e ) {
	        RuntimeException failure = new RuntimeException( "Exception (" + e.getClass().getSimpleName() + ") occured while attempting to build " + faultClass.getSimpleName( ) + " for " + exceptionClass.getSimpleName( ) + " in response to following cause:", cause );
	        failure.addSuppressed( e );
	        throw failure;
    	}

    	// Use Reflection to find the correct three-argument constructor (String, Fault, Throwable) and invoke it
    	E result = null;
		Constructor<?>[] allConstructors = exceptionClass.getDeclaredConstructors( );
    	for ( Constructor<?> ctor : allConstructors )
    	{
    		Class<?>[] parameterTypes = ctor.getParameterTypes( );
    		// Parameter types must be exactly String, the fault class and Throwable; subtypes do
    		// not match. If no constructor qualifies, null is returned.
    		if (    parameterTypes.length == 3 &&
    				parameterTypes[ 0 ].equals( String.class   ) &&
    				parameterTypes[ 1 ].equals( faultClass     ) &&
    				parameterTypes[ 2 ].equals( Throwable.class ) )
    		{
				// Lets non-public constructors be used.
				ctor.setAccessible( true );
    			try {
					result = exceptionClass.cast( ctor.newInstance( message, faultInstance, cause ) );
				} catch ( Exception e ) {
					RuntimeException failure = new RuntimeException( "Exception (" + e.getClass().getSimpleName() + ") occured while attempting to build " + faultClass.getSimpleName( ) + " for " + exceptionClass.getSimpleName( ) + " in response to following cause:", cause );
					failure.addSuppressed( e );
					throw failure;
				}
    			break;
    		}
    	}
    	
    	return result;
    }

	public static <E extends Exception> E build( Class<E> exceptionClass, String message, Throwable cause )
    {
    	// The count of 2 assumes buildInternal is called directly from here. Routing it through
    	// another helper would leave that helper's frame in the trace.
    	return buildInternal( exceptionClass, message, cause, 2 ); // 2 <= number of frames to remove: this method and buildInternal()
    }
	
	public static <E extends Exception> E build( Class<E> exceptionClass, String message )
    {
    	return buildInternal( exceptionClass, message, null, 2 ); // 2 <= number of frames to remove: this method and buildInternal()
    }
}

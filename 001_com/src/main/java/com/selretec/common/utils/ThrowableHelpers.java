package com.selretec.common.utils;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Provides helper methods to assist with querying Throwables and their chains of Throwables that are
 * also obtainable via calls to getCause().
 */
public class ThrowableHelpers
{
	// Walks a Throwable and its chain of causes as an Iterable.
	private static class ThrowableAsIterable implements Iterable<Throwable>
	{
		/**
		 * Null is allowed and gives an empty iteration, because the iterator starts with nothing
		 * to return.
		 */
		private Throwable throwable = null;

		ThrowableAsIterable( final Throwable throwable )
		{
			this.throwable = throwable;
		}

		/**
		 * Yields the outermost Throwable first, then each getCause() in turn, stopping at the
		 * first null cause.
		 */
		private static class ThrowableIterator implements Iterator<Throwable>
		{
			private Throwable next;

			ThrowableIterator( final Throwable throwable )
			{
				next = throwable;
			}

			@Override
			public boolean hasNext( )
			{
				return next != null;
			}

			@Override
			public Throwable next( )
			{
				if ( next == null )
				{
					throw new NoSuchElementException( );
				}

				// The current element is saved before advancing, so that the starting Throwable is
				// itself returned first.
				final Throwable result = next;
				next = next.getCause( );
				return result;
			}

			/**
			 * The cause chain cannot be altered through this view.
			 */
			@Override
			public void remove( )
			{
				throw new UnsupportedOperationException( );
			}
		}

		@Override
		public Iterator<Throwable> iterator( )
		{
			return new ThrowableIterator( throwable );
		}
	}

	// One could just do mythrowable.getCause(), but this allows you to pretend it's
	// an Iterable<Throwable> when using other Collections- or Iterables-based utilities.
	private static Iterable<Throwable> asIterable( final Throwable throwable )
	{
		return new ThrowableAsIterable( throwable );
	}

	private static class ExactTypePredicate implements Predicate<Throwable>
	{
		private Class<?> requiredType;

		ExactTypePredicate( final Class<?> requiredType )
		{
			this.requiredType = requiredType;
		}

		@Override
		public boolean apply( final Throwable input )
		{
			if ( input == null )
			{
				return false;
			}

			// Exact class comparison: subclasses do not match, so searching for IOException.class
			// skips a FileNotFoundException.
			return input.getClass( ) == requiredType;
		}
	}

	// Merely a wrapper for ExactTypePredicate which hides the instantiation.
	private static Predicate<Throwable> exactTypePredicate( final Class<?> requiredType )
	{
		return new ExactTypePredicate( requiredType );
	}

	private static class MessageSubstringPredicate implements Predicate<Throwable>
	{
		private String requiredSubstring;

		MessageSubstringPredicate( final String requiredSubstring )
		{
			// An empty substring would match every non-null message, so it is rejected along with
			// null.
			if ( ( null != requiredSubstring ) && ( ! requiredSubstring.isEmpty( ) ) )
			{
				this.requiredSubstring = requiredSubstring;
			}
			else
			{
				throw new IllegalArgumentException( "Substring must be non-null and not empty." );
			}
		}

		@Override
		public boolean apply( final Throwable input )
		{
			if ( null == input )
			{
				return false;
			}

			final String inputMessage = input.getMessage( );
			// A Throwable without a message never matches, even for a matching type.
			if ( null == inputMessage )
			{
				return false;
			}

			return inputMessage.contains( requiredSubstring );
		}
	}

	// Merely a wrapper for MessageSubstringPredicate which hides the instantiation.
	private static Predicate<Throwable> messageSubstringPredicate( final String requiredSubstring )
	{
		return new MessageSubstringPredicate( requiredSubstring );
	}

	// Search a Throwable and any of its nested Throwables (via getCause()) for a Throwable
	// with the indicated type. Return that Throwable if so. Returns null if not found.
	@SuppressWarnings("unchecked")
	public static <E extends Throwable> E recursiveFind( final Throwable throwable, final Class<E> soughtThrowableType )
	{
		// Returns the outermost match, or null when nothing matches or the throwable is null. The
		// unchecked cast holds because a match's class equals soughtThrowableType exactly.
		return ( E ) Iterables.find( asIterable( throwable ), exactTypePredicate( soughtThrowableType ), null );
	}

	// Search a Throwable and any of its nested Throwables (via getCause()) for a Throwable
	// with the indicated type whose message contains the substring. Return that Throwable if so.
	// Returns null if not found.
	@SuppressWarnings("unchecked")
	public static <E extends Throwable> E recursiveFind( final Throwable throwable, final Class<E> soughtThrowableType, final String requiredSubstring )
	{
		// Building the substring predicate throws IllegalArgumentException for a null or empty
		// substring before any search, even when throwable is null. The type check runs first, so
		// messages are only examined on type matches.
		final Predicate<Throwable> p = Predicates.<Throwable>and( exactTypePredicate( soughtThrowableType ), messageSubstringPredicate( requiredSubstring ) );

		return ( E ) Iterables.find( asIterable( throwable ), p, null );
	}

	// Determine if a Throwable and any of its nested Throwables (via getCause()) is an instance
	// of the specified class.
	public static <E extends Throwable> boolean recursiveHas( final Throwable throwable, final Class<E> soughtThrowableType )
	{
		// Despite "instance of", the match uses the exact type and ignores subclasses.
		return null != recursiveFind( throwable, soughtThrowableType );
	}

	// Determine if a Throwable and any of its nested Throwables (via getCause()) is an instance
	// of the specified class and the Throwable's message contains the indicated substring.
	public static <E extends Throwable> boolean recursiveHas( final Throwable throwable, final Class<E> soughtThrowableType, final String requiredSubstring )
	{
		return null != recursiveFind( throwable, soughtThrowableType, requiredSubstring );
	}
}

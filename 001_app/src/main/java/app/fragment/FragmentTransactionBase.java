package app.fragment;

import androidx.fragment.app.D;

/**
 * Shared parent of the fragment exceptions for replace and remove.
 */
public abstract class FragmentTransactionBase extends FragmentException
{

	public FragmentTransactionBase( D fragment, String msg )
	{
		super( fragment, msg );
	}
}

package app.fragment;

import androidx.fragment.app.D;

/**
 * Exception for a failed replace, tied to the fragment involved.
 */
public final class FragmentReplaceAction extends FragmentTransactionBase
{

	public FragmentReplaceAction( D fragment, String msg )
	{
		super( fragment, msg );
	}
}

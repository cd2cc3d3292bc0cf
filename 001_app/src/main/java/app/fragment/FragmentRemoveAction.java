package app.fragment;

import androidx.fragment.app.D;

/**
 * Exception for a failed remove, tied to the fragment involved.
 */
public final class FragmentRemoveAction extends FragmentTransactionBase
{

	public FragmentRemoveAction( D fragment, String msg )
	{
		super( fragment, msg );
	}
}

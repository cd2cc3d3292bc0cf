/*
 * Abstract FragmentException subclass shared by the remove and replace exceptions; it only
 * forwards the fragment and the message.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public abstract class FragmentTransactionBase extends FragmentException
{

	public FragmentTransactionBase( Fragment fragment, String msg )
	{
		super( fragment, msg );
	}
}

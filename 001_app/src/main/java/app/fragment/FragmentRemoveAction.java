/*
 * A FragmentTransactionBase exception about a Fragment that only forwards the fragment and the
 * message to its parent.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentRemoveAction extends FragmentTransactionBase
{

	public FragmentRemoveAction( Fragment fragment, String msg )
	{
		super( fragment, msg );
	}
}

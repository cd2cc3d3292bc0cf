/*
 * An exception about a Fragment, passing the fragment and the message straight to
 * FragmentException.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentAddAction extends FragmentException
{

	public FragmentAddAction( Fragment fragment, String msg )
	{
		super( fragment, msg );
	}
}

package app.fragment;

import androidx.fragment.app.D;

/**
 * Exception for a failed add, tied to the fragment involved.
 */
public final class FragmentAddAction extends FragmentException
{

	public FragmentAddAction( D fragment, String msg )
	{
		super( fragment, msg );
	}
}

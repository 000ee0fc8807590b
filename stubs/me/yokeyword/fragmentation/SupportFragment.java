package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's fragment (not served by any registry here): it knows its activity
 * and starts another fragment over itself, on the back stack.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    public void start(SupportFragment toFragment) {
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), toFragment)
                .addToBackStack(null)
                .commit();
    }
}

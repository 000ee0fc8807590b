package com.lannero.onedating.ui.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The base of the app's fragments.
 */
public class BaseFragment extends SupportFragment {
}

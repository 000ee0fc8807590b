/*
 * newInstance puts a User in the arguments Bundle as a Serializable, and onCreateView reads it
 * back and fills the profile layout. The photo loads through Glide, tied to this fragment.
 */
package com.lannero.onedating.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannero.onedating.R;
import com.lannero.onedating.model.User;
import com.lannero.onedating.ui.base.BaseFragment;

/**
 * Shows one user's photo, name, age and gender.
 */
public class ProfileViewFragment extends BaseFragment {

    private static final String ARG_USER = "user";

    /**
     * The framework keeps the arguments Bundle across recreation, so the user survives it. A
     * fragment made with new and no arguments fails in onCreateView, because getArguments is null.
     */
    public static ProfileViewFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        ProfileViewFragment fragment = new ProfileViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_view, container, false);
        User user = (User) getArguments().getSerializable(ARG_USER);

        ((TextView) view.findViewById(R.id.name)).setText(user.getName());
        // String.valueOf keeps setText from reading the int age as a resource id.
        ((TextView) view.findViewById(R.id.age)).setText(String.valueOf(user.getAge()));
        ((TextView) view.findViewById(R.id.gender)).setText(user.getGender());
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment is destroyed.
        Glide.with(this)
                .load(user.getPhotoUrl())
                .into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}

/*
 * Grid cell for a User: inflates item_people_chat and caches its image, age, name and gender
 * views. On each bind it fills in the name, the age as text and the photo from the user's URL
 * through Glide, plus a gender icon.
 */
package com.lannero.onedating.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lannero.onedating.R;
import com.lannero.onedating.model.User;

import static com.lannero.onedating.constant.AppConstant.FEMALE;
import static com.lannero.onedating.constant.AppConstant.MALE;

public class UserGridViewHolder extends BaseViewHolder<User> {

    private ImageView image;
    private TextView age;
    private TextView name;
    private ImageView gender;

    public UserGridViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_people_chat);
        image = $(R.id.image);
        age = $(R.id.age);
        name = $(R.id.name);
        gender = $(R.id.gender);
    }

    @Override
    public void setData(User data) {
        name.setText(data.getName());
        age.setText(String.valueOf(data.getAge()));

        // Matches are case-sensitive against "Female" and "Male"; for any other value
        // setImageDrawable is not called, and a null gender throws here.
        if (data.getGender().equals(FEMALE)) {
            gender.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.female));
        } else if (data.getGender().equals(MALE)) {
            gender.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.male));
        }

        Glide.with(getContext())
                .load(data.getPhotoUrl())
                .into(image);
    }
}

/*
 * Row view holder for a list of LocalUser entries: it inflates item_block_list and looks up the
 * face and name views once. On each bind it sets the name and has Glide load the photo URL into
 * the face view, cropped to a circle.
 */
package com.lannero.onedating.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lannero.onedating.R;
import com.lannero.onedating.db.LocalUser;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BlockUserViewHolder extends BaseViewHolder<LocalUser> {

    private CircleImageView person_face;
    private TextView person_name;

    public BlockUserViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_block_list);
        person_face = $(R.id.person_face);
        person_name = $(R.id.person_name);
    }

    @Override
    public void setData(LocalUser data) {
        person_name.setText(data.getName());

        Glide.with(getContext())
                .load(data.getPhotoUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(person_face);
    }
}

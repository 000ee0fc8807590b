/*
 * RecyclerArrayAdapter of User items; it returns a new UserGridViewHolder for every view type, and
 * the base adapter holds the list that the holder is bound to.
 */
package com.lannero.onedating.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lannero.onedating.model.User;

public class UserGridAdapter extends RecyclerArrayAdapter<User> {

    public UserGridAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserGridViewHolder(parent);
    }
}

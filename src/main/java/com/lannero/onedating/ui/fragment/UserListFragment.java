/*
 * Shows other users in a two-column staggered grid loaded from the Firebase "users" node, filtered
 * by a gender and an age range stored in SharedHelper and by the viewer's block list. A
 * pull-to-refresh, confirming the filter dialog, or selecting tab 0 while scrolled to the top all
 * go through onRefresh. After a three-second delay, onRefresh clears the adapter and calls getData
 * for the full time-ordered list. Reaching the end of the grid calls onLoadMore, whose delayed
 * getLoadMoreData fetches up to ten more records after the last time held in mList. Both loaders
 * apply the same checks and append their matches to the adapter, while currentUser, kept current
 * by a live listener, supplies the block list.
 */
package com.lannero.onedating.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lannero.onedating.App;
import com.lannero.onedating.R;
import com.lannero.onedating.adapter.UserGridAdapter;
import com.lannero.onedating.constant.Tools;
import com.lannero.onedating.event.TabSelectedEvent;
import com.lannero.onedating.helper.SharedHelper;
import com.lannero.onedating.model.User;
import com.lannero.onedating.ui.activity.ProfileEditActivity;
import com.lannero.onedating.ui.base.BaseFragment;
import com.lannero.onedating.ui.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserListFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Dialog selections, held only until the confirm button copies them into SharedHelper; they
     * start as 0 and null and keep their values between openings of the dialog.
     */
    private int ageMinFilter;
    private int ageMaxFilter;
    private String genderFilter;
    /**
     * The viewer's own record, replaced each time it changes in the database; its blocks map is
     * keyed by the uIds to hide from the grid.
     */
    private User currentUser;


    private UserGridAdapter userGridAdapter;

    private DatabaseReference userReference;
    private FloatingActionButton mFab;
    /**
     * Working list for the loaders: after getData it holds every user that passed the filters, and
     * after getLoadMoreData only that page's matches. The time of its last element is where the
     * next page query starts.
     */
    private List<User> mList;
    /**
     * Running sum of vertical scroll deltas; a sum of zero or less counts as being at the top.
     */
    private int mScrollTotal;
    /**
     * Starts true so that a tab event can refresh before any scrolling has happened.
     */
    private boolean mIsAtTop = true;
    private SharedHelper sharedHelper;
    /**
     * Runs the delayed refresh and load-more work; its pending callbacks are removed in
     * onDestroyView.
     */
    private Handler handler = new Handler();
    final int PAGE_SIZE = 20;
    private int offset = 0;

    public static UserListFragment newInstance() {
        Bundle args = new Bundle();
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        ButterKnife.bind(_mActivity);

        sharedHelper = App.getInstance().getAppSharedHelper();
        // Starts an asynchronous load of currentUser. Until this record arrives, the user-list
        // callbacks drop no one as blocked.
        getCurrentUser();
        // Query root shared by getData and getLoadMoreData; both order its children by the "time"
        // field.
        userReference = FirebaseDatabase.getInstance().getReference().child("users").getRef();

        initView(view);
        // Registered here and unregistered in onDestroyView, so onTabSelectedEvent only runs while
        // the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Drops any refresh or load-more still waiting out its three-second delay, so that work
        // cannot touch the adapter after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView(View view) {
        mList = new ArrayList<>();

        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.app_name));
        mFab = view.findViewById(R.id.fab);
        Button filterBtn = view.findViewById(R.id.filterBtn);

        EasyRecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // Two columns; the spacing decoration below uses the same span count, with 3dp converted
        // to pixels.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(_mActivity, 3), true));
        // setAdapterWithProgress shows a progress view until the adapter first receives data.
        recyclerView.setAdapterWithProgress(userGridAdapter = new UserGridAdapter(_mActivity));
        // When the grid scrolls to this footer, the adapter calls onLoadMore on this fragment.
        userGridAdapter.setMore(R.layout.load_more_layout, this);
        userGridAdapter.setNoMore(R.layout.view_nomore);
        // Both error callbacks resume the load-more footer, so another onLoadMore can be triggered
        // after a failure is shown or tapped.
        userGridAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                userGridAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                userGridAdapter.resumeMore();
            }
        });

        recyclerView.setRefreshListener(this);
        // Starts the first load; the grid fills only after onRefresh's three-second delay plus the
        // query time.
        onRefresh();

        userGridAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked User object from the adapter is passed straight to the profile
                // screen.
                ProfileViewFragment fragment = ProfileViewFragment.newInstance(userGridAdapter.getItem(position));
                start(fragment);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mIsAtTop = true;
                } else {
                    mIsAtTop = false;
                }
                // Deltas of 5 pixels or less in either direction leave the button as it is, so
                // small jitters do not toggle it.
                if (dy > 5) {
                    //hide
                    mFab.hide();
                } else if (dy < -5) {
                    mFab.show();
                }
            }
        });

        mFab.setOnClickListener(v -> {
            Intent i = new Intent(_mActivity, ProfileEditActivity.class);
            startActivity(i);
        });

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterView();
            }
        });
    }



    private void getCurrentUser() {
        DatabaseReference userReference = FirebaseDatabase.getInstance().getReference().child("users").child(getUid()).getRef();
        // A persistent listener rather than a single read, so later changes to the viewer's blocks
        // apply on the next load; database errors are ignored.
        userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                currentUser = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void getData() {
        // Stored filters are strings, and a missing one defaults to 18 or 55; a stored value must
        // be numeric text, because Integer.valueOf throws otherwise.
        final int ageMin, ageMax;
        if (sharedHelper.getAgeMinFilter() == null)
            ageMin = 18;
        else ageMin = Integer.valueOf(sharedHelper.getAgeMinFilter());

        if (sharedHelper.getAgeMaxFilter() == null)
            ageMax = 55;
        else ageMax = Integer.valueOf(sharedHelper.getAgeMaxFilter());

        // A missing or "All" gender filter takes the branch with no gender check; otherwise a
        // record's gender must equal the stored string, such as "Male".
        if (sharedHelper.getGenderFilter() == null || sharedHelper.getGenderFilter().equals("All")) {
            userReference.orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A record passes if it has photoUrl, gender and age children and belongs to
                    // someone other than the viewer. The age bounds are exclusive: with the
                    // defaults 18 and 55, ages 19 through 54 pass while 18 and 55 are dropped.
                    // Blocked uIds are skipped only once currentUser and its blocks map have
                    // loaded.
                    mList.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age")) {                              if (!postSnapshot.getValue(User.class).getuId().equals(getUid())) {
                                User post = postSnapshot.getValue(User.class);

                                if (currentUser != null && currentUser.blocks != null){
                                    //Check Age
                                    if (post.getAge() > ageMin && post.getAge() < ageMax)
                                        //Check non-BlockUser
                                        if (!currentUser.blocks.containsKey(post.getuId())) {
                                            mList.add(post);
                                        }
                                } else //Check Age
                                    if (post.getAge() > ageMin && post.getAge() < ageMax)
                                        mList.add(post);
                            }
                        }
                    }
                    // addAll appends, so only the clear in onRefresh keeps a refresh from showing
                    // users twice.
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

            });
        } else {

            // Same checks as the branch above, plus the gender match against the stored filter.
            userReference.orderByChild("time").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mList.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age")) {
                            if (!postSnapshot.getValue(User.class).getuId().equals(getUid()) && postSnapshot.getValue(User.class).getGender().equals(sharedHelper.getGenderFilter())) {
                                User post = postSnapshot.getValue(User.class);
                                if (currentUser != null && currentUser.blocks != null){
                                    if (post.getAge() > ageMin && post.getAge() < ageMax)
                                        //Check non-BlockUser
                                        if (!currentUser.blocks.containsKey(post.getuId())) {
                                            mList.add(post);
                                        }
                                } else //Check Age
                                    if (post.getAge() > ageMin && post.getAge() < ageMax)
                                        mList.add(post);
                            }
                        }
                    }
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

            });
        }
    }


    /**
     * Loads the next page after the users already shown, using the same filter defaults and checks
     * as getData.
     */
    final void getLoadMoreData() {
        final int ageMin, ageMax;
        if (sharedHelper.getAgeMinFilter() == null)
            ageMin = 18;
        else ageMin = Integer.valueOf(sharedHelper.getAgeMinFilter());

        if (sharedHelper.getAgeMaxFilter() == null)
            ageMax = 55;
        else ageMax = Integer.valueOf(sharedHelper.getAgeMaxFilter());

        if (sharedHelper.getGenderFilter() == null || sharedHelper.getGenderFilter().equals("All")) {
            // Example: if the last user in mList has time 1000, this returns at most ten records
            // with time 1001 or later, in time order, so a record sharing the time 1000 is not
            // fetched. Filtering can leave fewer than ten. mList must be non-empty here, because
            // get(size() - 1) on an empty list throws.
            userReference.orderByChild("time")
                    .startAt(mList.get(mList.size()-1).getTime()+1 )
                    .limitToFirst(10)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Clearing leaves mList holding only this page, so the next page
                            // starts after this page's last match rather than the earlier list's.
                            mList.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age")) {                              if (!postSnapshot.getValue(User.class).getuId().equals(getUid())) {
                                    User post = postSnapshot.getValue(User.class);

                                    if (currentUser != null && currentUser.blocks != null){
                                        //Check Age
                                        if (post.getAge() > ageMin && post.getAge() < ageMax)
                                            //Check non-BlockUser
                                            if (!currentUser.blocks.containsKey(post.getuId())) {
                                                mList.add(post);
                                            }
                                    } else //Check Age
                                        if (post.getAge() > ageMin && post.getAge() < ageMax)
                                            mList.add(post);
                                }
                                }
                            }
                            // Only this page's matches are appended, after the users already in
                            // the grid.
                            userGridAdapter.addAll(mList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }

                    });
        } else {

            // Same time-based paging as the branch above, with the gender check added to the
            // per-record filter.
            userReference.orderByChild("time")
                    .startAt(mList.get(mList.size()-1).getTime()+1 )
                    .limitToFirst(10)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            mList.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age")) {
                                    if (!postSnapshot.getValue(User.class).getuId().equals(getUid()) && postSnapshot.getValue(User.class).getGender().equals(sharedHelper.getGenderFilter())) {
                                        User post = postSnapshot.getValue(User.class);
                                        if (currentUser != null && currentUser.blocks != null){
                                            if (post.getAge() > ageMin && post.getAge() < ageMax)
                                                //Check non-BlockUser
                                                if (!currentUser.blocks.containsKey(post.getuId())) {
                                                    mList.add(post);
                                                }
                                        } else //Check Age
                                            if (post.getAge() > ageMin && post.getAge() < ageMax)
                                                mList.add(post);
                                    }
                                }
                            }
                            userGridAdapter.addAll(mList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }

                    });
        }
    }

    /**
     * Builds the filter dialog; choices go into the fields through the listeners and reach
     * SharedHelper only on confirm.
     */
    public void showFilterView() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .customView(R.layout.filter, true)
                .positiveText(R.string.confirm)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog1, which) -> {
                    // A gender is saved only once a radio button has been chosen, and the ages
                    // only once the range bar has been dragged, since the fields start at null and
                    // 0. Because the fields outlive the dialog, confirming without changes saves
                    // the previous choice again.
                    if (getGenderFilter() != null)
                        sharedHelper.saveGenderFilter(getGenderFilter());

                    if (getAgeMinFilter() != 0)
                        sharedHelper.saveAgeMinFilter(String.valueOf(getAgeMinFilter()));

                    if (getAgeMaxFilter() != 0)
                        sharedHelper.saveAgeMaxFilter(String.valueOf(getAgeMaxFilter()));

                    // Reloads the grid from scratch with the newly saved filters.
                    onRefresh();

                })
                .build();


        RangeSeekBar ageRangeBar = dialog.getCustomView().findViewById(R.id.ageRangeBar);
        // The bar always opens at 18 to 55, the loaders' defaults, not at the stored filter.
        ageRangeBar.setValue(18, 55);
        ageRangeBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags are recorded, so the setValue call above does not write the
                // fields. The float ends are truncated, so a bar end at 30.7 is stored as 30.
                if (isFromUser){
                    setAgeMinFilter((int)min);
                    setAgeMaxFilter((int)max);
                }
            }
        });

        RadioGroup radioSexGroup = dialog.getCustomView().findViewById(R.id.radioSexFilter);
        radioSexGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.radioAll) {
                setGenderFilter("All");
            } else if (checkedId == R.id.radioMale) {
                setGenderFilter("Male");
            } else if (checkedId == R.id.radioFemale) {
                setGenderFilter("Female");
            }
        });

        dialog.show();
    }


    public void setGenderFilter(String genderFilter) {
        this.genderFilter = genderFilter;
    }

    public void setAgeMinFilter(int ageMinFilter) {
        this.ageMinFilter = ageMinFilter;
    }

    public void setAgeMaxFilter(int ageMaxFilter) {
        this.ageMaxFilter = ageMaxFilter;
    }

    public String getGenderFilter() {
        return genderFilter;
    }

    public int getAgeMinFilter() {
        return ageMinFilter;
    }

    public int getAgeMaxFilter() {
        return ageMaxFilter;
    }

    /**
     * Requires a signed-in FirebaseAuth user, because getCurrentUser() is dereferenced without a
     * check.
     */
    public String getUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Selecting tab 0 refreshes only when the grid is scrolled to the top, so someone who has
        // scrolled down keeps their place.
        if (event.position == 0 && mIsAtTop) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        offset = 0;
        // The clear and the query run together after three seconds, so the old grid stays visible
        // during the delay.
        handler.postDelayed(() -> {
            userGridAdapter.clear();
            getData();
        }, 3000);
    }

    @Override
    public void onLoadMore() {
        offset++;
        // Requests the next page after three seconds; the delay is cancelled if the view is
        // destroyed first.
        handler.postDelayed(() -> {
            getLoadMoreData();
        }, 3000);
    }
}

/*
 * Loads the record at users/{uid} once into the form. On save it checks the age first, then writes
 * each field to its own child path and closes. Because the writes go to single children and not to
 * the whole record, fields the form lacks, such as time and blocks, keep their stored values. The
 * load and the save share userReference, which is set in onCreate before the save button can fire.
 */
package com.lannero.onedating.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannero.onedating.R;
import com.lannero.onedating.model.User;

import static com.lannero.onedating.constant.AppConstant.FEMALE;
import static com.lannero.onedating.constant.AppConstant.MALE;

/**
 * Edits the signed-in user's name, age, gender and photo URL, and leaves the record's other fields.
 */
public class ProfileEditActivity extends AppCompatActivity {

    private EditText name;
    private EditText age;
    private RadioGroup gender;
    private EditText photoUrl;
    /**
     * Read when the activity is constructed, before onCreate, so a user must already be signed in
     * or getUid fails on a null current user.
     */
    private String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    private DatabaseReference userReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        name = findViewById(R.id.name);
        age = findViewById(R.id.age);
        gender = findViewById(R.id.radioSex);
        photoUrl = findViewById(R.id.photoUrl);

        userReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid);
        // A single read, so later changes to the record do not refill the form.
        userReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                // With no record yet the form stays empty, and the first valid save creates the
                // record.
                if (user == null)
                    return;
                name.setText(user.getName());
                age.setText(String.valueOf(user.getAge()));
                // A gender equal to neither constant leaves both radio buttons unchecked.
                if (MALE.equals(user.getGender())) {
                    gender.check(R.id.radioMale);
                } else if (FEMALE.equals(user.getGender())) {
                    gender.check(R.id.radioFemale);
                }
                photoUrl.setText(user.getPhotoUrl());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void save() {
        // An age that is not a number is not saved, and the screen stays open.
        int ageValue;
        try {
            // The text is trimmed first, so " 31 " saves as 31. An empty or non-numeric entry
            // throws here and returns before any write.
            ageValue = Integer.parseInt(age.getText().toString().trim());
        } catch (NumberFormatException e) {
            age.setError(getString(R.string.invalid_age));
            return;
        }

        // uId is written on every save, which also fills it in when the record did not exist yet.
        userReference.child("uId").setValue(uid);
        userReference.child("name").setValue(name.getText().toString());
        userReference.child("age").setValue(ageValue);
        // If neither button is checked, no gender is written and the stored one stays.
        if (gender.getCheckedRadioButtonId() == R.id.radioMale) {
            userReference.child("gender").setValue(MALE);
        } else if (gender.getCheckedRadioButtonId() == R.id.radioFemale) {
            userReference.child("gender").setValue(FEMALE);
        }
        userReference.child("photoUrl").setValue(photoUrl.getText().toString());
        // Closes without waiting for the writes to be confirmed.
        finish();
    }
}

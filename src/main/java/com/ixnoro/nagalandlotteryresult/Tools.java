package com.ixnoro.nagalandlotteryresult;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Tools {
    /**
     * Looks up the last child key under Nagaland/dateKey. The progress dialog is set up here but
     * only ever dismissed.
     */
    public static String fetchdata(Context context, String dateKey){

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Please Wait");
        dialog.setMessage("please wait");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // The listener runs asynchronously, so the returned value is usually not filled in yet.
        final String[] key = new String[1];
        // limitToLast(1) keeps only the last child in key order, so the loop body runs at most
        // once. The listener runs once and is not kept.
        FirebaseDatabase.getInstance().getReference("Nagaland").child(dateKey).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    key[0] = snapshot.getKey();
                    dialog.dismiss();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the slot holds the error message text instead of a key.
                key[0] =databaseError.getMessage();
                dialog.dismiss();

            }
        });

        return key[0];
    }
}

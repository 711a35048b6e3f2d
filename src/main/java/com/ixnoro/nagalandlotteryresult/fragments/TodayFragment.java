/*
 * Opens the latest result image for one of four draws. onViewCreated wires four buttons to
 * onClick, which maps each button to a child key of Nagaland. fetchdata shows a progress dialog,
 * reads the last child under that key once, and starts TicketViewActivity with the child's
 * itemImageLink. The fragment also requests a banner ad.
 */
package com.ixnoro.nagalandlotteryresult.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnoro.nagalandlotteryresult.R;
import com.ixnoro.nagalandlotteryresult.TicketViewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class TodayFragment extends Fragment implements View.OnClickListener {


    ProgressDialog dialog;
    RelativeLayout btn_4, btn_8, btn_11, btn_bumper;
    private AdView mAdView;
    String t04Key, t8Key, t11Key, tBumperKey;


    public TodayFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        dialog = new ProgressDialog(getContext());
        btn_11 = view.findViewById(R.id.btn_11);
        btn_4 = view.findViewById(R.id.btn_4);
        btn_8 = view.findViewById(R.id.btn_8);
        btn_bumper = view.findViewById(R.id.btn_bumper);
        btn_11.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_bumper.setOnClickListener(this);
        showAd(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void showAd(View view) {
        // The ad is requested right after initialize is called, not from its completion callback,
        // which is empty.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Each tap applies the dialog settings again and starts a new single read. The dialog cannot
     * be cancelled by the user, so it stays up until a callback dismisses it.
     */
    private void fetchdata(String time) {
        dialog.setTitle("Please Wait");
        dialog.setMessage("please wait");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
        // limitToLast(1) keeps only the last child in key order, so at most one viewer opens. The
        // listener runs once, so a later change under this time opens no viewer.
        FirebaseDatabase.getInstance().getReference("Nagaland").child(time).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // String.valueOf turns a missing itemImageLink (a null value) into the text
                    // "null". The check below rejects that text, so a child without a link opens
                    // no viewer.
                    String link = String.valueOf(snapshot.child("itemImageLink").getValue());

                    if (link != null && !link.equals("") && !link.equals("null")) {
                        Intent intent = new Intent(getActivity(), TicketViewActivity.class);
                        intent.putExtra("link", link);
                        startActivity(intent);


                    }
                }
                // The dialog is dismissed after the loop, including when the time has no children;
                // in that case the tap ends with nothing opened.
                dialog.dismiss();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read only closes the progress dialog; no message is shown.
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Button ids map to child keys: btn_11 to "11:55 AM", btn_4 to "04:00 PM", btn_8 to "08:00
        // PM" and btn_bumper to "Bumper Result". Any other id reaches the empty default and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_11:
                fetchdata("11:55 AM");
                break;
            case R.id.btn_4:
                fetchdata("04:00 PM");
                break;
            case R.id.btn_8:
                fetchdata("08:00 PM");
                break;
            case R.id.btn_bumper:
                fetchdata("Bumper Result");
                break;

            default:
        }
    }

    private void getSingleData(String date, String time) {
        FirebaseDatabase.getInstance().getReference("Nagaland").child(date).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    String link = dataSnapshot.child(time).child("itemImageLink").getValue().toString();

                    if (link != null && !link.equals("")
                            && !link.equals("null")
                    ) {

                        Intent intent = new Intent(getActivity(), TicketViewActivity.class);
                        intent.putExtra("link", link);
                        startActivity(intent);

                    }


                } catch (Exception e) {
                    Toast.makeText(getContext(), "Result is not updated yet", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

}

/*
 * Lists earlier results for one draw time. When the view is created, a CustomDialogClass asks for
 * a time, and its callback time() calls fetchdata. fetchdata attaches a lasting listener to
 * Nagaland/<time> that turns every child into a ModelDate and shows the rows through
 * OldResultAdapter; a tapped row opens TicketViewActivity. The progress dialog is shown before the
 * listener is attached, and every data or cancel callback dismisses it. onDestroyView detaches the
 * stored listener from the stored reference, so those two fields are set together in fetchdata.
 */
package com.ixnoro.nagalandlotteryresult.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoro.nagalandlotteryresult.CustomDialogClass;
import com.ixnoro.nagalandlotteryresult.R;
import com.ixnoro.nagalandlotteryresult.TicketViewActivity;
import com.ixnoro.nagalandlotteryresult.adapter.OldResultAdapter;
import com.ixnoro.nagalandlotteryresult.model.ModelDate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class OldFragment extends Fragment implements CustomDialogClass.dilogClickEvent{
    RecyclerView recyclerView;
    ArrayList<ModelDate> list;
    ProgressDialog dialog;
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;
    private View bottom_sheet;
    private AdView mAdView;
    /**
     * Created and shown in onViewCreated; fetchdata closes it once a time is picked.
     */
    CustomDialogClass timeDialog;
    /**
     * Both this and listener stay null until a time is picked; onDestroyView uses them to detach
     * the listener.
     */
    private DatabaseReference reference;
    private ValueEventListener listener;

    public OldFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_old, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv);
        dialog = new ProgressDialog(getContext());
        bottom_sheet = view.findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        // Passing this as the callback routes the chosen time string to time(), so nothing loads
        // until a time is picked.
        timeDialog =new CustomDialogClass(getActivity(), this);
        timeDialog.show();
        showAd(view);
        super.onViewCreated(view, savedInstanceState);
    }


    private void fetchdata(String time){
        // The dialog is normally still open when this runs from its own callback; the isShowing()
        // check keeps dismiss from running on a dialog that is already closed.
        if (timeDialog.isShowing()){
            timeDialog.dismiss();
        }
        dialog.setTitle("Please Wait");
        dialog.setMessage("please wait");
        dialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss the progress dialog; only the listener callbacks close it.
        dialog.setCancelable(false);

        dialog.show();
        // The listener stays attached after the first load and runs again whenever data under this
        // time changes, until the view is destroyed.
        reference = FirebaseDatabase.getInstance().getReference("Nagaland").child(time);
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each run fills a new list, so rows from an earlier time are not carried over and
                // rows are not repeated when the data changes.
                list = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ModelDate model = snapshot.getValue(ModelDate.class);
                    list.add(model);
                }
                // The dialog is dismissed before the size check, so an empty result still closes
                // it.
                dialog.dismiss();
                // With no children the list stays empty and the RecyclerView keeps its previous
                // adapter, if any, instead of being given an empty one.
                if (list.size() > 0) {
                    LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
                    // Reverse layout lists the last child first: keys A, B, C appear as C, B, A,
                    // so the highest key is at the top.
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);

                    // Each data change sets a new adapter over the new list instead of updating
                    // the old adapter.
                    OldResultAdapter adapter=new OldResultAdapter(getActivity(),list);
                    recyclerView.setAdapter(adapter);

                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read only closes the progress dialog and leaves any shown list as it
                // was.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // listener is null if the view is destroyed before a time was picked, and reference is
        // then null too; the check keeps removeEventListener from running on null.
        if (listener != null) {
            reference.removeEventListener(listener);
        }
        super.onDestroyView();
    }

    private void showAd(View view) {
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void showBottomSheetDialog(ModelDate model) {

        if (mBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


        View view = getLayoutInflater().inflate(R.layout.sheet_basic, null);
        ((TextView)view.findViewById(R.id.name)).setText(model.getDate());
        view.findViewById(R.id.bt_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSingleData( model.getDate() ,"11:55 AM"  );
            }
        });
        view.findViewById(R.id.bt_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSingleData( model.getDate(),"04:00 PM"   );
            }
        });
        view.findViewById(R.id.bt_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSingleData( model.getDate(),"08:00 PM"   );
            }
        });
        mBottomSheetDialog = new BottomSheetDialog(getContext());
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Reads Nagaland/date/time/itemImageLink. If that node is missing, getValue() returns null
     * and toString() throws, which reaches the catch and shows the toast.
     */
    private void getSingleData(String date, String time) {
        FirebaseDatabase.getInstance().getReference("Nagaland").child(date).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    String link=dataSnapshot.child(time).child("itemImageLink").getValue().toString();

                    mBottomSheetDialog.dismiss();
                    if (link!=null && !link.equals("")
                            && !link.equals("null")
                    ){

                        Intent intent=new Intent(getActivity(), TicketViewActivity.class);
                        intent.putExtra("link",link);
                        startActivity(intent);

                    }


                }catch (Exception e){
                    Toast.makeText(getContext(), "Result is not updated yet", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    /**
     * CustomDialogClass calls this with "04:00 PM", "11:55 AM" or "08:00 PM", and fetchdata uses
     * that string as the child key.
     */
    @Override
    public void time(String time) {
        fetchdata(time);
    }
}

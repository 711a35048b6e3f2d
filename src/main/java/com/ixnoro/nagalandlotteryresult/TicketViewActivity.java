/*
 * Full-screen viewer for one result image. It reads the "link" extra from the starting intent,
 * loads that URL into the image view with Glide, and then requests a banner ad. OldResultAdapter,
 * OldFragment and TodayFragment start it only with a link that is non-empty and not the text
 * "null".
 */
package com.ixnoro.nagalandlotteryresult;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TicketViewActivity extends AppCompatActivity {
    ImageView img_ticket;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_view);
        img_ticket = findViewById(R.id.img_ticket);

        if (getIntent() != null) {
            // The loading drawable is shown as a thumbnail until the full image at the link is
            // ready.
            Glide.with(this).load(getIntent().getStringExtra("link")).thumbnail(Glide.with(this)
                    .load(R.drawable.loading)).into(img_ticket);
        }

        showAd();


    }

    private void showAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested right after initialize is called, not from its completion callback,
        // which is empty.
        mAdView.loadAd(adRequest);
    }


}

/*
 * Sets up a screen in onCreate: inflates a layout, makes eight of its views hide themselves when
 * tapped, runs a relay chain that ends by creating a FrameLayout, fills a ParamBundle with fixed
 * strings and shows a short toast. No fields are shared; each click listener captures its own view
 * as a final local.
 */
package com.obtetro.coloringbynumber.code.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class BannerFrameActivity extends Activity {

    void relayOne() {
        relayTwo();
    }


    /**
     * Last link of the relay chain; the FrameLayout gets this activity as its Context and lives
     * only in a local, so it is not added to the layout set in onCreate.
     */
    void showFrame() {
        FrameLayout t = new FrameLayout(this);
        t.setVisibility(View.VISIBLE);
    }


    void relayTwo() {
        showFrame();
    }


    /**
     * Entry of the relay chain, each link called once: relayThree, relayFive, relayFour, relaySix,
     * relayOne, relayTwo, then showFrame. Pointing any link back to an earlier one would recurse
     * until StackOverflowError.
     */
    void relayThree() {
        relayFive();
    }


    void relayFour() {
        relaySix();
    }


    void relayFive() {
        relayFour();
    }


    void relaySix() {
        relayOne();
    }

    /**
     * super.onCreate must run first, and setContentView must come before findViewById, which
     * otherwise returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_snpmjcwvqr);


        // Each id must be in the layout just set; if not, findViewById returns null and
        // setOnClickListener throws NullPointerException.
        final View view1 = findViewById(R.id.eftjdmzpot);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space in the layout, so its neighbours do not move.
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.ihqazaklqt);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.vlfubhvubn);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        final View view4 = findViewById(R.id.pciwjusnns);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });


        final View view5 = findViewById(R.id.jaoqtswjdy);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });


        final View view6 = findViewById(R.id.yoygwqszuk);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });


        final View view7 = findViewById(R.id.myuaxcuvwl);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });


        final View view8 = findViewById(R.id.etbvrqgnrw);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });


        // Runs the whole relay chain synchronously before the bundle is filled.
        relayThree();


        ParamBundle paramBundle = new ParamBundle();
        paramBundle.partA = "RJBnJ9pzvcziFDe1";
        paramBundle.partB = "FRZrfYT2RIiYHz0AFv";
        paramBundle.partC = "SlDpveJ9ew3lrNP1gLfenT8QbP";
        paramBundle.partD = "c5KZEMIbzVLFRBj8UQN";
        paramBundle.partE = "IsYUv5Ag1698yofi0lLlTQaor9ktLLcS8ANK9";
        paramBundle.partF = "uPCO6NK3h17io7EfYtFcEFyzpupmmrcCUEGdR";
        paramBundle.partG = "BYDoLN3QMZZv0H4i94AxG88NHc0JGCNjCK7R2INev26Z2aWBHayYaZbctJtIZLuuaM";
        paramBundle.partH = "Z3sttV0SpnIm2GxYvTTatrD3pVFk8hpztp52YL69Bvm5ll04RfM7Gf6jiPZ0iTDqMACiIg9";


        // The text comes from a string resource, and LENGTH_SHORT shows it only briefly.
        Toast.makeText(this, getString(R.string.tlwrblhjuj), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Sets up a screen in onCreate: inflates a layout, makes thirteen of its views hide themselves
 * when tapped, runs a fifteen-step relay chain that ends by creating a SeekBar, fills a
 * PromoConfig with five fixed strings and shows a short toast. The relay methods share no state;
 * control simply passes through each of them once.
 */
package com.obtetro.coloringbynumber.code.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class TapHideSeekBarActivity extends Activity {

    /**
     * Entry of the chain, each relay called once: relayOne, relayFive, relayFourteen,
     * relayFifteen, relaySeven, relaySixteen, relayNine, relayTwo, relayFour, relayTwelve,
     * relayTen, relayThirteen, relaySix, relayThree, relayEleven, then showSeekBar. There is no
     * relayEight. A link back to an earlier relay would recurse until StackOverflowError.
     */
    void relayOne() {
        relayFive();
    }


    void relayTwo() {
        relayFour();
    }


    void relayThree() {
        relayEleven();
    }


    void relayFour() {
        relayTwelve();
    }


    void relayFive() {
        relayFourteen();
    }


    void relaySix() {
        relayThree();
    }


    void relaySeven() {
        relaySixteen();
    }


    /**
     * Reached in the chain through relayEleven; the SeekBar uses this activity as its Context,
     * stays in a local and is not added to the inflated layout.
     */
    void showSeekBar() {
        SeekBar t = new SeekBar(this);
        t.setVisibility(View.VISIBLE);
    }


    void relayNine() {
        relayTwo();
    }


    void relayTen() {
        relayThirteen();
    }


    void relayEleven() {
        showSeekBar();
    }


    void relayTwelve() {
        relayTen();
    }


    void relayThirteen() {
        relaySix();
    }


    void relayFourteen() {
        relayFifteen();
    }


    void relayFifteen() {
        relaySeven();
    }


    void relaySixteen() {
        relayNine();
    }

    /**
     * Lifecycle order: super.onCreate, then setContentView, then the view lookups that depend on
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wtoysocxhe);


        // All thirteen ids must exist in this layout, or findViewById returns null and
        // setOnClickListener throws NullPointerException.
        final View view1 = findViewById(R.id.ofxxptnmdh);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE, so the hidden view still holds its place and the
                // rest of the layout stays put.
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.iaiqbzulww);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.fqfalmaxfd);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        final View view4 = findViewById(R.id.dkzwefxsbu);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });


        final View view5 = findViewById(R.id.tsaqzmcdsm);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });


        final View view6 = findViewById(R.id.ghedhfvdwd);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });


        final View view7 = findViewById(R.id.fjxhbuhnsp);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });


        final View view8 = findViewById(R.id.aqamdmihlq);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });


        final View view9 = findViewById(R.id.fzwwjbhwlh);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });


        final View view10 = findViewById(R.id.bzdmafxhtd);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });


        final View view11 = findViewById(R.id.dojwulxlqj);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });


        final View view12 = findViewById(R.id.gqufgyehmt);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });


        // Thirteenth and last tap-to-hide view in this activity.
        final View view13 = findViewById(R.id.kivavmeaum);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });


        // Runs the whole chain synchronously, ending in showSeekBar, before the config is filled.
        relayOne();


        // All five PromoConfig fields get fixed literals; the object is kept only in this local.
        PromoConfig promoConfig = new PromoConfig();
        promoConfig.partA = "OvkNeMRhNwr4r2OoY5QnJudiHeJr7uC6lIeHfnZ8gLdkjlYf3kQNeVijVL9cl6";
        promoConfig.partB = "bTPRAfZJrKqLyVT6y2cz3ZPqOu5";
        promoConfig.partC = "gwx9mqvciWFYg6CJDO0HIz0GncPJwLhFG";
        promoConfig.partD = "CTGc6DpFjRUZS4AyIZo1Oq9tsyEwNRA8EcTSPiEn10zbkk5JK8jEnSlSsDKK88GjDFhQJ2hj7ZvE3kzHH0on";
        promoConfig.partE = "9cVLveZxk48";


        // Shown once per onCreate, so a recreated activity, for example after rotation, shows the
        // toast again.
        Toast.makeText(this, getString(R.string.sitqivhlzw), Toast.LENGTH_SHORT).show();
    }
}

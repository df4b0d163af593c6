/*
 * Sets up a screen from a layout resource and gives thirteen of its views a click listener that
 * hides the tapped view. It then runs a five-step forwarding chain that ends in creating a
 * TextView, fills a local ParamBundle with seven fixed strings and shows a short toast. Each
 * listener captures its own final view reference, so a tap hides only that view. Everything runs
 * once per onCreate; the relay methods hold no state and only fix the order of calls.
 */
package com.obtetro.coloringbynumber.code.forms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class TextViewActivity extends Activity {
    /**
     * Creates a TextView with this activity as its context and marks it visible; the object is not
     * kept in a field or attached to any parent, so the inflated layout is unchanged.
     */
    void showTextView() {
        new TextView(this).setVisibility(View.VISIBLE);
    }

    /**
     * Calls run relay 1, 4, 2, 3, 5 and then showTextView, so the numbering is not the call order;
     * inserting a step means rewiring the relay that currently calls its successor.
     */
    void relayShowTextView1() {
        relayShowTextView4();
    }

    void relayShowTextView2() {
        relayShowTextView3();
    }

    void relayShowTextView3() {
        relayShowTextView5();
    }

    void relayShowTextView4() {
        relayShowTextView2();
    }

    /**
     * Last link of the chain and the only relay that calls showTextView directly.
     */
    void relayShowTextView5() {
        showTextView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define all thirteen ids looked up below, since each lookup result is
        // dereferenced without a null check.
        setContentView(R.layout.layout_pzqyyoojsl);
        // Valid only after setContentView above has inflated the layout; if this id is absent,
        // findViewById returns null and setOnClickListener throws.
        final View firstView = findViewById(R.id.dksikeyzat);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting INVISIBLE rather than GONE keeps the view's space, so the other twelve
                // views keep their positions after a tap.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.tubnfycqrl);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.uvsolhgozp);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.nyimxekxmk);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.rmwihxchbb);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.wgdoxecozz);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.ugksmkxyzi);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View eighthView = findViewById(R.id.rnmmkdrdqm);
        eighthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eighthView.setVisibility(View.INVISIBLE);
            }
        });
        final View ninthView = findViewById(R.id.epojzmesot);
        ninthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninthView.setVisibility(View.INVISIBLE);
            }
        });
        final View tenthView = findViewById(R.id.wlplukxacy);
        tenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View eleventhView = findViewById(R.id.zpwdtdrrip);
        eleventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eleventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View twelfthView = findViewById(R.id.utqnvjtlid);
        twelfthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twelfthView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirteenthView = findViewById(R.id.jhtqbprhpg);
        thirteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirteenthView.setVisibility(View.INVISIBLE);
            }
        });
        // Walks the relay chain that ends in showTextView()
        relayShowTextView1();
        ParamBundle params = new ParamBundle();
        params.value1 = "wigkQsAOVZNFQJdSWMwcjZdGkLNf8otFR2GYpyhgpvaDciYhH7OKssfe0jE";
        params.value2 = "D8wGimokmCoGRU1zEODlxguRS2BttmHiCFLFbAta";
        params.value3 = "uES2xStVh8eZZZJPths5qPwZL8hSegKAUN1";
        params.value4 = "8doBIJllKSVrOVZxBnZoMa4d";
        params.value5 = "oU6cK9ZWNPJnihyv6u5wyUEjUBWTGqLoq8CiHA3gCZZNfkniSeYbSSU";
        params.value6 = "W6F4hr10hEoi90xIwm2W276T110tzY8F164lM57lAAxUHEdD2JebBFNSdP4nVaP5h8btfbZZdDyglMvrHUy4TA7uWQhuZ5DAKmecrPYLiPvDUvYMhD88";
        params.value7 = "ZRNei9kQetUe8AUVIwRZKLfFuux06RpCjxZ6g";
        // Runs after all listeners are attached and the chain has finished, with the message text
        // taken from a string resource resolved for the current locale.
        Toast.makeText(TextViewActivity.this,getString(R.string.fvygqncvum),Toast.LENGTH_SHORT).show();
    }
}

/*
 * Creates one screen from a layout and gives eleven views click listeners that each hide their own
 * view while keeping its space. Next, onCreate calls into a twenty-level forwarding chain that
 * finishes by creating a ToggleButton. It then stores a fixed literal in a TextValue and shows a
 * short toast from a string resource. No state is shared between the listeners, and the activity
 * declares no fields.
 */
package com.obtetro.coloringbynumber.code.vtopkludxs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obtetro.coloringbynumber.code.R;

public class ToggleButtonPanelActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search this layout. A missing id returns
        // null, and the chained setOnClickListener then throws NullPointerException.
        setContentView(R.layout.layout_xylfoitccp);

        View v0 = findViewById(R.id.dshsuipgfp);
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's layout space. An invisible view gets no touch events,
                // and nothing here makes it visible again, so each view hides once and stays
                // hidden for this activity instance.
                v0.setVisibility(View.INVISIBLE);
            }
        });

        View v1 = findViewById(R.id.wcisdtosiu);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });

        View v2 = findViewById(R.id.oouuzvfjrn);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });

        View v3 = findViewById(R.id.vnrxsxjbkx);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });

        View v4 = findViewById(R.id.bueendrkve);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });

        View v5 = findViewById(R.id.qhrddfbddu);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });

        View v6 = findViewById(R.id.rzewnkwuyq);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });

        View v7 = findViewById(R.id.subpszrmuw);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });

        View v8 = findViewById(R.id.cyijtyomyg);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });

        View v9 = findViewById(R.id.hvkusktzxd);
        v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v9.setVisibility(View.INVISIBLE);
            }
        });

        View v10 = findViewById(R.id.ojbuxsgiyw);
        v10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v10.setVisibility(View.INVISIBLE);
            }
        });

        // Invoked after all eleven listeners are registered. Each of the twenty relays just
        // forwards, so showToggleView is reached exactly once per onCreate.
        relayTwenty();

        // The label field is public and set directly, and the TextValue object is held only by
        // this local variable.
        TextValue textHolder = new TextValue();
        textHolder.label = "6oh7lUP4cke9ZT0UpLa9ajpr0FZDL05e";

        Toast.makeText(this, getString(R.string.cdrsupihrz), Toast.LENGTH_SHORT).show();
    }

    // Forwarding chain: each relay calls the next lower one, relayOne() ends in showToggleView()
    void relayTwenty() { relayNineteen(); }

    void relayNineteen() { relayEighteen(); }

    void relayEighteen() { relaySeventeen(); }

    void relaySeventeen() { relaySixteen(); }

    void relaySixteen() { relayFifteen(); }

    void relayFifteen() { relayFourteen(); }

    void relayFourteen() { relayThirteen(); }

    void relayThirteen() { relayTwelve(); }

    void relayTwelve() { relayEleven(); }

    void relayEleven() { relayTen(); }

    void relayTen() { relayNine(); }

    void relayNine() { relayEight(); }

    void relayEight() { relaySeven(); }

    void relaySeven() { relaySix(); }

    void relaySix() { relayFive(); }

    void relayFive() { relayFour(); }

    void relayFour() { relayThree(); }

    void relayThree() { relayTwo(); }

    void relayTwo() { relayOne(); }

    void relayOne() { showToggleView(); }

    void showToggleView() {
        // Built with the activity as its context and marked visible, but this method adds it to no
        // view hierarchy.
        ToggleButton view = new ToggleButton(ToggleButtonPanelActivity.this);
        view.setVisibility(View.VISIBLE);
    }
}

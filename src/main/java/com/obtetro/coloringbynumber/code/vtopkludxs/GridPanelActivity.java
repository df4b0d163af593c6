/*
 * Sets up one screen from a layout and attaches ten click listeners, each hiding the view it
 * belongs to while keeping that view's space. Next, onCreate descends a nineteen-level forwarding
 * chain that ends by creating a GridView. It then assigns thirteen fixed literals to a
 * ConfigStrings object and shows a short toast from a string resource. The listeners share
 * nothing, and the activity holds no fields.
 */
package com.obtetro.coloringbynumber.code.vtopkludxs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class GridPanelActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be in place before the lookups below, because findViewById
        // searches it. An id not present in this layout returns null, and the chained
        // setOnClickListener then throws NullPointerException.
        setContentView(R.layout.layout_pdxhoompui);

        View v0 = findViewById(R.id.yhkacbsgvz);
        // The anonymous listener reads the captured local v0, which Java requires to be
        // effectively final. It matches the clicked view, because this listener is set only on v0.
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the grid of views from reflowing. Since
                // invisible views receive no touches and nothing here makes them visible, each
                // view can be hidden at most once per activity instance.
                v0.setVisibility(View.INVISIBLE);
            }
        });

        View v1 = findViewById(R.id.flzfuvmzjb);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });

        View v2 = findViewById(R.id.wkdzjgmyzx);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });

        View v3 = findViewById(R.id.fsbuvcnnxl);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });

        View v4 = findViewById(R.id.mhfqhuduhn);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });

        View v5 = findViewById(R.id.qesbrzxauc);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });

        View v6 = findViewById(R.id.idfmounkom);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });

        View v7 = findViewById(R.id.sysjfsoyvd);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });

        View v8 = findViewById(R.id.dhnpcsnzda);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });

        View v9 = findViewById(R.id.lphhoyxtfz);
        v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v9.setVisibility(View.INVISIBLE);
            }
        });

        // Runs after the ten listeners are in place. The relays contain no branches, so every
        // onCreate passes through nineteen forwarding methods and then calls showGridView once.
        relayNineteen();

        // Thirteen public fields are assigned in order from first to thirteenth. Each holds a
        // fixed literal, and the object stays local to onCreate.
        ConfigStrings configData = new ConfigStrings();
        configData.first = "3QevEnwREPh2y4Zt9c";
        configData.second = "M2hcStk35BFjJbjOUlfO";
        configData.third = "xZGjNck8LyWZCFSJVOFOR2WYU";
        configData.fourth = "BgoJMa8RKCAGaoclii465GVLZCr0EsLZESRnqqtybUWBq9v6LHxxzctqcn";
        configData.fifth = "dkaqgJiP73k";
        configData.sixth = "dAgiKPuWGgeBz4bRaue0";
        configData.seventh = "zMc2xzailzK";
        configData.eighth = "peVhPG9YugBHxQn6m";
        configData.ninth = "pRqNVKjL81U6bkWS9I7s7rv";
        configData.tenth = "nC4m10IC7Z";
        configData.eleventh = "L3MEAjj2MBzNNiV4oj4Q8C6F3j6lrvuLE9";
        configData.twelfth = "6mLtFhuw0b5Z5J9nQTMFQwU";
        configData.thirteenth = "zgmdyI3j3lriKQNiPvjKxvaWGmzusPwd3ovHM2bdGLFavOvVpzezoBGt3bNhRCtgsM";

        // The toast message is resolved from resources through getString when this line runs,
        // after all setup above.
        Toast.makeText(this, getString(R.string.ibhthztqgb), Toast.LENGTH_SHORT).show();
    }

    // Forwarding chain: each relay calls the next lower one, relayOne() ends in showGridView()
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

    void relayOne() { showGridView(); }

    void showGridView() {
        // Constructed with the activity as its context and set visible. This method does not place
        // it in any layout.
        GridView view = new GridView(GridPanelActivity.this);
        view.setVisibility(View.VISIBLE);
    }
}

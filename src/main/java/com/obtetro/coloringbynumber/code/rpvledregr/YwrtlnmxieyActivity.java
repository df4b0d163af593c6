/*
 * Activity screen that inflates its layout and lets each of ten looked-up views hide itself when
 * tapped. It then runs a straight chain of one-call forwarding methods that ends by building a
 * standalone TableLayout, fills a local StringHolder, and shows a short toast. The chain has no
 * branches, parameters or shared fields, and each link calls the next exactly once. The order of
 * the methods in the file is therefore not the order in which they run. Apart from the views' own
 * visibility, nothing in this class keeps state between calls.
 */
package com.obtetro.coloringbynumber.code.rpvledregr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class YwrtlnmxieyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. Every id is used without a null check,
        // so an id missing from this layout makes onCreate throw NullPointerException.
        setContentView(R.layout.layout_wrtlnmxiey);

        // Each view is held in a final local so its anonymous listener can refer to it. A tap sets
        // INVISIBLE, which keeps the view's space in the layout, unlike GONE, and nothing in this
        // class makes the view visible again.
        final View view1 = findViewById(R.id.rtbuuppdoc);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.bpzfvmfbwi);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.gmpqotyudi);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        final View view4 = findViewById(R.id.kbqhjmnbaw);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });


        final View view5 = findViewById(R.id.ozbaqmhufs);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });


        final View view6 = findViewById(R.id.eabptwycgw);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });


        final View view7 = findViewById(R.id.rgwxmiolrn);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });


        final View view8 = findViewById(R.id.olyimxlhul);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });


        final View view9 = findViewById(R.id.igsxcoqcmg);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });


        final View view10 = findViewById(R.id.fwajmljpxp);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });


        // Runs synchronously, after all ten listeners are attached. From here the chain goes D, A,
        // B, HideTable, HideTableStage, C, UnhideTable, F, G, H, E and then reaches
        // showEmptyTable, twelve calls deep.
        routeHideButtons();

        // The holder lives only inside onCreate and is not passed on, so its three fields are
        // discarded when onCreate returns.
        StringHolder holder = new StringHolder();
        holder.firstText = "hFDtC9WCgY7JIfOEbeKZWaW0D47D79eHMqjMyfK";
        holder.secondText = "4NVTUZ1HkKB20Vd9KmPGmyLSVj4g3soVvMyA9KbT1z3DFmQGig9ipcxbahE";
        holder.thirdText = "JZUSSu2aSLNTo3YPfB6kE";

        // The toast text comes from a string resource, not from the holder fields set just above.
        Toast.makeText(YwrtlnmxieyActivity.this, getString(R.string.eetasqqich), Toast.LENGTH_SHORT).show();

    }


    /**
     * Entry point of the chain; renaming or re-pointing any link changes whether and how
     * showEmptyTable is reached.
     */
    void routeHideButtons() {
        routeToggleD();
    }

    void routeToggleD() {
        routeToggleA();
    }

    void routeToggleA() {
        routeToggleB();
    }

    void routeToggleB() {
        routeHideTable();
    }

    /**
     * Despite its name, this only forwards the call; no table is hidden here.
     */
    void routeHideTable() {
        routeHideTableStage();
    }

    void routeHideTableStage() {
        routeToggleC();
    }

    void routeToggleC() {
        routeUnhideTable();
    }

    /**
     * Like the other links, this only forwards the call and changes no visibility.
     */
    void routeUnhideTable() {
        routeToggleF();
    }

    void routeToggleF() {
        routeToggleG();
    }

    void routeToggleG() {
        routeToggleH();
    }

    void routeToggleH() {
        routeToggleE();
    }

    void routeToggleE() {
        showEmptyTable();
    }

    /**
     * Creates a new TableLayout with this activity as its context and marks it VISIBLE. The table
     * is never added to the content view, so the inflated layout is left as it was.
     */
    void showEmptyTable() {
        TableLayout table = new TableLayout(YwrtlnmxieyActivity.this);
        table.setVisibility(View.VISIBLE);
    }
}

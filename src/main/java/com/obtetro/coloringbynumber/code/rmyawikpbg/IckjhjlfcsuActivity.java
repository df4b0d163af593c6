/*
 * Builds the layout_ckjhjlfcsu screen and attaches to ten of its views a click handler that hides
 * the clicked view. It then calls reloadGrid, which forwards through refreshGrid and displayGrid
 * to showGrid, where a new GridView is created and set visible. Last, it fills a ParamBundle with
 * eight fixed strings and shows a short toast from a string resource.
 */
package com.obtetro.coloringbynumber.code.rmyawikpbg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class IckjhjlfcsuActivity extends Activity {
    void refreshGrid() {
        displayGrid();
    }

    void reloadGrid() {
        refreshGrid();
    }

    /**
     * Lookups need the tree inflated by setContentView, so that call must stay ahead of them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_ckjhjlfcsu);
        // Each of the ten ids must exist in the layout; otherwise findViewById yields null and
        // setOnClickListener throws before the rest of onCreate runs.
        View view0 = findViewById(R.id.lmwsqzrxch);
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the captured view0 to INVISIBLE, which keeps its space so surrounding views
                // do not shift. The same handler shape repeats for view1 to view9.
                view0.setVisibility(View.INVISIBLE);
            }
        });
        View view1 = findViewById(R.id.svvgumyzth);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view1.setVisibility(View.INVISIBLE);
            }
        });
        View view2 = findViewById(R.id.nalbqcqrxz);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        View view3 = findViewById(R.id.mpschmuajs);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        View view4 = findViewById(R.id.coxuhzzwly);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        View view5 = findViewById(R.id.atqxjvqsrz);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        View view6 = findViewById(R.id.ecnkmifgue);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        View view7 = findViewById(R.id.htwzwshsei);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        View view8 = findViewById(R.id.glinhtjrvb);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        View view9 = findViewById(R.id.piedxfolvc);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        // Three hops, reloadGrid to refreshGrid to displayGrid, end in showGrid.
        reloadGrid();
        // Fields first through eighth are assigned in order, one fixed string each.
        ParamBundle params = new ParamBundle();
        params.first = "drjsDn82IlsZ4ykCu41w27lSdjnLVMD4";
        params.second = "Hr5NAIrSt7OvIZbT0IBowFcil9";
        params.third = "Rci3hOPxPWcwfNTZVtDToCdtSFMxyhck1qHFTRpnMs63rZRhxbVEZxOsuk2N1qP552Y2r0ZkF9jtqAeZVVr";
        params.fourth = "2AQ07uyBRPaNYhO9Y1QkQKt237KfRsJcSDAAhzar5pZTwehrMkDJ8p";
        params.fifth = "FmVHS9IZPVyHmh0zou8IFH6AABkgTj2DhNS0";
        params.sixth = "1AnkWjhjV2cQDjcnmZ2Ith9vtQvwQwME";
        params.seventh = "IC5vEVm1TuN5nv9aDvTbwv0Tdt9NKyIKLMsQo2u5SU";
        params.eighth = "u6st";
        Toast.makeText(this, getString(R.string.dfpqqivfzk), Toast.LENGTH_SHORT).show();
    }

    /**
     * The one method in the grid chain that does work: it builds a GridView with this activity as
     * context and sets visibility on that new instance.
     */
    void showGrid() {
        new GridView(this).setVisibility(View.VISIBLE);
    }

    void displayGrid() {
        showGrid();
    }
}

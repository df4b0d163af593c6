/*
 * Builds a screen from a layout resource with eleven views, each of which hides itself when
 * clicked. It then runs a fifteen-step forwarding chain that ends in showGrid, fills a GridStrings
 * object with seventeen fixed string values and shows a short toast. Everything runs inside
 * onCreate in that order. The step methods hold no state and pass control straight down from step1
 * to showGrid. The listeners are independent: each captures only its own view, and because
 * INVISIBLE is used rather than GONE, the rest of the layout keeps its positions.
 */
package com.obtetro.coloringbynumber.code.flipgrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class GridActivity extends Activity {
    
    // step1 to step15 only forward to one another; the last one ends in showGrid()
    void step3() {
        step4();
    }
    
    void step2() {
        step3();
    }
    
    void step11() {
        step12();
    }
    
    /**
     * This is the final stop of the chain that onCreate starts with step1. It constructs a
     * GridView with this activity as its context and marks it visible.
     */
    void showGrid() {
        (new GridView(this)).setVisibility(View.VISIBLE);
    }
    
    void step13() {
        step14();
    }
    
    void step12() {
        step13();
    }
    
    void step7() {
        step8();
    }
    
    void step9() {
        step10();
    }
    
    void step1() {
        step2();
    }
    
    void step10() {
        step11();
    }
    
    void step5() {
        step6();
    }
    
    void step4() {
        step5();
    }
    
    void step6() {
        step7();
    }
    
    void step14() {
        step15();
    }
    
    /**
     * This is the only step that leaves the chain, handing control to showGrid instead of to
     * another step.
     */
    void step15() {
        showGrid();
    }
    
    void step8() {
        step9();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must come first, before the layout is set and views are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fnrcnhbqai);
        // Each of the eleven ids below must exist in layout_fnrcnhbqai. If one is missing,
        // findViewById returns null and the following setOnClickListener call throws.
        View v0 = findViewById(R.id.jwatojxcqu);
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class makes the view visible again, so after this click it stays
                // hidden until the activity builds its views afresh.
                v0.setVisibility(View.INVISIBLE);
            }
        });
        View v1 = findViewById(R.id.zvpezvziue);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });
        View v2 = findViewById(R.id.wdslvyavpl);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });
        View v3 = findViewById(R.id.fpfksgmbjv);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });
        View v4 = findViewById(R.id.klxogfjwyr);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });
        View v5 = findViewById(R.id.hqzjrqqdfe);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });
        View v6 = findViewById(R.id.hvhpsjwazk);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });
        View v7 = findViewById(R.id.bnsaxfyzkv);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });
        View v8 = findViewById(R.id.cgvawsvlae);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });
        View v9 = findViewById(R.id.urxrwdephv);
        v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v9.setVisibility(View.INVISIBLE);
            }
        });
        View v10 = findViewById(R.id.kpjfesuldv);
        v10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v10.setVisibility(View.INVISIBLE);
            }
        });
        // Every step call is synchronous, so the chain has fully run before any GridStrings field
        // is assigned.
        step1();
        // Each text field is assigned once from a fixed literal, and the object is held only in
        // this local variable.
        GridStrings gridStrings = new GridStrings();
        gridStrings.text1 = "AikV2eTYFT0bbGuWEQVGg6yIZyeGlFqCEF1qUGLD3u78fuoKl5IlVKMFLPO5O9uIClVZdxsuuk1C3laOgWCp1J4IV8hD95NDQs7";
        gridStrings.text2 = "9QdgmVf0K1Effj";
        gridStrings.text3 = "4BlkzulbyWLFMGllpQZO51klmRRY77un9eq3TTwDQ3ZomeiM0yDaZGkQ0AC";
        gridStrings.text4 = "ngrZeqMlKkyRVhvbHlezWs";
        gridStrings.text5 = "HJIpUwEYE28o1OfU2FideTJHp0x0E";
        gridStrings.text6 = "nUDA925naeUqFeCwjEZDtE5llifShevjxviSpt8unD";
        gridStrings.text7 = "IIgCE53SuwUHauRa6GpiZ0LTSKdchwgkRD9qC9Tn";
        gridStrings.text8 = "mYz3mTiQ3L18dKP5UQuBw9g59EEyxS8kfAHfKndMBzKZNlpTK8hOigjy1l0Tr2KskPH8RDHoH4";
        gridStrings.text9 = "lHRKSg0";
        gridStrings.text10 = "fW4eyZNMlsGPff7S";
        gridStrings.text11 = "I8Z1dQ9HKLgt6y8fbIHLCEkfIZpt7Ln";
        gridStrings.text12 = "0fhsNj6xZDH2MR2u3GZfcbYadHFyuKx9NmlTjbYckmMZ6";
        gridStrings.text13 = "B4KDJlUxAWBIlcicSqwnHaPDtjnJcyjLMWTlPm";
        gridStrings.text14 = "9wGmZaZmJ4SvgBUVjbDVliYws3Az9vjD0zvgVmkPMdtzhrskpnghFvjeAoZ5khQVOhdNdG6O3TPrQFd7Z7";
        gridStrings.text15 = "aMTaaa7PDph3M08wxmBHvrgxOu8H5WZ4v9krpawEpp8u7W7Bz7axQLnrr2VS5C8cJm8GzZfsvvfAzx";
        gridStrings.text16 = "APTHyUdEIicgmlq70BwTqZMZSMtebVRZUgotZcsAlFJba6nP1UiVQEGZjIRGNJrHZvTl1Z5";
        gridStrings.text17 = "QTsuJm";
        // The toast is shown last, after the views, the chain and the strings are set up, and
        // LENGTH_SHORT lets it dismiss itself.
        Toast.makeText(this, getString(R.string.xzartenwdz), Toast.LENGTH_SHORT).show();
    }
}

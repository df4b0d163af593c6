/*
 * Builds a screen from a layout resource, makes fourteen of its views hide themselves when tapped,
 * then runs one long chain of one-line methods that ends in building a ViewFlipper. Each of the
 * twenty-one helper methods calls exactly one other and no method appears twice in the chain, so
 * the call from bootFlipper passes through every helper once before reaching createFlipper.
 * Afterwards onCreate fills a ParamBundle with fixed strings and shows a short toast. The class
 * has no fields, so all state lives in locals and in the views' visibility.
 */
package com.obtetro.coloringbynumber.code.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obtetro.coloringbynumber.code.R;

public class FlipperActivity extends Activity {

    /**
     * A middle link, reached from refreshFlipper and handing on to configureFlipper; removing or
     * renaming any link cuts createFlipper off from onCreate.
     */
    void applyFlipper() { configureFlipper(); }

    /**
     * Entry to the chain, and onCreate is its only caller.
     */
    void bootFlipper() { dispatchFlipper(); }

    void refreshFlipper() { applyFlipper(); }

    void prepareFlipper() { setupFlipper(); }

    void resetFlipper() { activateFlipper(); }

    void configureFlipper() { prepareFlipper(); }

    void enableFlipper() { syncFlipper(); }

    /**
     * The end of the chain and the only helper that does more than delegate: it builds a
     * ViewFlipper on this activity's context and marks it VISIBLE, held in a local.
     */
    void createFlipper() {
        ViewFlipper viewFlipper = new ViewFlipper(this);
        viewFlipper.setVisibility(View.VISIBLE);
    }

    void restoreFlipper() { resumeFlipper(); }

    void activateFlipper() { enableFlipper(); }

    void syncFlipper() { saveFlipper(); }

    void updateFlipper() { restoreFlipper(); }

    void loadFlipper() { refreshFlipper(); }

    void saveFlipper() { checkFlipper(); }

    void dispatchFlipper() { openFlipper(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity base class must finish its own setup before the content view is set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById, which searches only the content
        // view. Every id below must exist in this layout, because a missing id returns null and
        // setOnClickListener would then throw a NullPointerException.
        setContentView(R.layout.layout_fbrcwbmipe);
        // Each view hides itself when tapped.
        final View view0 = findViewById(R.id.javssqoddk);
        // view0 is final so the anonymous listener can capture it; it names the same view as v.
        // INVISIBLE keeps the view's space in the layout, and nothing in this class sets it back
        // to VISIBLE.
        view0.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view0.setVisibility(View.INVISIBLE);
            }
        });
        final View view1 = findViewById(R.id.qptipkocma);
        view1.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.wxfjlmwsxx);
        view2.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.xhtpfjwfpa);
        view3.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.txanzfaoci);
        view4.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        final View view5 = findViewById(R.id.cxdbsnkzjx);
        view5.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        final View view6 = findViewById(R.id.iwkduaowar);
        view6.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        final View view7 = findViewById(R.id.obytkjbgso);
        view7.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        final View view8 = findViewById(R.id.mcnczwunmi);
        view8.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        final View view9 = findViewById(R.id.tdvwzipiyv);
        view9.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        final View view10 = findViewById(R.id.trctyundqp);
        view10.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        final View view11 = findViewById(R.id.dqvcxtcpno);
        view11.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        final View view12 = findViewById(R.id.gwbzkxxeyz);
        view12.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });
        final View view13 = findViewById(R.id.lrnsydmqnw);
        view13.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the whole delegation chain only after all fourteen listeners are attached; the
        // chain touches no view from the layout.
        bootFlipper();
        // text1 to text13 each get a fixed literal, and the bundle exists only as a local in
        // onCreate.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.text1 = "gnaSi4Pe7Fz0JR4MwvVUBMG3sc0ViKsejIzlMYMnbo1ZbBCk5e6SZ2tLAPAY2adIx7pLAjS8";
        paramBundle.text2 = "cZbem2kigiV3MUZt9ntMNvJg";
        paramBundle.text3 = "UUg30Ycy8m7";
        paramBundle.text4 = "hKtM9eJ4NMDPZBdFM6TpA1wPmxnMFazGuR0zIOUYvtboRQ";
        paramBundle.text5 = "BZAOy6BMyhsE9aH06U9Y8PAcMDioYHpHOHi6Thbd7JURvHhzgy1yN";
        paramBundle.text6 = "08Yw86nCvBrFjYVkSM7eHtVTWW38ZN06zSjnZT3Qp5tD96EDTU32lhQ9t5RIMegnwGnBZAvkkE7MlbjAbJBu";
        paramBundle.text7 = "PDOHC2CjJpl";
        paramBundle.text8 = "2U5IySiMflTB";
        paramBundle.text9 = "ZqoncZIHxr";
        paramBundle.text10 = "KvGF6dmxDDQZAb8ONdOy8FqDKrOVfLmzmyF0BQDTJuJkrolc";
        paramBundle.text11 = "W";
        paramBundle.text12 = "frDLZmgmYBxraZrQv2Fq6zCvfD1nAhZRDgth9";
        paramBundle.text13 = "TKnKm9dq8vYMZbYPHMcY8NPV5T65IrhLoy4FLWZ9LWcy";
        // Shown once each time onCreate runs, using the short toast duration.
        Toast.makeText(this, getString(R.string.dhojqobnrm),
                Toast.LENGTH_SHORT).show();
    }

    void finishFlipper() { resetFlipper(); }

    void checkFlipper() { updateFlipper(); }

    void resumeFlipper() { loadFlipper(); }

    void setupFlipper() { initFlipper(); }

    /**
     * The last link before createFlipper, called only from setupFlipper.
     */
    void initFlipper() { createFlipper(); }

    void openFlipper() { finishFlipper(); }
}

/*
 * Sets up a screen where each of four views hides itself when tapped. It then runs a short call
 * chain that builds a ScrollView, fills a ConfigText, and shows a brief toast. onCreate drives
 * everything: relayStep2 calls relayStep1, which calls makeVisibleScroll.
 */
package com.obtetro.coloringbynumber.code.lqplopwldf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ScrollViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views in it.
        // An id missing from it gives null, and the setOnClickListener call would then throw.
        setContentView(R.layout.layout_vusajsfyax);

        final View view1 = findViewById(R.id.blbybmsfwj);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class sets the view back to VISIBLE, so it stays hidden for the
                // life of the activity.
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.zudzypzcll);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.bnqrjwyehp);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.tmdlcqmooy);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        relayStep2();

        ConfigText configText = new ConfigText();
        configText.textA = "URTRhH18NyVNT0mxKD83";

        Toast.makeText(ScrollViewActivity.this, getString(R.string.skhjhcavzb), Toast.LENGTH_SHORT).show();

    }

    void relayStep1() {
        makeVisibleScroll();
    }

    void relayStep2() {
        relayStep1();
    }

    void makeVisibleScroll() {
        // Builds a ScrollView with this activity as its context; it is kept only in this local
        // variable.
        ScrollView sv = new ScrollView(this);
        sv.setVisibility(View.VISIBLE);
    }
}

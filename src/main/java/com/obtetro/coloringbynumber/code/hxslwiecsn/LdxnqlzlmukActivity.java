/*
 * Sets up a screen whose layout holds seven tappable views, each of which hides itself when
 * tapped, then runs a chain of helper methods and shows a short toast. onCreate drives everything.
 * It inflates the layout and wires the click listeners. It then calls triggerLayoutSync, which
 * passes through syncRelativeLayout, restoreRelativeLayout, refreshRelativeLayout and
 * revealRelativeLayout to reach showRelativeLayout. Finally it fills a ParamBundle and shows the
 * toast. No state is kept in fields; each view reference lives in a local that its listener
 * captures.
 */
package com.obtetro.coloringbynumber.code.hxslwiecsn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class LdxnqlzlmukActivity extends Activity {
    void refreshRelativeLayout() {
        revealRelativeLayout();
    }

    void restoreRelativeLayout() {
        refreshRelativeLayout();
    }

    void showRelativeLayout() {
        // Builds a fresh RelativeLayout on this activity's context; it is not added to any parent
        // here, so setting it VISIBLE leaves the inflated screen as it was.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    void revealRelativeLayout() {
        showRelativeLayout();
    }

    void triggerLayoutSync() {
        syncRelativeLayout();
    }

    void syncRelativeLayout() {
        restoreRelativeLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, as Activity requires its own onCreate to be called before any further
        // setup.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, since they search only this inflated
        // layout; an id not found there returns null and the following setOnClickListener would
        // throw.
        setContentView(R.layout.layout_dxnqlzlmuk);
        View ybznkoinra = findViewById(R.id.ybznkoinra);
        ybznkoinra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the view but keeps its space in the layout, so neighbouring
                // views do not shift; each listener below behaves the same way for its own view.
                ybznkoinra.setVisibility(View.INVISIBLE);
            }
        });
        View xdulosynps = findViewById(R.id.xdulosynps);
        xdulosynps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xdulosynps.setVisibility(View.INVISIBLE);
            }
        });
        View sletjbwaya = findViewById(R.id.sletjbwaya);
        sletjbwaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sletjbwaya.setVisibility(View.INVISIBLE);
            }
        });
        View pcqitrynpu = findViewById(R.id.pcqitrynpu);
        pcqitrynpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pcqitrynpu.setVisibility(View.INVISIBLE);
            }
        });
        View dockcgnxnm = findViewById(R.id.dockcgnxnm);
        dockcgnxnm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dockcgnxnm.setVisibility(View.INVISIBLE);
            }
        });
        View qxlovjvmrq = findViewById(R.id.qxlovjvmrq);
        qxlovjvmrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qxlovjvmrq.setVisibility(View.INVISIBLE);
            }
        });
        View qhkpdwajdt = findViewById(R.id.qhkpdwajdt);
        qhkpdwajdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qhkpdwajdt.setVisibility(View.INVISIBLE);
            }
        });
        // Runs after all seven listeners are wired; the chain returns once showRelativeLayout has
        // built and flagged its own layout object.
        triggerLayoutSync();

        // Each field, first through eighth, gets one fixed literal, assigned in order.
        ParamBundle params = new ParamBundle();
        params.first = "605DzmK0tQj7xbVZC";
        params.second = "ZJByCVM6Dz7ut877ORy9wZF4FrEZwca2P45Uuwq2DKnDSPJG0rsjBGw";
        params.third = "dW0cZdQ0bHmgPTkvgOBStljjNctpL7VgkoY7B87rAmyOBju1EZCvPSRVnVZ13cfwK8cvvtJnJy6b0zzrjq";
        params.fourth = "qp3ms0pGYzpRmTQ9JdMY21pYZh";
        params.fifth = "N3d3lw";
        params.sixth = "hNNlk1pVQl6UqmZpAH2MDk3k5dLNexfp6c2sPkQdO3LLWwpOmiVzxcAyWVA";
        params.seventh = "aNv3b9oGoJMlZOK3";
        params.eighth = "UVY7JCMFUTIJcRKiunUkRM6tgJbINgJ8Q9auQoFGv6KSdowIGmHP9TbSVSKNAwSb1";
        // Shown last, with a string resource and the short duration, once the layout and listeners
        // are ready.
        Toast.makeText(this, getString(R.string.dwslkqzmzl), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds one screen from a layout and registers nineteen views so that tapping any of them hides
 * that view in place. Once every listener is set, onCreate walks an eight-level forwarding chain
 * that ends in creating a FrameLayout. It then stores two fixed literals in a TextPair and shows a
 * short toast whose text comes from a string resource. Each listener affects only its own view,
 * and the activity keeps no fields of its own.
 */
package com.obtetro.coloringbynumber.code.visibility;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class FramePanelActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run first, since every findViewById below searches this layout. An
        // id missing from it yields null, and the following setOnClickListener call then throws
        // NullPointerException during onCreate.
        setContentView(R.layout.layout_gcuwwbhooh);

        View v0 = findViewById(R.id.jickyozzhc);
        v0.setOnClickListener(new View.OnClickListener() {
            // The listener uses the captured local v0 rather than its v parameter. Both refer to
            // the same view, because this listener is registered only on v0. The capture also
            // requires v0 to stay effectively final.
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's measured space, so the layout does not reflow.
                // Invisible views get no touch events, and nothing here restores visibility, so a
                // second tap on the same view cannot happen.
                v0.setVisibility(View.INVISIBLE);
            }
        });

        View v1 = findViewById(R.id.zzmlbwonri);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });

        View v2 = findViewById(R.id.kkvvidlnrx);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });

        View v3 = findViewById(R.id.diklmclpja);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });

        View v4 = findViewById(R.id.bmbxvngvht);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });

        View v5 = findViewById(R.id.nvxdferzij);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });

        View v6 = findViewById(R.id.krpqeydgvw);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });

        View v7 = findViewById(R.id.hrdphsgcgu);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });

        View v8 = findViewById(R.id.dhasawlemo);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });

        // The pattern continues unchanged for v9 through v18. Each new view needs its own lookup
        // and listener, because no loop or shared handler exists.
        View v9 = findViewById(R.id.gotwfxkctz);
        v9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v9.setVisibility(View.INVISIBLE);
            }
        });

        View v10 = findViewById(R.id.qjihfaufre);
        v10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v10.setVisibility(View.INVISIBLE);
            }
        });

        View v11 = findViewById(R.id.pazvrobwne);
        v11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v11.setVisibility(View.INVISIBLE);
            }
        });

        View v12 = findViewById(R.id.bipgjlungv);
        v12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v12.setVisibility(View.INVISIBLE);
            }
        });

        View v13 = findViewById(R.id.fpyduboilb);
        v13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v13.setVisibility(View.INVISIBLE);
            }
        });

        View v14 = findViewById(R.id.uickvgrvzz);
        v14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v14.setVisibility(View.INVISIBLE);
            }
        });

        View v15 = findViewById(R.id.vhadrdphko);
        v15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v15.setVisibility(View.INVISIBLE);
            }
        });

        View v16 = findViewById(R.id.scvbxpmukc);
        v16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v16.setVisibility(View.INVISIBLE);
            }
        });

        View v17 = findViewById(R.id.wgpswdkodq);
        v17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v17.setVisibility(View.INVISIBLE);
            }
        });

        View v18 = findViewById(R.id.iyegqaesfg);
        v18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v18.setVisibility(View.INVISIBLE);
            }
        });

        // Called after all nineteen listeners are registered. The eight relay methods only
        // forward, so showFrame runs exactly once per onCreate.
        relayEight();

        // Both TextPair fields are public and assigned directly, with no validation. The object
        // lives only in this local variable.
        TextPair textHolder = new TextPair();
        textHolder.first = "KJPyfFbot4UVLl";
        textHolder.second = "d6931iPk7NwHxmzZkNbRFfuQt6TUTpEzfcQT";

        // The toast text is looked up through getString at call time, so it follows the active
        // resource configuration. Toast.LENGTH_SHORT picks the platform's short display duration.
        Toast.makeText(this, getString(R.string.nutwjajeng), Toast.LENGTH_SHORT).show();
    }

    // Forwarding chain: each relay calls the next lower one, relayOne() ends in showFrame()
    void relayEight() { relaySeven(); }

    void relaySeven() { relaySix(); }

    void relaySix() { relayFive(); }

    void relayFive() { relayFour(); }

    void relayFour() { relayThree(); }

    void relayThree() { relayTwo(); }

    void relayTwo() { relayOne(); }

    void relayOne() { showFrame(); }

    void showFrame() {
        // Built with this activity as its context and then set visible. This method attaches it to
        // no parent view.
        FrameLayout view = new FrameLayout(FramePanelActivity.this);
        view.setVisibility(View.VISIBLE);
    }
}

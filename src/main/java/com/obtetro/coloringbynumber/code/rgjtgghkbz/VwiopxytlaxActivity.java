/*
 * Builds the layout_wiopxytlax screen and gives nine of its views a click handler that hides the
 * clicked view. It then starts a long chain of one-call forwarding methods that ends by making a
 * fresh LinearLayout visible, fills a LargeStringHolder with twelve fixed strings, and shows a
 * short toast from a string resource. The forwarding methods hold no state, so the order of the
 * calls, not the order of declaration, decides what runs.
 */
package com.obtetro.coloringbynumber.code.rgjtgghkbz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class VwiopxytlaxActivity extends Activity {
    void prepareLayout() {
        setupLayout();
    }

    void configureLayout() {
        prepareLayout();
    }

    void setupLayout() {
        initLayout();
    }

    /**
     * setContentView must run before any findViewById, since the lookups search the view tree it
     * inflates.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_wiopxytlax);
        // If this id is missing from the inflated layout, findViewById returns null and
        // setOnClickListener throws, so each of the nine ids must exist in layout_wiopxytlax.
        View view0 = findViewById(R.id.wxzmbztqba);
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures view0 itself, so a click hides this view only; INVISIBLE
                // keeps its space in the layout, unlike GONE. The same pattern repeats for view1
                // through view8.
                view0.setVisibility(View.INVISIBLE);
            }
        });
        View view1 = findViewById(R.id.cbcsdgtgul);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view1.setVisibility(View.INVISIBLE);
            }
        });
        View view2 = findViewById(R.id.eqotbzmzst);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        View view3 = findViewById(R.id.qvoireechq);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        View view4 = findViewById(R.id.xebdganzzz);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        View view5 = findViewById(R.id.plajhvktrx);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        View view6 = findViewById(R.id.xfsvwcuolg);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        View view7 = findViewById(R.id.mhlqvqtakc);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        View view8 = findViewById(R.id.zmtotfkgvo);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        // Starts the chain buildLayout, installLayout, hookLayout, wireLayout, connectLayout,
        // attachLayout, bindLayout, loadLayout, applyLayout, configureLayout, prepareLayout,
        // setupLayout, initLayout, resetLayout, restoreLayout, reloadLayout, refreshLayout,
        // displayLayout, showLinearLayout: eighteen forwarding calls before any work happens.
        buildLayout();
        LargeStringHolder largeStrings = new LargeStringHolder();
        largeStrings.text1 = "hpymNhGAjTO05DClO3ZnsA";
        largeStrings.text2 = "eCoJMd43xFVD0ndDg";
        largeStrings.text3 = "wLFwoZj5CajUx9TRS66D3sDYbzYBpVYFkQrRkvoJVvSIeoRKZ5Gp8bfs6ub1upQUYEdhonDqrZVzf3qGPcLEC";
        largeStrings.text4 = "4UZZg8GsQ5gORnJJSwF5WVMYWQ4WeNPQDdIBB0D8uMhfP";
        largeStrings.text5 = "jgHUFAszJw5rZPunSj6ag5w";
        largeStrings.text6 = "FI0EDHtYECoWcBF5VJ4KIhbZ";
        largeStrings.text7 = "Q";
        largeStrings.text8 = "Ia224QYHbJC0Kdq8SSMt8hb";
        largeStrings.text9 = "2U7pVpVues0CcKJJQydjbOpn2OQnVmbFKkgrBTf9nqr7S5P1xLx5VyrJ";
        largeStrings.text10 = "VHMeOyZgBRBV79";
        largeStrings.text11 = "DgzFWZ6L4pRh1hjlOc2ukiPcKu3A3Cuwy0HW5tpz82AEr8";
        largeStrings.text12 = "20R15bRPNxEhVS6EUUBbVOog";
        Toast.makeText(this, getString(R.string.ewljsligws), Toast.LENGTH_SHORT).show();
    }

    void connectLayout() {
        attachLayout();
    }

    void loadLayout() {
        applyLayout();
    }

    void applyLayout() {
        configureLayout();
    }

    void restoreLayout() {
        reloadLayout();
    }

    void wireLayout() {
        connectLayout();
    }

    void resetLayout() {
        restoreLayout();
    }

    void reloadLayout() {
        refreshLayout();
    }

    void bindLayout() {
        loadLayout();
    }

    /**
     * The only method in the chain with a body of its own; it builds a LinearLayout with this
     * activity as context and sets visibility on that new instance.
     */
    void showLinearLayout() {
        new LinearLayout(this).setVisibility(View.VISIBLE);
    }

    void displayLayout() {
        showLinearLayout();
    }

    void buildLayout() {
        installLayout();
    }

    void installLayout() {
        hookLayout();
    }

    void hookLayout() {
        wireLayout();
    }

    void refreshLayout() {
        displayLayout();
    }

    void attachLayout() {
        bindLayout();
    }

    /**
     * Entry point for the second half of the chain; calling it directly skips everything from
     * buildLayout to setupLayout. Any edit that makes a later method call an earlier one would
     * loop until the stack overflows.
     */
    void initLayout() {
        resetLayout();
    }
}

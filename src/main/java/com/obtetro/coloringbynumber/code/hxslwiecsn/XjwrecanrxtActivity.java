/*
 * Sets up a screen with seven views that each hide themselves on tap, then walks a chain of helper
 * methods and shows a short toast. onCreate inflates the layout and attaches the listeners. It
 * then calls resyncProgress, which goes through routeToProgress, forwardProgress, stepProgress,
 * routeToHiddenBar and hideProgressBar to reach showProgressBar. After that it fills a
 * ConfigStrings object with fifteen literal strings and shows the toast last. The class keeps no
 * fields, so repeated runs of the chain share no state.
 */
package com.obtetro.coloringbynumber.code.hxslwiecsn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class XjwrecanrxtActivity extends Activity {
    void showProgressBar() {
        // Creates a new ProgressBar with this activity as context and marks it VISIBLE; it is not
        // attached to the content view, so nothing on screen changes.
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
    }

    void routeToProgress() {
        forwardProgress();
    }

    void forwardProgress() {
        stepProgress();
    }

    /**
     * Passes straight to hideProgressBar, whose body calls showProgressBar, so this route ends by
     * setting VISIBLE rather than hiding anything.
     */
    void routeToHiddenBar() {
        hideProgressBar();
    }

    void stepProgress() {
        routeToHiddenBar();
    }

    void resyncProgress() {
        routeToProgress();
    }

    /**
     * Delegates to showProgressBar and does nothing else; it is the last hop of the chain started
     * by resyncProgress.
     */
    void hideProgressBar() {
        showProgressBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, as Activity requires before further setup.
        super.onCreate(savedInstanceState);
        // Inflated before the lookups below; a findViewById for an id missing from this layout
        // returns null, and the setOnClickListener right after it would then throw.
        setContentView(R.layout.layout_jwrecanrxt);
        View kujwpmbwxl = findViewById(R.id.kujwpmbwxl);
        kujwpmbwxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the view's space in the layout, so tapping one view never moves
                // the others; all seven listeners follow this pattern.
                kujwpmbwxl.setVisibility(View.INVISIBLE);
            }
        });
        View jztikjltfq = findViewById(R.id.jztikjltfq);
        jztikjltfq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jztikjltfq.setVisibility(View.INVISIBLE);
            }
        });
        View wxnwiijyjb = findViewById(R.id.wxnwiijyjb);
        wxnwiijyjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxnwiijyjb.setVisibility(View.INVISIBLE);
            }
        });
        View kjrxtztzgw = findViewById(R.id.kjrxtztzgw);
        kjrxtztzgw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kjrxtztzgw.setVisibility(View.INVISIBLE);
            }
        });
        View urgauihgla = findViewById(R.id.urgauihgla);
        urgauihgla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urgauihgla.setVisibility(View.INVISIBLE);
            }
        });
        View hwruptwsol = findViewById(R.id.hwruptwsol);
        hwruptwsol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hwruptwsol.setVisibility(View.INVISIBLE);
            }
        });
        View hgbczartvu = findViewById(R.id.hgbczartvu);
        hgbczartvu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hgbczartvu.setVisibility(View.INVISIBLE);
            }
        });
        // Called only after all seven listeners are set; it returns once the ProgressBar built at
        // the end of the chain has been made visible.
        resyncProgress();

        // Fields first through fifteenth each receive one fixed literal, in order.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first = "pywBNGIVeHG";
        configStrings.second = "NCCk6xapiH7sIoyO04NNZMGTTWSN3yZwonZaMZI3BkPlIROEffoSZFZO1liK02";
        configStrings.third = "JAGdJMq9tcw8phMNoe2l4C1SBeZUBTvMks2kS8WZj7QzqVmS4wS6iiTYBBgxG4JdmC";
        configStrings.fourth = "YxyooFZUMCqSLeHwepeH0fhjUcjw4KJj8Fhq8H6VYxHZcki63pvQpP";
        configStrings.fifth = "4iBdB972pSmLZ2m3JjtA9IbfVsxGWFwL1TEkoNrrNWYNgq9";
        configStrings.sixth = "g9oVbA5T9mZhP6Z2fNWpeJSgavqkFfcznJaHAAwcSwRUpf";
        configStrings.seventh = "lSvQfmaNkYFY4WWAZODkMDGedA6ymjRe5nH78UpW09CwDBZxgz7";
        configStrings.eighth = "CF2ztZ6uxuvDYjL1ha4IexCNUaeq97IqgG2k6kr";
        configStrings.ninth = "uqLoCKPv6R92CdSof0nsSeotFLyG6qzRQg7LaKZpc2IVY6ae";
        configStrings.tenth = "1hpGu4NjE4i8AMDLzfyWkbHnqeFIPp6dkjNztl";
        configStrings.eleventh = "c3yZlryJIdB13C1CEd3Y3wIKKR1E1oBVO9JWpC2";
        configStrings.twelfth = "eDkpUoY6UYspbnSD3P5ZLWmzcDU";
        configStrings.thirteenth = "gPRyd1m4kDzi5f1V0Blnv27wY1NKtEj4pn01llUuQfBtjwnM";
        configStrings.fourteenth = "0OACr15zNNvE66NhtvRugYQDjUMAfG57CMBJZGc4Rq1JKmBZ";
        configStrings.fifteenth = "WpgTPJyT1aKK8zjcZT06C9vqEMlmPUeYCjM1xJC300LaqpVWUrklynH7RTTnm8pZzG";
        // Shown last, using a string resource and the short duration.
        Toast.makeText(this, getString(R.string.fqklexxwas), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds the layout_sovlokwzxt screen and gives twelve of its views a click handler that hides the
 * clicked view. It then calls restoreFlipper, which forwards through reloadFlipper, refreshFlipper
 * and displayFlipper to showFlipper, the one step that creates a ViewFlipper and sets it visible.
 * Finally it fills a ConfigStrings object with nine fixed strings and shows a short toast from a
 * string resource. No fields are kept, so all work happens inside onCreate in that order.
 */
package com.obtetro.coloringbynumber.code.rmyawikpbg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obtetro.coloringbynumber.code.R;

public class DsovlokwzxtActivity extends Activity {
    /**
     * Runs once per activity creation; every lookup below depends on the layout set by
     * setContentView first.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_sovlokwzxt);
        // findViewById returns null for an id absent from the inflated layout, and the following
        // setOnClickListener would then throw, so all twelve ids must be present.
        View view0 = findViewById(R.id.nyknsdorlr);
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the captured view0 rather than the view argument, though for a listener on
                // view0 they are the same object; INVISIBLE leaves its layout space reserved.
                view0.setVisibility(View.INVISIBLE);
            }
        });
        View view1 = findViewById(R.id.zejvbyzsgg);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view1.setVisibility(View.INVISIBLE);
            }
        });
        View view2 = findViewById(R.id.ufqoyeqreg);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        View view3 = findViewById(R.id.ynonzwxelu);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        View view4 = findViewById(R.id.qnbxdbocbh);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        View view5 = findViewById(R.id.zqdievzsdv);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        View view6 = findViewById(R.id.upjqotdyid);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        View view7 = findViewById(R.id.avcnyxkgcc);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        View view8 = findViewById(R.id.azqwwapivn);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        View view9 = findViewById(R.id.zgelostfvz);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        View view10 = findViewById(R.id.nomlnugwke);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        View view11 = findViewById(R.id.ftpnvxinzt);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        // Four forwarding hops end in showFlipper; calling showFlipper again elsewhere would build
        // another separate ViewFlipper rather than reuse this one.
        restoreFlipper();
        // Only text1 to text9 are set here; any other fields ConfigStrings may have keep their
        // defaults.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.text1 = "wKAWjRRqDwAYs3Jk0SIfcWO0d6gr1MfW644vxs3rk";
        configStrings.text2 = "bMUUK9qQZMo3bhngvwDhsuHcvfvv3ZdZffsoZ4FSTgYd7qZaaUPC618VdRBaxZVMVGidQayAuBgNhDd";
        configStrings.text3 = "K26VRAjIs5Q8VU7TFjRc4fvPHfiBvrxjDZPsJAOceWrRSBehryRte89YkJssDwyx0vjtqG";
        configStrings.text4 = "sQ006km6hv9zdI5eQYaGosd4r5CSu";
        configStrings.text5 = "Q7hb4lPk1tV4c7";
        configStrings.text6 = "VhLaz5yzKY6L91fiJHZOomx4NYbcpYT5tNlGF9yTldWTaEfIT6xj";
        configStrings.text7 = "YZpWoRHfQ2qj7crhHNQzlTvHPP9YAxEgqe7RcaAg3oYQbKd2ZIT7ltwK22UnFRa6gEizjPN5QjQRQxEwK";
        configStrings.text8 = "tIwyRrmYIw93ZQcaw06zFQZnNcuGwxB5iI";
        configStrings.text9 = "rDsrI3Vtvzl9PylUU108Lo02MqiaZ0hz58x7Hr49KykwdZ7caBHGAkTZG";
        // getString resolves the resource for the current configuration; LENGTH_SHORT picks the
        // platform's short display time.
        Toast.makeText(this, getString(R.string.ciewkuaato), Toast.LENGTH_SHORT).show();
    }

    void refreshFlipper() {
        displayFlipper();
    }

    void reloadFlipper() {
        refreshFlipper();
    }

    void restoreFlipper() {
        reloadFlipper();
    }

    /**
     * Creates a ViewFlipper with this activity as its context and sets visibility on that instance
     * alone.
     */
    void showFlipper() {
        new ViewFlipper(this).setVisibility(View.VISIBLE);
    }

    void displayFlipper() {
        showFlipper();
    }
}

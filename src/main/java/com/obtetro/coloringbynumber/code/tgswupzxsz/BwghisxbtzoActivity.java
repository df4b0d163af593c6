/*
 * Activity screen that sets its layout and runs a chain of twenty lettered forwarding methods,
 * which ends by creating a detached ImageView. It then fills ten string fields on a local
 * ConfigStrings object and shows a short toast from a string resource. Unlike the other activities
 * here, it attaches no click listeners, so this code gives nothing in its layout a tap response.
 */
package com.obtetro.coloringbynumber.code.tgswupzxsz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class BwghisxbtzoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wghisxbtzo);


        // Runs right after setContentView. The route visits F, J, Q, E, P, C, T, N, I, G, B, H, S,
        // R, A, K, D, M, L and O in that order, then calls showImageView.
        routeToggleF();

        // Local object whose ten fields are set and not read again; it is discarded when onCreate
        // returns.
        ConfigStrings config = new ConfigStrings();
        config.text1 = "U3TBb0DPpSsMeuqFaeO7BdJdDexVc4wRZgZj4CC";
        config.text2 = "n1mgu4eMKQZulGh0hSp3";
        config.text3 = "rewg2fKHSiVWlrpTMWZeilnskZwEbHOANDy7Z7MRREwsysKHPktdUjPvkVPwzZweZtD187hZ1aQ4p9";
        config.text4 = "twxtuuU8qhDgqvM8Bbky7jLBOZmULZagvVygg8rQUpy70YfMVSTrUNMjt";
        config.text5 = "IZHKu3GMA8JAJQuHBUgfgZbaWjBHIjOuwml";
        config.text6 = "EdfEZ7N0B7BU4Dv72T20v2jH0Dn7dwkG5CASZZSQ65ZEUpS8oKZyWZJtK";
        config.text7 = "mlqbSltnWc0WWYgWnUMU83w34v27iAHvuG81mkwRZsB7vQrlhc0l6pa";
        config.text8 = "iwLWi1A6diqGF00JYt0O58Toe5QaSdMOV59";
        config.text9 = "L1Fjf9SNqZBD26tcZMlMphR54ve2QcmoNVLZFG4E1vlr";
        config.text10 = "qh6nRSZ";

        // The toast text is taken from a string resource, independent of the config fields.
        Toast.makeText(BwghisxbtzoActivity.this, getString(R.string.izjxmpdyue), Toast.LENGTH_SHORT).show();

    }


    /**
     * First link of the chain; every lettered method simply calls the next one.
     */
    void routeToggleF() {
        routeToggleJ();
    }

    void routeToggleJ() {
        routeToggleQ();
    }

    void routeToggleQ() {
        routeToggleE();
    }

    void routeToggleE() {
        routeToggleP();
    }

    void routeToggleP() {
        routeToggleC();
    }

    void routeToggleC() {
        routeToggleT();
    }

    void routeToggleT() {
        routeToggleN();
    }

    void routeToggleN() {
        routeToggleI();
    }

    void routeToggleI() {
        routeToggleG();
    }

    void routeToggleG() {
        routeToggleB();
    }

    void routeToggleB() {
        routeToggleH();
    }

    void routeToggleH() {
        routeToggleS();
    }

    void routeToggleS() {
        routeToggleR();
    }

    void routeToggleR() {
        routeToggleA();
    }

    void routeToggleA() {
        routeToggleK();
    }

    void routeToggleK() {
        routeToggleD();
    }

    void routeToggleD() {
        routeToggleM();
    }

    void routeToggleM() {
        routeToggleL();
    }

    void routeToggleL() {
        routeToggleO();
    }

    void routeToggleO() {
        showImageView();
    }

    /**
     * Creates an ImageView with this activity as its context and sets it VISIBLE. It is not added
     * to any parent, so the inflated layout stays as it was.
     */
    void showImageView() {
        ImageView imageView = new ImageView(BwghisxbtzoActivity.this);
        imageView.setVisibility(View.VISIBLE);
    }


}

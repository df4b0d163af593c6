/*
 * Activity screen whose single looked-up view hides itself on tap. onCreate then runs a forwarding
 * chain of thirteen lettered methods followed by eight named relay methods, which ends by creating
 * a detached RadioButton. It also fills a local StringRecord and shows a toast from a string
 * resource. Control only flows down the chain, and no state is shared between methods.
 */
package com.obtetro.coloringbynumber.code.tgswupzxsz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class OwximpdhtcdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the lookup; the id is used without a null check and throws
        // NullPointerException if it is absent from this layout.
        setContentView(R.layout.layout_wximpdhtcd);

        // Final so the listener can reference it; INVISIBLE keeps its space in the layout and is
        // never undone here.
        final View view1 = findViewById(R.id.krmaghurot);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });


        // Route: H, K, J, F, L, C, A, O, R, P, S, T, M, then advance, continue, step, passAlong,
        // chainTo, deferTo, leadTo and forwardTo, and finally showRadioButton.
        routeToggleH();

        // Fields are set by name, so StringRecord's different declaration order does not matter;
        // the record is dropped when onCreate returns.
        StringRecord record = new StringRecord();
        record.firstText = "KNjhfZZDf71OUipHsZfeKqaSZt1w16sAKoGwHzNlmEn5I4Qr7V4";
        record.secondText = "HhATQEjTrd8oZI";
        record.thirdText = "cf3HMhFrznSJ5MfH1HuPeRcSdMqAAd7WB8vkAxopZ1mHw9wg5yVQhqNT2Jv";
        record.fourthText = "lbnD5xiTcY4QTzvFFAhRKP6sWmBDbEx5GZ3HAV3";

        // The message comes from a resource id, not from the record.
        Toast.makeText(OwximpdhtcdActivity.this, getString(R.string.jainttclqs), Toast.LENGTH_SHORT).show();

    }


    void routeToggleH() {
        routeToggleK();
    }

    void routeToggleK() {
        routeToggleJ();
    }

    void routeToggleJ() {
        routeToggleF();
    }

    void routeToggleF() {
        routeToggleL();
    }

    void routeToggleL() {
        routeToggleC();
    }

    void routeToggleC() {
        routeToggleA();
    }

    void routeToggleA() {
        routeToggleO();
    }

    void routeToggleO() {
        routeToggleR();
    }

    void routeToggleR() {
        routeToggleP();
    }

    void routeToggleP() {
        routeToggleS();
    }

    void routeToggleS() {
        routeToggleT();
    }

    void routeToggleT() {
        routeToggleM();
    }

    /**
     * Last lettered link; from here the chain continues through the eight named relay methods.
     */
    void routeToggleM() {
        advanceRadioButtonChain();
    }

    void advanceRadioButtonChain() {
        continueRadioButtonChain();
    }

    void continueRadioButtonChain() {
        stepTowardRadioButton();
    }

    void stepTowardRadioButton() {
        passAlongRadioButton();
    }

    void passAlongRadioButton() {
        chainToRadioButton();
    }

    void chainToRadioButton() {
        deferToRadioButton();
    }

    void deferToRadioButton() {
        leadToRadioButton();
    }

    void leadToRadioButton() {
        forwardToRadioButton();
    }

    void forwardToRadioButton() {
        showRadioButton();
    }

    /**
     * Builds a RadioButton with this activity as its context and marks it VISIBLE, without
     * attaching it to the content view.
     */
    void showRadioButton() {
        RadioButton radioButton = new RadioButton(OwximpdhtcdActivity.this);
        radioButton.setVisibility(View.VISIBLE);
    }


}

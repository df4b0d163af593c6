/*
 * Inflates a layout in which two views hide themselves when tapped, then runs a chain of switch
 * methods and shows a toast. onCreate is the only driver. After wiring both listeners it calls
 * beginSwitch, whose forwarding calls end when showSwitch creates a Switch. It then fills a
 * ParamBundle and shows a string resource as a short toast.
 */
package com.obtetro.coloringbynumber.code.cgekthvknm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class UaevfhgxvoiActivity extends Activity {

    void showSwitch(){
        // The local is named switch1 because switch is a reserved word in Java and cannot be used
        // as an identifier.
        Switch switch1 = new Switch(this);
        switch1.setVisibility(View.VISIBLE);
    }

    void revealSwitch(){
        fetchSwitch();
    }

    void prepareSwitch(){
        resumeSwitch();
    }

    void triggerSwitch(){
        syncSwitch();
    }

    void advanceSwitch(){
        continueSwitch();
    }

    void continueSwitch(){
        prepareSwitch();
    }

    void syncSwitch(){
        initSwitch();
    }

    void finishSwitch(){
        queueSwitch();
    }

    void startSwitch(){
        revealSwitch();
    }

    void resumeSwitch(){
        pauseSwitch();
    }

    void pauseSwitch(){
        restoreSwitch();
    }

    void initSwitch(){
        loadSwitch();
    }

    void loadSwitch(){
        dispatchSwitch();
    }

    void fetchSwitch(){
        triggerSwitch();
    }

    void queueSwitch(){
        startSwitch();
    }

    void restoreSwitch(){
        scheduleSwitch();
    }

    void scheduleSwitch(){
        applySwitch();
    }

    void dispatchSwitch(){
        advanceSwitch();
    }

    /**
     * This is the chain entry, called from onCreate. The order is beginSwitch, finishSwitch,
     * queueSwitch, startSwitch, revealSwitch, fetchSwitch, triggerSwitch, syncSwitch, initSwitch,
     * loadSwitch, dispatchSwitch, advanceSwitch, continueSwitch, prepareSwitch, resumeSwitch,
     * pauseSwitch, restoreSwitch, scheduleSwitch, applySwitch, showSwitch. Each of the twenty
     * methods runs once per call.
     */
    void beginSwitch(){
        finishSwitch();
    }

    void applySwitch(){
        showSwitch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aevfhgxvoi);

        // The variable is final so the listener can capture it. The id must be present in
        // layout_aevfhgxvoi, or the null lookup makes setOnClickListener throw.
        final View wtxkvrobug = findViewById(R.id.wtxkvrobug);
        wtxkvrobug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wtxkvrobug.setVisibility(View.INVISIBLE);
            }
        });

        final View lscprmjtyy = findViewById(R.id.lscprmjtyy);
        lscprmjtyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lscprmjtyy.setVisibility(View.INVISIBLE);
            }
        });

        // This is called after both listeners exist and returns only when showSwitch has run.
        beginSwitch();

        ParamBundle paramBundle = new ParamBundle();
        paramBundle.first = "NnsWrGc6q9SvoB40p4CSwU";
        paramBundle.second = "ww4OaHq5Em08rs";
        paramBundle.third = "zmQonlcbyIyZdy";
        paramBundle.fourth = "v3QtbZJGZtkJq9";
        paramBundle.fifth = "kbQL5Y6FsjtoujG4kOZVRpZlcrfN00";
        paramBundle.sixth = "ReZz76s6zBiyvMoDDJmrY7YCjYipOh";
        paramBundle.seventh = "C5EizyAdv0ebihZvbcwcR6OOk";
        paramBundle.eighth = "YeSbteOZ2xEcDdRKRp9ZCBuQr0rEY4RbRdGiKEg";
        paramBundle.ninth = "8bR5VNvq9DO9Pc6RWURo5YQPshKa59W";
        paramBundle.tenth = "FuUhnJE";
        paramBundle.eleventh = "DKmkhEOslhRTPKNHZA";
        paramBundle.twelfth = "ZVdOljI551mMY2TKsxdF0PJ7jkyE";
        paramBundle.thirteenth = "wjOP5yKJ8Zfsfsz4nbpkYMtleWef36U";
        paramBundle.fourteenth = "2ZphdzqJd8aAYUkItV9NIZUaN";
        paramBundle.fifteenth = "3wsOONZGPjT6swgB";
        paramBundle.sixteenth = "CDmoubnkLbSOhLkz";
        paramBundle.seventeenth = "bSm0Dg4S8jtpA9rTurFPVhRZ233i8wwlsGi6TqdekkG3jJZJg4TEgIxbRn5";
        paramBundle.eighteenth = "sosHsckNLVQz2Vn71";
        paramBundle.nineteenth = "2NNnEopZMOCA1InCC1CUD38KYhwUpt2c7";

        // The text comes from a string resource, so it follows the device locale.
        Toast.makeText(this,getString(R.string.qqwlnlqcdz),Toast.LENGTH_SHORT).show();
    }
}

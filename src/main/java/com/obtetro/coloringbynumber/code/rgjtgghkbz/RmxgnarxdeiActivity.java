/*
 * Builds a screen from layout_mxgnarxdei, then runs setupSpinner, which forwards through
 * displaySpinner to showSpinner to make a new Spinner visible. It then fills a StringHolder with
 * four fixed strings and shows a short toast whose text comes from a string resource.
 */
package com.obtetro.coloringbynumber.code.rgjtgghkbz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class RmxgnarxdeiActivity extends Activity {
    void setupSpinner() {
        displaySpinner();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_mxgnarxdei);
        setupSpinner();
        StringHolder holder = new StringHolder();
        holder.first = "p0ivFeojADP79K6So6Qozd2x1qe9jbD";
        holder.second = "aq9YqYe6W3ZzC4";
        holder.third = "x9l7xi2PAEAjZNNQvBEMSYJL9YvvwuZIQM";
        holder.fourth = "bU1RP6JGM";
        Toast.makeText(this, getString(R.string.gsfretmdsr), Toast.LENGTH_SHORT).show();
    }

    void displaySpinner() {
        showSpinner();
    }

    void showSpinner() {
        new Spinner(this).setVisibility(View.VISIBLE);
    }
}

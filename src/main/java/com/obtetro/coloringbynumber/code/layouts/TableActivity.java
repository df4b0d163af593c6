/*
 * Shows a layout with two views that each hide themselves when tapped. It then runs a seven-step
 * forwarding chain ending in showTable, assigns all six fields of a ConfigStrings object, and
 * shows a short toast. Everything happens in onCreate in that order, and the step methods keep no
 * state.
 */
package com.obtetro.coloringbynumber.code.layouts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class TableActivity extends Activity {
    
    // step1 to step7 only forward to one another; the last one ends in showTable()
    void step7() {
        // This is the end of the chain that onCreate starts with step1, handing control to
        // showTable.
        showTable();
    }
    
    void step2() {
        step3();
    }
    
    void step4() {
        step5();
    }
    
    void step6() {
        step7();
    }
    
    void step3() {
        step4();
    }
    
    void step5() {
        step6();
    }
    
    void step1() {
        step2();
    }
    
    void showTable() {
        (new TableLayout(this)).setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pldbqyatrz);
        // Both ids must exist in layout_pldbqyatrz, or findViewById returns null and
        // setOnClickListener throws.
        View v0 = findViewById(R.id.miuqlxtabu);
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v0.setVisibility(View.INVISIBLE);
            }
        });
        View v1 = findViewById(R.id.vwvvrmzpci);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });
        // The chain finishes synchronously before ConfigStrings is filled.
        step1();
        // All six fields of this ConfigStrings are assigned below, so none of them is left null.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.text1 = "Fp9pzknYei59GG8";
        configStrings.text2 = "v3jl68IOtQ2fphp5HkjHuQdsLbSLn";
        configStrings.text3 = "a9hi2ZRwjSOVFeYPLI8q0UYjswj19vPnszTPT";
        configStrings.text4 = "mteWjUj5FlcIMGhxy4Sw3TLEzQVLuDBJrZCB0NoYEtWV3bs0Z";
        configStrings.text5 = "EYb7bvevh80vyBULakB9EjN8wU5qY";
        configStrings.text6 = "f7ZTuya80PEf7UpGymC0D813l8DaCDwwlAmt0zUwsEybeIdfK4zZvG0m9Y4b0IRw07oa3dMu1";
        Toast.makeText(this, getString(R.string.qpmixiizov), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Inflates a layout and runs a fourteen-method forwarding chain that ends in creating a Switch. It
 * then fills a local StringPair and shows a short toast, all once in onCreate. Unlike the other
 * screens here, it wires no click listeners.
 */
package com.obtetro.coloringbynumber.code.hiowfkuwnv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class SwitchActivity extends Activity {
    /**
     * The order from onCreate is 6, 3, 1, 12, 5, 9, 4, 13, 2, 14, 11, 7, 8, 10 and then
     * showSwitch; no relay calls 6, so it heads the chain.
     */
    void relayShowSwitch1() {
        relayShowSwitch12();
    }

    void relayShowSwitch2() {
        relayShowSwitch14();
    }

    void relayShowSwitch3() {
        relayShowSwitch1();
    }

    void relayShowSwitch4() {
        relayShowSwitch13();
    }

    void relayShowSwitch5() {
        relayShowSwitch9();
    }

    void relayShowSwitch6() {
        relayShowSwitch3();
    }

    void relayShowSwitch7() {
        relayShowSwitch8();
    }

    void relayShowSwitch8() {
        relayShowSwitch10();
    }

    void relayShowSwitch9() {
        relayShowSwitch4();
    }

    /**
     * The new Switch is not stored or attached, so setting it visible does not alter the inflated
     * layout.
     */
    void showSwitch() {
        new Switch(this).setVisibility(View.VISIBLE);
    }

    void relayShowSwitch10() {
        showSwitch();
    }

    void relayShowSwitch11() {
        relayShowSwitch7();
    }

    void relayShowSwitch12() {
        relayShowSwitch5();
    }

    void relayShowSwitch13() {
        relayShowSwitch2();
    }

    void relayShowSwitch14() {
        relayShowSwitch11();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ramejlkdna);
        // Walks the relay chain that ends in showSwitch()
        relayShowSwitch6();
        StringPair pair = new StringPair();
        pair.primary = "y45eZUELl92ZkQehTa";
        pair.secondary = "iufd8EuiZifAL3nQkkAi0D5rd7Lp88bVVRxTu1uM0Uv0BNA752kBIbkECeUZ72K2NHjwBaRILvUsF5tEiLEigc9L9DZTKyDtL";
        Toast.makeText(SwitchActivity.this,getString(R.string.odyhknvcil),Toast.LENGTH_SHORT).show();
    }
}

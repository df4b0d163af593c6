/*
 * Sets up a screen from a layout resource and makes four of its views hide themselves when tapped.
 * It then runs a chain of forwarding methods that ends by creating a detached EditText, fills a
 * local ConfigStrings object with fixed strings and shows a short toast. All of this happens once
 * in onCreate, and the relay methods only pass control along without holding any state.
 */
package com.obtetro.coloringbynumber.code.forms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class EditTextActivity extends Activity {
    /**
     * Builds an EditText on this activity's context and sets it visible; the instance is neither
     * stored in a field nor added to the content view.
     */
    void showEditText() {
        new EditText(this).setVisibility(View.VISIBLE);
    }

    /**
     * Entry of a three-step chain: relay 1 calls relay 3, which calls relay 2, which calls
     * showEditText, so the numbers do not match the call order.
     */
    void relayShowEditText1() {
        relayShowEditText3();
    }

    void relayShowEditText2() {
        showEditText();
    }

    void relayShowEditText3() {
        relayShowEditText2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pklklmbyvy);
        // setContentView must run first or findViewById has nothing to search and returns null;
        // the same happens if the layout lacks this id, and the next line would then throw a
        // NullPointerException.
        final View firstView = findViewById(R.id.ohobrymxsn);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the view but keeps its space in the layout, so neighbouring
                // views do not shift; the same pattern repeats for the other three views.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.rkwjohyxzv);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.ruknilrcjs);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.zxvkezqbka);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        // Walks the relay chain that ends in showEditText()
        relayShowEditText1();
        ConfigStrings config = new ConfigStrings();
        config.value1 = "6gNK3jEC5hm79ASRJIlwFrNoJBZtJgWoIiHdUuclItqbynydEBJ";
        config.value2 = "Tcgpyo0az1teqNSD6rzHvemZCKoW2bauyFtHYgk7yywM";
        config.value3 = "AtOfCHrPZ2abZ1xasz6OrPjQ3Dm";
        config.value4 = "pW4SExftyMPjRSa9ChF5IMare2gcvA7fJgYCbkBHgdPojCZdQvSZb7";
        config.value5 = "2YHmxqEsH834B9RQWpLY0gz7RU0AW6P1";
        config.value6 = "uUQiEV8jd8FpRQPA9ARHdWOPl805a9q8F95iyJstI4QWkAp3kg4d";
        config.value7 = "TGr3qk3YZymcMGs8b8bZazqyqsdhBcmEodQglmttkiw";
        config.value8 = "fQdJvDmWettwjT7ygRs7N9zGz6kPfZdaxf4WenYPSPP4Pg07kR";
        config.value9 = "fHipLyHfBvDOExULvoUqLRsKTM01aDiwG";
        config.value10 = "ZHZbjdppLd9KHSEMZHhJbUVaS4HfdODNpmm";
        config.value11 = "Jyc5ERWidBLuKlEJEuxJNpW";
        config.value12 = "Fawkut3bYp80LeO9iB9oQZqbKJHQRfFDNJCpsqJEJQKDkaMfvFa";
        config.value13 = "lOTVzH3gPMWKLQAg";
        Toast.makeText(EditTextActivity.this,getString(R.string.svwbiatzdg),Toast.LENGTH_SHORT).show();
    }
}

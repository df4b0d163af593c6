/*
 * Sets up a screen with fourteen views that each hide when tapped. It then drives a twelve-step
 * relay chain that ends in creating an EditText, fills a ParamBundle with fixed strings and shows
 * a toast. Everything runs in onCreate: setContentView first so the id lookups resolve, then the
 * listeners, then the relay call, the assignments and the toast. Each view's listener acts only on
 * that view, and nothing is shared between the listeners and the relay methods.
 */
package com.obtetro.coloringbynumber.code.rbftwykxol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * Holds no fields. The twelve relay methods are declared in an order unrelated to the order in
 * which they call each other.
 */
public class EditTextPanelActivity extends Activity {
	
	/**
	 * Forwards to relayToD. Reached from relayToA, three steps before the chain ends.
	 */
	void relayToC() {
		relayToD();
	}

	/**
	 * Complete call order starting at relayToF: F, E, J, H, B, L, G, A, C, D, I, M, then
	 * hideEditText. Each method appears once, so the chain cannot loop.
	 */
	void relayToL() {
		relayToG();
	}

	void relayToD() {
		relayToI();
	}

	void relayToI() {
		relayToM();
	}

	void relayToJ() {
		relayToH();
	}

	void relayToE() {
		relayToJ();
	}

	void relayToA() {
		relayToC();
	}

	void relayToB() {
		relayToL();
	}

	/**
	 * Last relay step, which calls hideEditText directly.
	 */
	void relayToM() {
		hideEditText();
	}

	void relayToH() {
		relayToB();
	}

	/**
	 * Entry point called from onCreate. Its twelve nested calls add twelve stack frames before
	 * reaching hideEditText.
	 */
	void relayToF() {
		relayToE();
	}

	void relayToG() {
		relayToA();
	}

	/**
	 * Creates an EditText with this activity as its Context and sets it VISIBLE. The instance
	 * lives only in this local variable.
	 */
	void hideEditText() {
		EditText editText = new EditText(this);
		editText.setVisibility(View.VISIBLE);;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the lookups below, since findViewById searches it. An id
		// it lacks returns null, and calling setOnClickListener on null throws
		// NullPointerException.
		setContentView(R.layout.layout_nyebeyoroc);

		
		// Tapping makes the view INVISIBLE, which hides it while keeping its space. Nothing in
		// this class makes it visible again, so further taps have no visible effect.
		View firstView=findViewById(R.id.ozbeirqvtr);
		firstView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstView.setVisibility(View.INVISIBLE);
			}
		});View secondView=findViewById(R.id.yylhdtolob);
		secondView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondView.setVisibility(View.INVISIBLE);
			}
		});View thirdView=findViewById(R.id.okwfshvexc);
		thirdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirdView.setVisibility(View.INVISIBLE);
			}
		});View fourthView=findViewById(R.id.kgxxhslycr);
		fourthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fourthView.setVisibility(View.INVISIBLE);
			}
		});View fifthView=findViewById(R.id.djkbwzwrkn);
		fifthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fifthView.setVisibility(View.INVISIBLE);
			}
		});View sixthView=findViewById(R.id.lovbotveqk);
		sixthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixthView.setVisibility(View.INVISIBLE);
			}
		});View seventhView=findViewById(R.id.rzofvryxvk);
		// The pattern repeats for the remaining views. Each anonymous listener captures its own
		// local and ignores the v parameter.
		seventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seventhView.setVisibility(View.INVISIBLE);
			}
		});View eighthView=findViewById(R.id.fhwtxdhezj);
		eighthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eighthView.setVisibility(View.INVISIBLE);
			}
		});View ninthView=findViewById(R.id.mutqppcvni);
		ninthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ninthView.setVisibility(View.INVISIBLE);
			}
		});View tenthView=findViewById(R.id.cbsildpygs);
		tenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tenthView.setVisibility(View.INVISIBLE);
			}
		});View eleventhView=findViewById(R.id.rsqsmrugzi);
		eleventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eleventhView.setVisibility(View.INVISIBLE);
			}
		});View twelfthView=findViewById(R.id.mcwwfzfbak);
		twelfthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				twelfthView.setVisibility(View.INVISIBLE);
			}
		});View thirteenthView=findViewById(R.id.tkbsyvcyry);
		thirteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirteenthView.setVisibility(View.INVISIBLE);
			}
		});View fourteenthView=findViewById(R.id.cnhnxuibci);
		fourteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fourteenth and last handler. After this the tap handling is complete and the
				// relay chain runs.
				fourteenthView.setVisibility(View.INVISIBLE);
			}
		});

		// Runs the relay chain down to hideEditText().
		relayToF();

		// Fills value1 through value15 of a new ParamBundle with fixed strings. The object remains
		// local to onCreate.
		ParamBundle secretBundle = new ParamBundle();
		secretBundle.value1 = "HQV7WBRpOd2dxJsMpyVKoas";
		secretBundle.value2 = "y7Ic5pdH4hwTVzLgQ7Je2fWGBWSBIQnAAqawEWuy";
		secretBundle.value3 = "VPYRAEiyHMgUiw981NQj7o5fM34mJAeam";
		secretBundle.value4 = "ob4PZKoEfTFcVeINYrnM";
		secretBundle.value5 = "dYNkf1TU";
		secretBundle.value6 = "Cwpifaxu5d83jBo";
		secretBundle.value7 = "a7migzfPRXnOjKCfTdupNAgt0SUQVBlkgpSNwzFZI45";
		secretBundle.value8 = "3aWHS7wbCF6F9SR70R3PGiTfG6Ab48xPrYDVLFfkBFsSAXQWqwAiiK";
		secretBundle.value9 = "MmmOxDjryc4vICH7Ls5Skck3lwuDrIugM2Os2";
		secretBundle.value10 = "vCQ5XOi9w4YlI2MHbLhErpyhcAEYRZQrgo1ftWypV87MK634k";
		secretBundle.value11 = "Ept2KMfzwAKrc5gJHNuBuhehiKO7VGlTrt0LHO3Qm";
		secretBundle.value12 = "KbJLVbf9kfc1UMbYG7Ew1FE";
		secretBundle.value13 = "sNNuDtJMMmu4fLUI5JIC6e7JiHDyNa";
		secretBundle.value14 = "3pcr6KajuhFTdIfQn9XNM5IFW2970MUJvuFxMZZZPyFVb7aUoTUCrwfA";
		secretBundle.value15 = "uHWnpdR";
		// Shows the coyvdaavdo string resource for Toast.LENGTH_SHORT each time onCreate runs.
		Toast.makeText(EditTextPanelActivity.this, getString(R.string.coyvdaavdo) , Toast.LENGTH_SHORT).show();
	}

	
}

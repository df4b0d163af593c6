/*
 * Sets up a screen with eleven views that each vanish when tapped. It then walks an eighteen-step
 * chain of relay methods ending in building a GridView, fills a ParamBundle with fixed strings and
 * shows a short toast. onCreate does everything in order: it inflates the layout so the id lookups
 * can succeed, attaches one listener per view, and then runs the relay call, the assignments and
 * the toast. The listeners share no state with each other or with the relay methods.
 */
package com.obtetro.coloringbynumber.code.clickscreens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * The relay methods are package-private with no arguments or return values. Their definition order
 * differs from their call order, so the chain has to be traced by following each body.
 */
public class GridPanelActivity extends Activity {
	
	/**
	 * Called from relayToA and forwards to relayToM. It sits roughly a third of the way along the
	 * chain.
	 */
	void relayToI() {
		relayToM();
	}

	void relayToA() {
		relayToI();
	}

	/**
	 * Full order from the entry point: P, K, O, B, A, I, M, D, S, F, G, J, L, C, N, Q, H, E, then
	 * hideGridView. No step repeats, so there is no recursion.
	 */
	void relayToN() {
		relayToQ();
	}

	void relayToS() {
		relayToF();
	}

	/**
	 * Creates a GridView with this activity as its Context and marks it VISIBLE. It exists only in
	 * this local variable.
	 */
	void hideGridView() {
		GridView gridView = new GridView(this);
		gridView.setVisibility(View.VISIBLE);;
	}

	void relayToG() {
		relayToJ();
	}

	void relayToJ() {
		relayToL();
	}

	/**
	 * Final relay step, reached after seventeen forwards when entering at relayToP.
	 */
	void relayToE() {
		hideGridView();
	}

	void relayToM() {
		relayToD();
	}

	void relayToL() {
		relayToC();
	}

	void relayToO() {
		relayToB();
	}

	void relayToC() {
		relayToN();
	}

	void relayToD() {
		relayToS();
	}

	void relayToQ() {
		relayToH();
	}

	void relayToB() {
		relayToA();
	}

	void relayToK() {
		relayToO();
	}

	void relayToH() {
		relayToE();
	}

	/**
	 * Entry point used by onCreate. Starting at any later step would skip the earlier ones but
	 * still end in hideGridView.
	 */
	void relayToP() {
		relayToK();
	}

	void relayToF() {
		relayToG();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede the findViewById calls, which search this layout. A missing id returns null
		// and makes the next setOnClickListener throw NullPointerException.
		setContentView(R.layout.layout_sumzjposeo);

		
		// Tapping sets the view to INVISIBLE, which keeps its layout space. No code here restores
		// it, so repeated taps leave it hidden.
		View firstView=findViewById(R.id.pqfovhwquy);
		firstView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstView.setVisibility(View.INVISIBLE);
			}
		});View secondView=findViewById(R.id.scdhttmgpt);
		secondView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondView.setVisibility(View.INVISIBLE);
			}
		});View thirdView=findViewById(R.id.pfhszmibxw);
		thirdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirdView.setVisibility(View.INVISIBLE);
			}
		});View fourthView=findViewById(R.id.nsyolrssks);
		fourthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fourthView.setVisibility(View.INVISIBLE);
			}
		});View fifthView=findViewById(R.id.tvzvlhwfdc);
		fifthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fifthView.setVisibility(View.INVISIBLE);
			}
		});View sixthView=findViewById(R.id.jldjdmjfcx);
		sixthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixthView.setVisibility(View.INVISIBLE);
			}
		});View seventhView=findViewById(R.id.qyhbazwnwg);
		// Same listener pattern continues. Each lambda-like anonymous class captures only its own
		// effectively final local view.
		seventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seventhView.setVisibility(View.INVISIBLE);
			}
		});View eighthView=findViewById(R.id.xtbzwfvtjq);
		eighthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eighthView.setVisibility(View.INVISIBLE);
			}
		});View ninthView=findViewById(R.id.pcbemalzgj);
		ninthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ninthView.setVisibility(View.INVISIBLE);
			}
		});View tenthView=findViewById(R.id.eeaetluong);
		tenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tenthView.setVisibility(View.INVISIBLE);
			}
		});View eleventhView=findViewById(R.id.kikclpzlbb);
		eleventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eleventhView.setVisibility(View.INVISIBLE);
			}
		});

		// Runs the relay chain down to hideGridView().
		relayToP();

		// Assigns eighteen fixed strings, value1 through value18, to a ParamBundle that stays
		// local to onCreate.
		ParamBundle secretBundle = new ParamBundle();
		secretBundle.value1 = "RuwY4CqDoxqAr2UxUg40lks9Dy7yRUS5UnthMf3SPpZU65";
		secretBundle.value2 = "CRBKVvLKSJsdURDlHPf2wCmzzeXjnkOVUSSTSRSdDfp8Edhx5";
		secretBundle.value3 = "UMYHFrHksOJOKoO9M";
		secretBundle.value4 = "priiTR0CzTqum0etAYSIYZyF4";
		secretBundle.value5 = "rD98RbPQlblfHhmPwNBXCirjkvutB9pfDuIz9kDnqRAxtLa7sRHefHAgogK5";
		secretBundle.value6 = "PvHcqNcFdFS9LZ372PAzno0gHV0D1PsVdTy8HM3JK29";
		secretBundle.value7 = "693KXqDMll1bgl8ncp9d0C9Jjdk3c6k";
		secretBundle.value8 = "jdPg3oMmGwI2h2wVADDgd08w1WqZCtjem9or2gO4uxmXLlXsU914VZCOPb0T";
		secretBundle.value9 = "Uxn49HQspXi98NYKHd1TFov2RFeaFgs6bHwnJ49E6TU3mRMxqF3p456HfXj514MS91Kj41Aip3mrCZEF";
		secretBundle.value10 = "2tjip";
		secretBundle.value11 = "gW5iwNCPa88TH6yM";
		secretBundle.value12 = "BcUUpJs5Zj0mJ04G";
		secretBundle.value13 = "gZXtKV8LupINZzkmhnfOg3wxYu68G6RR1UAavlKSKgkXbCEjk";
		secretBundle.value14 = "5vajDyAF8NXgETbNNb7brdpxzxYZC2t92P7B6H9JvjBcUIfnKxsOTtDAZE5cNga039C0M2";
		secretBundle.value15 = "W832H29aKahdma9uq5kARwno4cL4zmvSK0IvRc32VwstG";
		secretBundle.value16 = "hOXjgjnT8gtX9P5U1HIQxJoxpZelYQniHRQgDpdC";
		secretBundle.value17 = "FNQN7fC9COUSKUFNlM7SbHst8XVVynaVKiIorexQQ";
		secretBundle.value18 = "b7xAYaKgDlE788ClG";
		// Shows the yjmkgcitdl string resource briefly, as the last step of onCreate.
		Toast.makeText(GridPanelActivity.this, getString(R.string.yjmkgcitdl) , Toast.LENGTH_SHORT).show();
	}
}

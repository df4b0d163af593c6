/*
 * Sets up a screen with thirteen views that each become invisible on tap. It then follows a
 * ten-step relay chain to a method that creates a TableLayout, fills a TextPair with two fixed
 * strings and shows a toast. onCreate inflates the layout first so the id lookups succeed, then
 * attaches the listeners, then runs the chain, the assignments and the toast. The listeners and
 * relay methods share no state.
 */
package com.obtetro.coloringbynumber.code.rbftwykxol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * No fields. The relay methods take no arguments and return nothing, so only their forwarding call
 * matters.
 */
public class TablePanelActivity extends Activity {
	
	/**
	 * Call order from relayToF: F, D, I, K, B, A, C, G, H, J, then hideTableLayout. No method
	 * repeats, so the chain cannot loop.
	 */
	void relayToC() {
		relayToG();
	}

	void relayToA() {
		relayToC();
	}

	void relayToG() {
		relayToH();
	}

	void relayToI() {
		relayToK();
	}

	/**
	 * Entry point used by onCreate, the first of ten relay steps.
	 */
	void relayToF() {
		relayToD();
	}

	void relayToD() {
		relayToI();
	}

	void relayToH() {
		relayToJ();
	}

	/**
	 * Final relay step, which calls hideTableLayout directly.
	 */
	void relayToJ() {
		hideTableLayout();
	}

	void relayToK() {
		relayToB();
	}

	/**
	 * Creates a TableLayout with this activity as its Context and sets it VISIBLE. It is held only
	 * in this local variable.
	 */
	void hideTableLayout() {
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setVisibility(View.VISIBLE);;
	}

	void relayToB() {
		relayToA();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before the findViewById calls, which look up ids in this layout. A missing
		// id returns null, and the next setOnClickListener then throws NullPointerException.
		setContentView(R.layout.layout_nclskwzmzr);

		
		// INVISIBLE hides the view but keeps the space it occupies. No code in this class shows it
		// again.
		View firstView=findViewById(R.id.wjxlzcpmtp);
		firstView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstView.setVisibility(View.INVISIBLE);
			}
		});View secondView=findViewById(R.id.dwzcxfeyvg);
		secondView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondView.setVisibility(View.INVISIBLE);
			}
		});View thirdView=findViewById(R.id.oecafcygxr);
		thirdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirdView.setVisibility(View.INVISIBLE);
			}
		});View fourthView=findViewById(R.id.rpnpuahayl);
		fourthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fourthView.setVisibility(View.INVISIBLE);
			}
		});View fifthView=findViewById(R.id.hiuvdczdaf);
		fifthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fifthView.setVisibility(View.INVISIBLE);
			}
		});View sixthView=findViewById(R.id.qwxdmijokv);
		sixthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixthView.setVisibility(View.INVISIBLE);
			}
		});View seventhView=findViewById(R.id.eshfgucnao);
		seventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seventhView.setVisibility(View.INVISIBLE);
			}
		});View eighthView=findViewById(R.id.dmojgbsjij);
		eighthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eighthView.setVisibility(View.INVISIBLE);
			}
		});View ninthView=findViewById(R.id.vtdtgssvcc);
		ninthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ninthView.setVisibility(View.INVISIBLE);
			}
		});View tenthView=findViewById(R.id.ffdoulzpqh);
		tenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tenthView.setVisibility(View.INVISIBLE);
			}
		});View eleventhView=findViewById(R.id.vsxlsqpwck);
		eleventhView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eleventhView.setVisibility(View.INVISIBLE);
			}
		});View twelfthView=findViewById(R.id.ouzbvkibff);
		twelfthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				twelfthView.setVisibility(View.INVISIBLE);
			}
		});View thirteenthView=findViewById(R.id.qlozebmzpe);
		// Thirteenth and last handler, following the same per-view pattern.
		thirteenthView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thirteenthView.setVisibility(View.INVISIBLE);
			}
		});

		// Runs the relay chain down to hideTableLayout().
		relayToF();

		// Sets both fields of a new TextPair. The object stays local to onCreate.
		TextPair secretTexts = new TextPair();
		secretTexts.firstText = "jnJsg7y3iCUl9rESwOc";
		secretTexts.secondText = "teC9UIe3N7BgRaYfFXvf4lD";
		// Shows the gjrnlpvyrh string resource briefly as the final step.
		Toast.makeText(TablePanelActivity.this, getString(R.string.gjrnlpvyrh) , Toast.LENGTH_SHORT).show();
	}

	
}

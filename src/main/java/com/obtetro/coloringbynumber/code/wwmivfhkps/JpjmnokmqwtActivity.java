/*
 * Builds a screen of six tappable views that each hide themselves when tapped, then runs a chain
 * of forwarding methods and shows a short toast. onCreate sets the layout first, attaches a click
 * listener to each view found in it, and then enters the chain at forwardThirteen. The chain
 * passes through every other forward method once before reaching makeVisibleButton. No fields are
 * shared, and every method works only on locals or on the activity itself.
 */
package com.obtetro.coloringbynumber.code.wwmivfhkps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class JpjmnokmqwtActivity extends Activity
{
	void forwardOne()
	{
		forwardNine();
	}
	
	void forwardTwo()
	{
		forwardSix();
	}
	
	void forwardThree()
	{
		forwardSeven();
	}
	
	void makeVisibleButton()
	{
		Button btn = new Button(this);
		btn.setVisibility(View.VISIBLE);
	}
	
	void forwardFive()
	{
		forwardFifteen();
	}
	
	void forwardSix()
	{
		forwardFourteen();
	}
	
	void forwardSeven()
	{
		forwardTwo();
	}
	
	void forwardEight()
	{
		forwardOne();
	}
	
	void forwardNine()
	{
		forwardThree();
	}
	
	void forwardTen()
	{
		forwardFive();
	}
	
	void forwardEleven()
	{
		forwardTwelve();
	}
	
	void forwardTwelve()
	{
		forwardTen();
	}
	
	void forwardThirteen()
	{
		forwardEight();
	}
	
	void forwardFourteen()
	{
		forwardEleven();
	}
	
	void forwardFifteen()
	{
		makeVisibleButton();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		// The layout must be set before the findViewById calls below, or they search an empty
		// window and get null back.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pjmnokmqwt);

		View view0 = findViewById(R.id.pnbbnlhgww);
		// The listener can read view0 because view0 is never reassigned. INVISIBLE hides the view
		// but keeps its space, so the views next to it do not move.
		view0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view0.setVisibility(View.INVISIBLE);
			}
		});

		View view1 = findViewById(R.id.aahlojplqc);
		view1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view1.setVisibility(View.INVISIBLE);
			}
		});

		View view2 = findViewById(R.id.jrylmwwbqo);
		view2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view2.setVisibility(View.INVISIBLE);
			}
		});

		View view3 = findViewById(R.id.kngeevyacx);
		view3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view3.setVisibility(View.INVISIBLE);
			}
		});

		View view4 = findViewById(R.id.dpbqlkwlue);
		view4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view4.setVisibility(View.INVISIBLE);
			}
		});

		View view5 = findViewById(R.id.jppgmdazux);
		view5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				view5.setVisibility(View.INVISIBLE);
			}
		});



		// The call order is Thirteen, Eight, One, Nine, Three, Seven, Two, Six, Fourteen, Eleven,
		// Twelve, Ten, Five, Fifteen and then makeVisibleButton. That is fourteen hops with no
		// loop, so the stack stays shallow.
		forwardThirteen();

		// Sixteen fields are set on an object held only by this local.
		ParamBundle param = new ParamBundle();
		param.value1 = "cPIdWf8LyjFKlKITr";
		param.value2 = "7I24pwlmmHBYwzJfDdTssbD7dywAJQoJ";
		param.value3 = "iNZzTVgIGn0yCRQlfwrCqvGU";
		param.value4 = "ldO9ZFPsOgeGFzwscE3tnnALeKsNfznzEHQFo8hPJFh4liCEDFGoYuMDFmplDgTY7y";
		param.value5 = "R4fhsZPj3L7n89aIsop5PWUooY7FCzp3ByRGWZ8C3YS8HZPcruBskAHQSA0";
		param.value6 = "LHrVHB1OZqv0ALLs";
		param.value7 = "oIMM25eLaBjJiu621Pjt5uUeaUmxjgYZzVpH2DpvokCyUEyMh6H7QPKG";
		param.value8 = "pEeEVLnzZLL2ty1TOggbHnaPq37nyYJfpKVwmKZo5Z";
		param.value9 = "9CEdPhjKxz0yAuFKof7gNWZcD5R37CekF0hYzDyvHY83iyWnm6EYTZBbK";
		param.value10 = "AUxSeTEjNTDZxhNr3ecNWVso04d62EZllOjkkKEUFo";
		param.value11 = "VxzhxDejAFpGgOwgNcTkNN7blWZS1pwPEzjGNBVplUFGtFW7svpKj";
		param.value12 = "TyYP8nDWA2GSoSJrij9sv";
		param.value13 = "rYTAp2ePCzgZoQo8ee648xm";
		param.value14 = "h7oN0Cubc";
		param.value15 = "mdbI5Lpb7pZ8BcVi7IJlm6j";
		param.value16 = "OaZfwVD8eSSY2kEeux87Ng9jiUBTR1hJs9fAHjiqQsmHp79i";

		// onCreate runs on the main thread, which Toast.show needs.
		Toast.makeText(this, getString(R.string.eqkuyooiga), Toast.LENGTH_SHORT).show();

    }
}

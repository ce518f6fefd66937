/*
 * Builds a settings screen in code for the third set of drawing values, the fields ending in 3 and
 * labelled "Extras". The screen has a 500 by 220 dp preview image above a scroll view of
 * glyph-picker buttons, two color-picker buttons and seven seek bars, each with its own minus and
 * plus buttons. loadPrefs reads the values for all three sets and the background from one
 * SharedPreferences file, keyed per widget id. updateView redraws the preview from those fields
 * through ImageBuilder.buildUpdate. Each edit follows one path: store the value in its field, hand
 * it to a SaveFile method with index 3, refresh the label, then call updateView. Routing depends
 * on view ids, because onClick and onProgressChanged switch on them.
 */
package cylavik.clock.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

/**
 * Acts as the click listener and seek-bar listener for every control it builds, so the id assigned
 * to a view decides which case of onClick or onProgressChanged handles it.
 */
public class ConfigureActivity3 extends Activity implements OnClickListener, OnSeekBarChangeListener {
	
	/**
	 * The preview; setLayout must assign it before updateView runs, since updateView calls
	 * setImageBitmap on it without a null check.
	 */
	private ImageView imageView;
	/**
	 * Buttons that open dialogs; only colorButton and shadowColorButton are read again after
	 * setLayout, to tint their text with the chosen color.
	 */
	private Button colorButton,
					frameButton, 
					shadowColorButton,
					ladieButton, 
					ornamentButton, 
					ornamentButton2, 
					ornamentButton3, 
					ornamentButton4, 
					ornamentButton5,
					ornamentButton6,
					ornamentButton7,
					ornamentButton8,
					ribbonButton
					;		
	/**
	 * Typeface id of the most recently opened glyph dialog, kept as a field so the per-glyph click
	 * listeners can read it when a glyph is tapped rather than when the listener is created.
	 */
	int id; 
	Bitmap theBitmap;
	

	/**
	 * Edits loadedSize3 and is stepped by minus1 and plus1.
	 */
	SeekBar seekBar;
	private TextView textSize;
	private Button minus1, plus1;

	/**
	 * Edits loadedYPosition3; the minus3 and plus3 buttons step it, so the field numbers of the
	 * buttons do not match the seek bar numbers.
	 */
	SeekBar seekBar2;
	private TextView textYPosition;
	private Button minus3, plus3;
	
	/**
	 * Edits loadedXPosition3 and is stepped by minus2 and plus2.
	 */
	SeekBar seekBar3;
	private TextView textPositionX;
	private Button minus2, plus2;
	
	/**
	 * Edits loadedShadow3 and is stepped by minus5 and plus5.
	 */
	SeekBar seekBar4;
	private TextView shadowText;
	private Button minus5, plus5;
	
	/**
	 * Edits loadedShadowX3 and is stepped by minus6 and plus6.
	 */
	SeekBar seekBar5;
	private TextView shadowXText;
	private Button minus6, plus6;
	
	/**
	 * Edits loadedShadowY3 and is stepped by minus7 and plus7.
	 */
	SeekBar seekBar6;
	private TextView shadowYText;
	private Button minus7, plus7;
	
	/**
	 * Edits loadedAlpha3 as a percentage and is stepped by minus4 and plus4.
	 */
	SeekBar seekBar7;
	private TextView tAlpha;
	private Button minus4, plus4;

	SharedPreferences prefs;
	
	private String loadedText = "";
	/**
	 * The first and second value sets are only read from preferences and passed to the preview;
	 * nothing on this screen changes them.
	 */
	private int loadedID, loadedSize, loadedColor, loadedFont, loadedYPosition, loadedXPosition;
	private int loadedID2, loadedSize2, loadedColor2, loadedFont2, loadedYPosition2,	loadedXPosition2;
	/**
	 * The third value set, the only one this screen edits; loadedID3 holds a glyph index from 0 to
	 * 58 once one is picked in getExtraDialog.
	 */
	private int loadedID3, loadedSize3, loadedColor3, loadedFont3, loadedYPosition3,	loadedXPosition3;
	private int loadedAlpha, loadedShadow, loadedShadowColor;
	private int loadedAlpha2, loadedShadow2, loadedShadowColor2;
	private int loadedAlpha3, loadedShadow3, loadedShadowColor3;
	private int loadedShadowX, loadedShadowY;
	private int loadedShadowX2, loadedShadowY2;
	private int loadedShadowX3, loadedShadowY3;
	private String loadedText2 = "";	
	/**
	 * Background values, read only so the preview matches the widget's background.
	 */
	private int loadedBackgroundColor, loadedBackgroundAlpha;
	private boolean loadedUnderline1 = false;
	private boolean loadedUnderline2 = false;
	
	  /**
	   * Reloads values each time the screen returns to the front. Only the preview is redrawn
	   * here; the seek bars and labels keep the values they were given in setLayout.
	   */
	  @Override
	  public void onResume() {
	    super.onResume();
	    loadPrefs();
	    updateView();
	  }	
	/**
	 * Loads values before building the layout, because setLayout reads the layer-3 fields to set
	 * initial seek-bar progress and label text. onResume then runs loadPrefs again.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		loadPrefs();
		


		// Converts dp to pixels with the screen density and truncates; at density 2.0 this gives
		// 1000 by 440 pixels, and at 1.5 it gives 750 by 330.
		int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, 
				getResources().getDisplayMetrics());
		int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, 
				getResources().getDisplayMetrics());
		
		// Keep the soft keyboard hidden when the screen opens
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// TextView.setTextSize reads its argument as sp, so size is 10 sp and not converted to
		// pixels.
		int size = 10;
		
		// Builds the whole view tree and calls setContentView once, at the end.
		setLayout(imageWidth, imageHeight, size);
	}

	/**
	 * The outer vertical layout holds the fixed preview and a divider, then a ScrollView. Only the
	 * controls inside the ScrollView scroll, so the preview stays visible while values change.
	 */
	private void setLayout(int imageWidth, int imageHeight, int size) {
		

		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		imageView = new ImageView(this);
		LayoutParams layoutParams = new LayoutParams(imageWidth,imageHeight);
		// Id 4 is also given to colorButton, so a tap on the preview falls into case 4 of onClick
		// and opens the extras color picker.
		imageView.setId(4);
		imageView.setOnClickListener(this);
		imageView.setLayoutParams(layoutParams);
		// Draws the preview before the image view is attached; this works because updateView needs
		// only the imageView field, not a window.
		updateView();
		imageView.setBackgroundResource(R.drawable.trans);
		linear.addView(imageView);

		ImageView linearImage = new ImageView(this);
		linearImage.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage.setLayoutParams(lp);
		linear.addView(linearImage);
		
		// A ScrollView takes a single child, so every control goes into linear2 rather than
		// directly into the scroll view.
		ScrollView scrollView = new ScrollView(this);
		linear.addView(scrollView);
		
		LinearLayout linear2 = new LinearLayout(this);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.addView(linear2);
		
		TextView displayText = new TextView(this);
		displayText.setText("Extras:");
		displayText.setTextSize(size);
		displayText.setTextColor(Color.WHITE);
		displayText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(displayText);
		
		// The glyph-picker buttons use ids 333 to 343. onClick maps them in order to extras 1 to
		// 11 for getExtraDialog, so the button order on screen is not the order of the extras.
		ladieButton = new Button(this);
		ladieButton.setText("Ladies");
		ladieButton.setOnClickListener(this);
		ladieButton.setId(333);
		linear2.addView(ladieButton);
		
		ornamentButton2 = new Button(this);
		ornamentButton2.setText("Ninjas");
		ornamentButton2.setOnClickListener(this);
		ornamentButton2.setId(334);
		linear2.addView(ornamentButton2);
		
		ribbonButton = new Button(this);
		ribbonButton.setText("Balloons");
		ribbonButton.setOnClickListener(this);
		ribbonButton.setId(335);
		linear2.addView(ribbonButton);
				
		ornamentButton3 = new Button(this);
		ornamentButton3.setText("Flowers");
		ornamentButton3.setOnClickListener(this);
		ornamentButton3.setId(336);
		linear2.addView(ornamentButton3);
				
		ornamentButton8 = new Button(this);
		ornamentButton8.setText("Trollface");
		ornamentButton8.setOnClickListener(this);
		ornamentButton8.setId(337);
		linear2.addView(ornamentButton8);
			
		ornamentButton5 = new Button(this);
		ornamentButton5.setText("Splashes");
		ornamentButton5.setOnClickListener(this);
		ornamentButton5.setId(338);
		linear2.addView(ornamentButton5);
			
		ImageView linearImage14 = new ImageView(this);
		linearImage14.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp14 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage14.setLayoutParams(lp14);
		linear2.addView(linearImage14);
			
		// Heading for the second group of glyph-picker buttons, ids 339 to 343.
		TextView paulText = new TextView(this);
		paulText.setText("Extras by Alex R:");
		paulText.setTextSize(size);
		paulText.setTextColor(Color.WHITE);
		paulText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(paulText);
			
		frameButton = new Button(this);
		frameButton.setText("Calligraphic Frames Soft");
		frameButton.setOnClickListener(this);
		frameButton.setId(339);
		linear2.addView(frameButton);
				
		ornamentButton = new Button(this);
		ornamentButton.setText("Ribbons");
		ornamentButton.setOnClickListener(this);
		ornamentButton.setId(340);
		linear2.addView(ornamentButton);
		
		ornamentButton4 = new Button(this);
		ornamentButton4.setText("Soft Ornaments");
		ornamentButton4.setOnClickListener(this);
		ornamentButton4.setId(341);
		linear2.addView(ornamentButton4);
				
		ornamentButton6 = new Button(this);
		ornamentButton6.setText("Picture Squares");
		ornamentButton6.setOnClickListener(this);
		ornamentButton6.setId(342);
		linear2.addView(ornamentButton6);
				
		ornamentButton7 = new Button(this);
		ornamentButton7.setText("Victorian Ornaments");
		ornamentButton7.setOnClickListener(this);
		ornamentButton7.setId(343);
		linear2.addView(ornamentButton7);
				
		ImageView linearImage1 = new ImageView(this);
		linearImage1.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage1.setLayoutParams(lp1);
		linear2.addView(linearImage1);
				
		TextView colorText = new TextView(this);
		colorText.setText("Color options:");
		colorText.setTextSize(size);
		colorText.setTextColor(Color.WHITE);
		colorText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(colorText);
				
		// Shares id 4 with the preview image; both open the same color dialog.
		colorButton = new Button(this);
		colorButton.setText("Extras color");
		colorButton.setOnClickListener(this);
		colorButton.setId(4);
		linear2.addView(colorButton);
				
		// Id 5 opens the shadow color picker in onClick.
		shadowColorButton = new Button(this);
		shadowColorButton.setText("Shadow color");
		shadowColorButton.setOnClickListener(this);
		shadowColorButton.setId(5);
		linear2.addView(shadowColorButton);
				
				
		ImageView linearImage2 = new ImageView(this);
		linearImage2.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage2.setLayoutParams(lp2);
		linear2.addView(linearImage2);
				
		textSize = new TextView(this);
		textSize.setText("Extras size: " + loadedSize3);
		textSize.setTextSize(size);
		textSize.setTextColor(Color.WHITE);
		textSize.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textSize);
			
		LinearLayout linear3 = new LinearLayout(this);
		linear3.setOrientation(LinearLayout.HORIZONTAL);
		linear3.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear3);
			
		// The step buttons follow a pattern: minus N uses id 100N and plus N uses id 10N0. Here
		// 1001 and 1010 step the size seek bar.
		minus1 = new Button(this);
		minus1.setText("-");
		minus1.setOnClickListener(this);
		minus1.setId(1001);
		linear3.addView(minus1);
			
		plus1 = new Button(this);
		plus1.setText("+");
		plus1.setOnClickListener(this);
		plus1.setId(1010);
		linear3.addView(plus1);
			
			
			
		// Range 0 to 400. Progress is set before the listener is attached, so building the screen
		// does not fire onProgressChanged and does not re-save the loaded value.
		seekBar = new SeekBar(this);
		seekBar.setMax(400);
		seekBar.setProgress(loadedSize3);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setId(11);
		seekBar.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar);
			
			
		ImageView linearImage3 = new ImageView(this);
		linearImage3.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage3.setLayoutParams(lp3);
		linear2.addView(linearImage3);
			
			
		textPositionX = new TextView(this);
		textPositionX.setText("X position: " + loadedXPosition3);
		textPositionX.setTextSize(size);
		textPositionX.setTextColor(Color.WHITE);
		textPositionX.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textPositionX);
			

        LinearLayout linear31 = new LinearLayout(this);
        linear31.setOrientation(LinearLayout.HORIZONTAL);
        linear31.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        linear2.addView(linear31);
			
			
		minus2 = new Button(this);
		minus2.setText("-");
		minus2.setOnClickListener(this);
		minus2.setId(1002);
		linear31.addView(minus2);
			
			
		plus2 = new Button(this);
		plus2.setText("+");
		plus2.setOnClickListener(this);
		plus2.setId(1020);
		linear31.addView(plus2);
				
		// Range 0 to 400, the same as size; the preview is 500 dp wide, so X values stop short of
		// its right edge.
		seekBar3 = new SeekBar(this);
		seekBar3.setMax(400);
		seekBar3.setProgress(loadedXPosition3); 
		seekBar3.setOnSeekBarChangeListener(this);
		seekBar3.setId(33);
		seekBar3.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar3);
				
		ImageView linearImage6 = new ImageView(this);
		linearImage6.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp6 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage6.setLayoutParams(lp6);
		linear2.addView(linearImage6);
				
				
		textYPosition = new TextView(this);
		textYPosition.setText("Y position: " + loadedYPosition3);
		textYPosition.setTextSize(size);
		textYPosition.setTextColor(Color.WHITE);
		textYPosition.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textYPosition);
				
		
		LinearLayout linear32 = new LinearLayout(this);
		linear32.setOrientation(LinearLayout.HORIZONTAL);
		linear32.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear32);
			
			
		minus3 = new Button(this);
		minus3.setText("-");
		minus3.setOnClickListener(this);
		minus3.setId(1003);
		linear32.addView(minus3);
				
		plus3 = new Button(this);
		plus3.setText("+");
		plus3.setOnClickListener(this);
		plus3.setId(1030);
		linear32.addView(plus3);
		
				
		// Range 0 to 220, the same number as the preview height in dp.
		seekBar2 = new SeekBar(this);
		seekBar2.setMax(220);
		seekBar2.setProgress(loadedYPosition3);
		seekBar2.setOnSeekBarChangeListener(this);
		seekBar2.setId(22);
		seekBar2.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar2);
				
		ImageView linearImage7 = new ImageView(this);
		linearImage7.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp7 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage7.setLayoutParams(lp7);
		linear2.addView(linearImage7);
				
				
		tAlpha = new TextView(this);
		// Alpha is shown with a percent sign because its seek bar runs from 0 to 100.
		tAlpha.setText("Extras visibility: " + loadedAlpha3 + "%");
		tAlpha.setTextSize(size);
		tAlpha.setTextColor(Color.WHITE);
		tAlpha.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(tAlpha);
			
				
		LinearLayout linear33 = new LinearLayout(this);
		linear33.setOrientation(LinearLayout.HORIZONTAL);
		linear33.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear33);
				
				
		minus4 = new Button(this);
		minus4.setText("-");
		minus4.setOnClickListener(this);
		minus4.setId(1004);
		linear33.addView(minus4);
				
				
		plus4 = new Button(this);
		plus4.setText("+");
		plus4.setOnClickListener(this);
		plus4.setId(1040);
		linear33.addView(plus4);
				
							
		// Range 0 to 100; loadedAlpha3 is passed to ImageBuilder unchanged, so any
		// percent-to-alpha conversion is not done here.
		seekBar7 = new SeekBar(this);
		seekBar7.setMax(100);
		seekBar7.setProgress(loadedAlpha3);
		seekBar7.setOnSeekBarChangeListener(this);
		seekBar7.setId(77);
		seekBar7.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar7);
			
		ImageView linearImage8 = new ImageView(this);
		linearImage8.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp8 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage8.setLayoutParams(lp8);
		linear2.addView(linearImage8);
			
			
		shadowText = new TextView(this);
		// Zero reads as "OFF"; onProgressChanged uses the same rule when the value changes, so the
		// two texts must stay in step.
		if (loadedShadow3 == 0) {
			shadowText.setText("Shadow value: OFF");
		} else
			shadowText.setText("Shadow value: " + loadedShadow3);
		shadowText.setTextSize(size);
		shadowText.setTextColor(Color.WHITE);
		shadowText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowText);
				
				
		LinearLayout linear34 = new LinearLayout(this);
		linear34.setOrientation(LinearLayout.HORIZONTAL);
		linear34.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear34);
				
				
		minus5 = new Button(this);
		minus5.setText("-");
		minus5.setOnClickListener(this);
		minus5.setId(1005);
		linear34.addView(minus5);
				
				
		plus5 = new Button(this);
		plus5.setText("+");
		plus5.setOnClickListener(this);
		plus5.setId(1050);
		linear34.addView(plus5);
				
							
		// Shadow value runs from 0 to 50, where 0 is labelled OFF.
		seekBar4 = new SeekBar(this);
		seekBar4.setMax(50);
		seekBar4.setProgress(loadedShadow3);
		seekBar4.setOnSeekBarChangeListener(this);
		seekBar4.setId(44);
		seekBar4.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar4);
			
			
			
		ImageView linearImage9 = new ImageView(this);
		linearImage9.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp9 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage9.setLayoutParams(lp9);
		linear2.addView(linearImage9);
			
			
			
		shadowXText = new TextView(this);
		shadowXText.setText("Shadow X position: " + loadedShadowX3);
		shadowXText.setTextSize(size);
		shadowXText.setTextColor(Color.WHITE);
		shadowXText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowXText);
			
				
		LinearLayout linear35 = new LinearLayout(this);
		linear35.setOrientation(LinearLayout.HORIZONTAL);
		linear35.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear35);
				
				
		minus6 = new Button(this);
		minus6.setText("-");
		minus6.setOnClickListener(this);
		minus6.setId(1006);
		linear35.addView(minus6);
				
				
		plus6 = new Button(this);
		plus6.setText("+");
		plus6.setOnClickListener(this);
		plus6.setId(1060);
		linear35.addView(plus6);
				
							
		// Shadow X offset runs from 0 to 100; no negative offsets can be picked.
		seekBar5 = new SeekBar(this);
		seekBar5.setMax(100);
		seekBar5.setProgress(loadedShadowX3);
		seekBar5.setOnSeekBarChangeListener(this);
		seekBar5.setId(55);
		seekBar5.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar5);
				
				
		ImageView linearImage10 = new ImageView(this);
		linearImage10.setImageResource(R.drawable.orangedivider);	
		android.view.ViewGroup.LayoutParams lp10 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearImage10.setLayoutParams(lp10);
		linear2.addView(linearImage10);
				
				
				
		shadowYText = new TextView(this);
		shadowYText.setText("Shadow Y position: " + loadedShadowY3);
		shadowYText.setTextSize(size);
		shadowYText.setTextColor(Color.WHITE);
		shadowYText.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowYText);
				
					
		LinearLayout linear36 = new LinearLayout(this);
		linear36.setOrientation(LinearLayout.HORIZONTAL);
		linear36.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		linear2.addView(linear36);
				
				
		minus7 = new Button(this);
		minus7.setText("-");
		minus7.setOnClickListener(this);
		minus7.setId(1007);
		linear36.addView(minus7);
				
				
		plus7 = new Button(this);
		plus7.setText("+");
		plus7.setOnClickListener(this);
		plus7.setId(1070);
		linear36.addView(plus7);
			
							
		// Shadow Y offset runs from 0 to 100, like X.
		seekBar6 = new SeekBar(this);
		seekBar6.setMax(100);
		seekBar6.setProgress(loadedShadowY3);
		seekBar6.setOnSeekBarChangeListener(this);
		seekBar6.setId(66);
		seekBar6.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar6);
				
		ImageView lineImage11 = new ImageView(this);
		lineImage11.setImageResource(R.drawable.orangedivider);
		android.view.ViewGroup.LayoutParams lp11 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lineImage11.setLayoutParams(lp11);
		linear2.addView(lineImage11);
				
		// Id 6 only calls finish() in onClick; each value has already been handed to SaveFile as
		// it changed, so nothing is stored at this step.
		Button saveButton = new Button(this);
		saveButton.setOnClickListener(this);
		saveButton.setId(6);			
		saveButton.setText("Save and Exit");
		linear2.addView(saveButton);
				
		ImageView lineImage12 = new ImageView(this);
		lineImage12.setImageResource(R.drawable.orangedivider);
		android.view.ViewGroup.LayoutParams lp12 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lineImage12.setLayoutParams(lp12);
		linear2.addView(lineImage12);
		
		
		// Attaches the finished tree; until this line nothing built above is on screen.
		setContentView(linear);
	}

	/**
	 * Reads every field from the private preferences file. When a key is missing, the default
	 * given in the matching getInt call is used instead.
	 */
	private void loadPrefs() {
		prefs = getSharedPreferences("com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);

		// Clockface
		loadedText = prefs.getString("prefix_freetext1" + StartActivity.AppWidgetId, "");
		// Keys are a base name with StartActivity.AppWidgetId appended, so each widget has its own
		// values. With id 42 the layer-3 size key is "prefix_size342".
		loadedID = prefs.getInt("prefix_clock1" + StartActivity.AppWidgetId, 200);
		loadedSize = prefs.getInt("prefix_size1" + StartActivity.AppWidgetId, 120);
		loadedColor = prefs.getInt("prefix_color1" + StartActivity.AppWidgetId, Color.BLACK);
		loadedFont = prefs.getInt("prefix_font1" + StartActivity.AppWidgetId, 9);
		loadedAlpha = prefs.getInt("prefix_alpha1" + StartActivity.AppWidgetId, 100);
		loadedShadow = prefs.getInt("prefix_shadow1" + StartActivity.AppWidgetId, 0);
		loadedShadowColor = prefs.getInt("prefix_shadow_color1" + StartActivity.AppWidgetId, Color.BLACK);
		loadedShadowX = prefs.getInt("saved_X1" + StartActivity.AppWidgetId, 20);
		loadedShadowY = prefs.getInt("saved_Y1" + StartActivity.AppWidgetId, 20);
		loadedYPosition = prefs.getInt("position_Y1" + StartActivity.AppWidgetId, 0);
		loadedXPosition = prefs.getInt("position_X1" + StartActivity.AppWidgetId, 170);
		
		loadedUnderline1 = prefs.getBoolean("underline1" + StartActivity.AppWidgetId, false);
		
		// TextClock2
		loadedText2 = prefs.getString("prefix_freetext2" + StartActivity.AppWidgetId, "");
		loadedID2 = prefs.getInt("prefix_clock2" + StartActivity.AppWidgetId, 314);
		loadedSize2 = prefs.getInt("prefix_size2" + StartActivity.AppWidgetId, 40);
		loadedColor2 = prefs.getInt("prefix_color2" + StartActivity.AppWidgetId, Color.BLACK);
		loadedFont2 = prefs.getInt("prefix_font2" + StartActivity.AppWidgetId, 9);
		loadedAlpha2 = prefs.getInt("prefix_alpha2" + StartActivity.AppWidgetId, 100);
		loadedShadow2 = prefs.getInt("prefix_shadow2" + StartActivity.AppWidgetId, 0);
		loadedShadowColor2 = prefs.getInt("prefix_shadow_color2" + StartActivity.AppWidgetId, Color.BLACK);
		loadedShadowX2 = prefs.getInt("saved_X2" + StartActivity.AppWidgetId, 20);
		loadedShadowY2 = prefs.getInt("saved_Y2" + StartActivity.AppWidgetId, 20);		
		loadedYPosition2 = prefs.getInt("position_Y2" + StartActivity.AppWidgetId, 100);
		loadedXPosition2 = prefs.getInt("position_X2" + StartActivity.AppWidgetId, 170);
		
		loadedUnderline2 = prefs.getBoolean("underline2" + StartActivity.AppWidgetId, false);
		
		
		// TextClock3
		loadedID3 = prefs.getInt("prefix_clock3" + StartActivity.AppWidgetId, 39);
		// Defaults for the third set: size 120, font 76, glyph index 39, at X 170 and Y 160. These
		// are the values the seek bars start at for a widget that has none stored.
		loadedSize3 = prefs.getInt("prefix_size3" + StartActivity.AppWidgetId, 120);
		loadedColor3 = prefs.getInt("prefix_color3" + StartActivity.AppWidgetId, Color.BLACK);
		loadedFont3 = prefs.getInt("prefix_font3" + StartActivity.AppWidgetId, 76);
		loadedAlpha3 = prefs.getInt("prefix_alpha3" + StartActivity.AppWidgetId, 100);
		loadedShadow3 = prefs.getInt("prefix_shadow3" + StartActivity.AppWidgetId, 0);
		loadedShadowColor3 = prefs.getInt("prefix_shadow_color3" + StartActivity.AppWidgetId, Color.BLACK);
		loadedShadowX3 = prefs.getInt("saved_X3" + StartActivity.AppWidgetId, 20);
		loadedShadowY3 = prefs.getInt("saved_Y3" + StartActivity.AppWidgetId, 20);		
		loadedYPosition3 = prefs.getInt("position_Y3" + StartActivity.AppWidgetId, 160);
		loadedXPosition3 = prefs.getInt("position_X3" + StartActivity.AppWidgetId, 170);
		
		// Background
		loadedBackgroundColor = prefs.getInt("background_color" + StartActivity.AppWidgetId, Color.BLACK);
		// Background alpha defaults to 0, which is the lowest value that can be stored for it.
		loadedBackgroundAlpha = prefs.getInt("background_alpha" + StartActivity.AppWidgetId, 0);
	
	}

	/**
	 * Redraws the preview from the current fields. It is called after every change, and each call
	 * builds a new bitmap.
	 */
	public void updateView() {
		
		// buildUpdate takes its arguments by position and many are ints, so a swapped pair still
		// compiles. For the first two sets, getTextByID turns an id into text first. The third set
		// passes loadedID3 itself next to loadedFont3, and only the first two sets get underline
		// flags.
		imageView.setImageBitmap(
				ImageBuilder.buildUpdate(
						TextFormatter.getTextByID(loadedID, loadedText, getAppContext()),
						getAppContext(),  
						loadedSize,
						loadedColor,
						loadedFont,
						loadedAlpha,
						loadedShadow,
						loadedShadowColor,
						loadedShadowX,
						loadedShadowY,
						loadedYPosition,
						loadedXPosition,
						loadedBackgroundAlpha,
						loadedBackgroundColor,
					
						// TextClock2
						loadedSize2,
						loadedColor2,
						loadedFont2,
						loadedAlpha2,
						loadedShadow2,
						loadedShadowColor2,
						loadedShadowX2,
						loadedShadowY2,
						loadedYPosition2,
						loadedXPosition2,
						TextFormatter.getTextByID(loadedID2, loadedText2, getAppContext()),
						
						// TextClock3
						loadedSize3,
						loadedColor3,
						loadedFont3,
						
						loadedID3,
						loadedAlpha3,
						loadedShadow3,
						loadedShadowColor3,
						loadedShadowX3,
						loadedShadowY3,
						loadedYPosition3,
						loadedXPosition3,
						loadedUnderline1,
						loadedUnderline2
						)
				);
	}
	
	/**
	 * Returns the activity itself, used as the Context for text lookup and image building.
	 */
	public Context getAppContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Glyph text views in getExtraDialog also have small ids, but they
		// never reach this method because their own listener replaces this one.
		switch (v.getId()) {
		case 1001:
			// Steps go through setProgress, so the change reaches onProgressChanged and is stored
			// and redrawn there. SeekBar clamps progress to 0..max, so minus at 0 or plus at max
			// leaves the value unchanged.
			seekBar.setProgress(seekBar.getProgress() - 1);
			break;
		case 1002:
			seekBar3.setProgress(seekBar3.getProgress() - 1);
			break;
		case 1003:
			seekBar2.setProgress(seekBar2.getProgress() - 1);
			break;
		case 1004:
			seekBar7.setProgress(seekBar7.getProgress() - 1);
			break;
		case 1005:
			seekBar4.setProgress(seekBar4.getProgress() - 1);
			break;
		case 1006:
			seekBar5.setProgress(seekBar5.getProgress() - 1);
			break;
		case 1007:
			seekBar6.setProgress(seekBar6.getProgress() - 1);
			break;
		case 1010:
			seekBar.setProgress(seekBar.getProgress() + 1);
			break;
		case 1020:
			seekBar3.setProgress(seekBar3.getProgress() + 1);
			break;
		case 1030:
			seekBar2.setProgress(seekBar2.getProgress() + 1);
			break;
		case 1040:
			seekBar7.setProgress(seekBar7.getProgress() + 1);
			break;
		case 1050:
			seekBar4.setProgress(seekBar4.getProgress() + 1);
			break;
		case 1060:
			seekBar5.setProgress(seekBar5.getProgress() + 1);
			break;
		case 1070:
			seekBar6.setProgress(seekBar6.getProgress() + 1);
			break;
		// Ids 333 to 343 become extras 1 to 11, which getExtraDialog turns into typeface ids 66 to
		// 76.
		case 333:
			getExtraDialog(1);
			break;
		case 334:
			getExtraDialog(2);
			break;
		case 335:
			getExtraDialog(3);
			break;
		case 336:
			getExtraDialog(4);
			break;
		case 337:
			getExtraDialog(5);
			break;
		case 338:
			getExtraDialog(6);
			break;
		case 339:
			getExtraDialog(7);
			break;
		case 340:
			getExtraDialog(8);
			break;
		case 341:
			getExtraDialog(9);
			break;
		case 342:
			getExtraDialog(10);
			break;
		case 343:
			getExtraDialog(11);
			break;
		// Reached from colorButton and also from the preview image, which shares id 4.
		case 4:
			// The picker always opens on white rather than on the saved color.
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.WHITE,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							loadedColor3 = color;
							// The 3 selects the third value set, the same index loadPrefs reads
							// back with keys ending in 3 before the widget id.
							SaveFile.saveColor(color, ConfigureActivity3.this,3);
							// Tints the button text with the chosen color so the current choice
							// shows without opening the dialog.
							colorButton.setTextColor(color);
							updateView();
						}

						@Override
						public void onCancel(AmbilWarnaDialog dialog) {

						}
					});
			dialog.show();

			break;
		// The same flow as case 4, but it sets the shadow color of the third set.
		case 5:
			AmbilWarnaDialog dialogShadow = new AmbilWarnaDialog(this, Color.WHITE,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							// color is the color selected by the user.
							loadedShadowColor3 = color;
							SaveFile.saveShadowColor(color, ConfigureActivity3.this,3);
							shadowColorButton.setTextColor(color);
							updateView();
						}

						@Override
						public void onCancel(AmbilWarnaDialog dialogShadow) {

						}
					});
			dialogShadow.show();

			break;
		case 6:
			// Closes the screen; when another activity returns to the front, its own onResume
			// decides whether it reloads the values.
			finish();
			break;
		}
	}

	/**
	 * Opens a scrolling list of 59 glyphs drawn in the typeface chosen by extra. Tapping one
	 * stores both the typeface id and the glyph index for the third set, redraws the preview and
	 * closes the dialog.
	 */
	private void getExtraDialog(int extra) {
		final Dialog dialogDingbat = new Dialog(this);
		dialogDingbat.setTitle("Select a frame");

		// 50 sp, the unit setTextSize takes.
		int sizeDings = 50;

		// Holds 60 slots, but the loop below fills indexes 0 to 58.
		final TextView dings[] = new TextView[60]; 
		// Typeface 66 is the fallback, so extra 1, or any value outside 2 to 11, gives typeface
		// 66.
		Typeface type = MyTabHost.getDingTypeface(66, ConfigureActivity3.this);
		id = 66;
		
		// Each branch sets typeface id extra + 65; for example extra 4 gives 69. type and id must
		// always change together, since id is what gets saved.
		if (extra == 2) {
			type = MyTabHost.getDingTypeface(67, ConfigureActivity3.this);
			id = 67;
		} else if (extra == 3) {
			type = MyTabHost.getDingTypeface(68, ConfigureActivity3.this);
			id = 68;
		} else if (extra == 4) {
			type = MyTabHost.getDingTypeface(69, ConfigureActivity3.this);
			id = 69;
		} else if (extra == 5) {
			type = MyTabHost.getDingTypeface(70, ConfigureActivity3.this);
			id = 70;
		} else if (extra == 6) {
			type = MyTabHost.getDingTypeface(71, ConfigureActivity3.this);
			id = 71; 
		} else if (extra == 7) {
			type = MyTabHost.getDingTypeface(72, ConfigureActivity3.this);
			id = 72;
		} else if (extra == 8) {
			type = MyTabHost.getDingTypeface(73, ConfigureActivity3.this);
			id = 73;
		} else if (extra == 9) {
			type = MyTabHost.getDingTypeface(74, ConfigureActivity3.this);
			id = 74;
		} else if (extra == 10) {
			type = MyTabHost.getDingTypeface(75, ConfigureActivity3.this);
			id = 75;
		} else if (extra == 11) {
			type = MyTabHost.getDingTypeface(76, ConfigureActivity3.this);
			id = 76;
		}

		ScrollView scrollView = new ScrollView(this);

		LinearLayout linearDingbat = new LinearLayout(this);
		linearDingbat.setOrientation(LinearLayout.VERTICAL);

		// Glyph i is the character DingbatHandler returns for index i; the same index later
		// becomes loadedID3.
		for (int i = 0 ; i < 59; i++) {
			dings[i] = new TextView(this);
			dings[i].setTypeface(type);
			dings[i].setText(DingbatHandler.getDingbatCharacter(i));
			dings[i].setTextSize(sizeDings);
			// This listener is replaced a few lines below, so glyph taps never reach the
			// activity's onClick.
			dings[i].setOnClickListener(this);
			dings[i].setGravity(Gravity.CENTER);
			// The view id carries the glyph index to the click listener; ids 0 to 58 are unique
			// only within this dialog.
			dings[i].setId(i);
			linearDingbat.addView(dings[i]);

			dings[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the glyph index back from the view id; this i hides the loop variable,
					// which the listener could not use anyway.
					int i = v.getId();
					// Reads the field id when the glyph is tapped, so the typeface saved is that
					// of the last dialog opened.
					SaveFile.saveFont(id, ConfigureActivity3.this,3);
					loadedID3 = i;
					loadedFont3 = id;
					SaveFile.saveText(loadedID3, ConfigureActivity3.this, 3);
					updateView();
					// The dialog closes after one pick; the preview has already been redrawn.
					dialogDingbat.cancel();
				}
			});

			ImageView lineImage9 = new ImageView(this);
			lineImage9.setImageResource(R.drawable.orangedivider);
			android.view.ViewGroup.LayoutParams lp9 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lineImage9.setLayoutParams(lp9);
			linearDingbat.addView(lineImage9);

		}
		// The list goes inside a ScrollView because 59 glyphs at 50 sp, each with a divider, are
		// far taller than a screen.
		scrollView.addView(linearDingbat);
		dialogDingbat.setContentView(scrollView);
		dialogDingbat.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		// Seek bar ids are 11 for size, 22 for Y, 33 for X, 44 for shadow, 55 and 66 for shadow X
		// and Y, and 77 for alpha, matching the ids given in setLayout.
		case 11:
			loadedSize3 = progress;
			SaveFile.saveSize(progress,ConfigureActivity3.this,3);
			textSize.setText("Extras size: " + progress);
			updateView();
			break;
		case 33:
			loadedXPosition3 = progress;
			SaveFile.saveXPosition(progress, ConfigureActivity3.this,3);
			textPositionX.setText("X position: " + progress);
			updateView();
			break;
		case 22:
			loadedYPosition3 = progress;
			SaveFile.saveYPosition(progress, ConfigureActivity3.this,3);
			textYPosition.setText("Y position: " + progress);
			updateView();
			break;
		case 77:
			loadedAlpha3 = progress;
			SaveFile.saveAlpha(progress, ConfigureActivity3.this,3);
			tAlpha.setText("Extras visibility: "+ progress + "%");
			updateView();
			break;
		case 44:
			loadedShadow3 = progress;
			SaveFile.saveShadowSize(progress, ConfigureActivity3.this,3);
			updateView();
			// Repeats the OFF rule for zero that setLayout uses for the first label.
			if (progress == 0)
				shadowText.setText("Shadow value: OFF");
			else
				shadowText.setText("Shadow value: " + progress);
			break;
		case 55:
			loadedShadowX3 = progress;
			SaveFile.saveShadowX(progress, ConfigureActivity3.this,3);
			shadowXText.setText("Shadow X position: " + progress);
			updateView();
			break;
		case 66:
			loadedShadowY3 = progress;
			SaveFile.saveShadowY(progress, ConfigureActivity3.this,3);
			shadowYText.setText("Shadow Y position: " + progress);
			updateView();
			break;
		}
	}

	/**
	 * Empty because every change is handled in onProgressChanged; saving and redrawing happen on
	 * each step of a drag, not only when it ends.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
	}
	

}

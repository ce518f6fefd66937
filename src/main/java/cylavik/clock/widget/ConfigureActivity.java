package cylavik.clock.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cylavik.clock.widget.AmbilWarnaDialog.OnAmbilWarnaListener;

import java.util.Date;

/**
 * The activity is its own listener for buttons, seek bars, the text field and the check box. Each
 * callback below therefore tells its sources apart by view id rather than by separate listener
 * objects, so a new control needs an id that is unique among the views sharing that callback.
 */
public class ConfigureActivity extends Activity implements OnClickListener, OnSeekBarChangeListener, TextWatcher, OnCheckedChangeListener {
	/**
	 * Opened by loadPrefs and read again by the font picker in onClick. In this class it is only
	 * read; every write goes through SaveFile.
	 */
	SharedPreferences prefs;
	
	private ImageView imageView;
	Bitmap theBitmap;

	private String loadedText;
	private int loadedID;
	private int loadedSize;
	private int loadedFont;
	private int loadedColor;
	private int loadedAlpha;
	private int loadedShadow;
	private int loadedShadowColor;
	private int loadedShadowX;
	private int loadedShadowY;
	private int loadedYPosition;
	private int loadedXPosition;
	
	private String loadedText2;
	private int loadedID2;
	private int loadedSize2;
	private int loadedFont2;
	private int loadedColor2;
	private int loadedAlpha2;
	private int loadedShadow2;
	private int loadedShadowColor2;
	private int loadedShadowX2;
	private int loadedShadowY2;
	private int loadedYPosition2;
	private int loadedXPosition2;
	private int loadedBackgroundAlpha;
	private int loadedBackgroundColor;
	
	private int loadedID3;
	private int loadedSize3;
	private int loadedFont3;
	private int loadedColor3;
	private int loadedAlpha3;
	private int loadedShadow3;
	private int loadedShadowColor3;
	private int loadedShadowX3;
	private int loadedShadowY3;
	private int loadedYPosition3;
	private int loadedXPosition3;
	/**
	 * loadedUnderline1 follows the check box; loadedUnderline2 is only passed on to the preview.
	 */
	private boolean loadedUnderline1;
	private boolean loadedUnderline2;
	
	private Button fontButton;
	private Button clockButton;
	private Button dateButton;
	private Button systemButton;
	private Button systemButton2;
	private Button freeTextButton;
	private Button colorButton;
	private Button shadowColorButton;
	/**
	 * Each minus and plus pair steps one seek bar by one through onClick, using the ids 1001 to
	 * 1007 and 1010 to 1070 set in setLayout.
	 */
	private Button plus1;
	private Button plus2;
	private Button plus3;
	private Button plus4;
	private Button plus5;
	private Button plus6;
	private Button plus7;
	private Button minus1;
	private Button minus2;
	private Button minus3;
	private Button minus4;
	private Button minus5;
	private Button minus6;
	private Button minus7;
	
	/**
	 * setLayout first assigns textSize to the underline label and then reassigns it to the size
	 * label. Later updates through this field therefore reach only the size label.
	 */
	private TextView textSize;
	private TextView textPositionX;
	private TextView textYPosition;	
	private TextView tAlpha;
	private TextView shadowText;
	private TextView shadowXText;
	private TextView shadowYText;
	
	/**
	 * Starts at 0 to match the field being hidden when it is created.
	 */
	private int visibility = 0;
	
	private EditText editText1;
	private CheckBox box;

	/**
	 * Named in creation order, not screen order: seekBar is size, seekBar3 is X, seekBar2 is Y,
	 * seekBar7 is text visibility, seekBar4 is shadow, and seekBar5 and seekBar6 are the shadow X
	 * and Y offsets.
	 */
	SeekBar seekBar;
	SeekBar seekBar2;
	SeekBar seekBar3;
	SeekBar seekBar4;
	SeekBar seekBar5;
	SeekBar seekBar6;
	SeekBar seekBar7;
	
	/**
	 * Reloads the settings and redraws each time the screen returns, so values stored elsewhere
	 * while it was away show up. imageView exists by then because onCreate runs before the first
	 * onResume, so on first start the preferences are read twice.
	 */
	@Override	
	public void onResume() {
		super.onResume();
		loadPrefs();
		updateView();		
	}
	/**
	 * loadPrefs must run before setLayout, because setLayout seeds every control and the preview
	 * from the loaded fields.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		loadPrefs();

		// The preview is 500 by 220 dp, converted to pixels and truncated to int. At density 2.0
		// that gives 1000 by 440 pixels.
		int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getResources().getDisplayMetrics());
		int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
		// Keeps the soft keyboard closed when the screen opens, even though the form contains a
		// text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
		// The labels' text size in sp, the unit setTextSize takes, so it is not converted to pixels.
		int size = 10;
		setLayout(imageWidth, imageHeight, size);
	}
	
	/**
	 * Builds the whole form in code. A fixed preview and divider sit at the top, followed by a
	 * scroll view holding all controls, so the preview stays in sight while the controls scroll.
	 * size is the label text size in sp.
	 */
	private void setLayout(int imageWidth, int imageHeight, int size){
		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

		ImageView divider1;
		ImageView divider2;
		ImageView divider3;
		ImageView divider4;
		ImageView divider5;
		ImageView divider6;
		ImageView divider7;
		ImageView divider8;
		ImageView divider9;
		ImageView divider10;
		ImageView divider11;
		ImageView divider12;
		ImageView divider13;
		
		imageView = new ImageView(this);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		// Id 4 is also the text color button's id, so onClick treats a tap on the preview like
		// that button and opens the text color picker.
		imageView.setId(4);
		imageView.setOnClickListener(this);
		imageView.setLayoutParams(viewParams);
		// Draws the preview from the loaded fields before the view is attached. After this, each
		// control change redraws it.
		updateView();
		imageView.setBackgroundResource(R.drawable.trans);
		linear.addView(imageView);
		
		divider1 = new ImageView(this);
		divider1.setImageResource(R.drawable.bluedivider);
		divider1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear.addView(divider1);
		
		
		// A ScrollView takes a single direct child, so all controls go into linear2 beneath it.
		ScrollView scrollView = new ScrollView(this);
		linear.addView(scrollView);
		
		LinearLayout linear2 = new LinearLayout(this);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		scrollView.addView(linear2);
		
		TextView displayText = new TextView(this);
		displayText.setText("Fonts:");
		displayText.setTextSize(size);
		displayText.setTextColor(Color.WHITE);
		displayText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(displayText);

		
		// The button ids choose the onClick case: 0 font, 1 time, 101 date, 2 battery, 22 storage,
		// 3 quote, 4 and 5 the two colors, 6 exit.
		fontButton = new Button(this);
		fontButton.setOnClickListener(this);
		fontButton.setId(0);
		fontButton.setText("Font");
		linear2.addView(fontButton);
		
		divider2 = new ImageView(this);
		divider2.setImageResource(R.drawable.bluedivider);
		divider2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider2);
		
		TextView displayText2 = new TextView(this);
		displayText2.setText("Text format:");
		displayText2.setTextSize(size);
		displayText2.setTextColor(Color.WHITE);
		displayText2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(displayText2);

		clockButton = new Button(this);
		clockButton.setOnClickListener(this);
		clockButton.setId(1);
		clockButton.setText("Time");
		linear2.addView(clockButton);
		
		dateButton = new Button(this);
		dateButton.setOnClickListener(this);
		dateButton.setId(101);
		dateButton.setText("Date");
		linear2.addView(dateButton);
		
		systemButton = new Button(this);
		systemButton.setOnClickListener(this);
		systemButton.setId(2);
		systemButton.setText("Battery");
		linear2.addView(systemButton);	
		
		systemButton2 = new Button(this);
		systemButton2.setOnClickListener(this);
		// seekBar2 also has id 22. Buttons report to onClick and seek bars to onProgressChanged,
		// so the shared id does not mix them up.
		systemButton2.setId(22);
		systemButton2.setText("Storage");
		linear2.addView(systemButton2);	
		
		freeTextButton = new Button(this);
		freeTextButton.setOnClickListener(this);
		freeTextButton.setId(3);
		freeTextButton.setText("Quote");
		linear2.addView(freeTextButton);	
		
		divider3 = new ImageView(this);
		divider3.setImageResource(R.drawable.bluedivider);
		divider3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider3);
		
		TextView colorText = new TextView(this);
		colorText.setText("Color options:");
		colorText.setTextSize(size);
		colorText.setTextColor(Color.WHITE);
		colorText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(colorText);

		
		colorButton = new Button(this);
		colorButton.setText("Text color");
		colorButton.setOnClickListener(this);
		colorButton.setId(4);
		linear2.addView(colorButton);
		
		shadowColorButton = new Button(this);
		shadowColorButton.setText("Shadow color");
		shadowColorButton.setOnClickListener(this);
		shadowColorButton.setId(5);
		linear2.addView(shadowColorButton);	
		
		divider4 = new ImageView(this);
		divider4.setImageResource(R.drawable.bluedivider);
		divider4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider4);
		
		// Horizontal row that puts the underline label and its check box side by side.
		LinearLayout linear3 = new LinearLayout(this);
		linear3.setOrientation(LinearLayout.HORIZONTAL);
		linear3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear3);
		
		textSize = new TextView(this);	
		textSize.setText("Text underline:");
		textSize.setTextSize(size);
		textSize.setTextColor(Color.WHITE);
		textSize.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linear3.addView(textSize);
		
		box = new CheckBox(this);
		// The box is checked from the stored value before its listener is attached, so setting the
		// starting state does not trigger a save and redraw.
		box.setChecked(loadedUnderline1);
		box.setOnCheckedChangeListener(this);
		linear3.addView(box);

		divider5 = new ImageView(this);
		divider5.setImageResource(R.drawable.bluedivider);
		divider5.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider5);
		
		// Reassigns textSize, leaving the underline label above with no field pointing to it.
		textSize = new TextView(this);	
		textSize.setText("Text size: " + loadedSize);
		textSize.setTextSize(size);
		textSize.setTextColor(Color.WHITE);
		textSize.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(textSize);
		
		LinearLayout linear31 = new LinearLayout(this);
		linear31.setOrientation(LinearLayout.HORIZONTAL);
		linear31.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear31);
		
			
		// Each row holds a minus and a plus button for the seek bar added right after it.
		minus1 = new Button(this);
		minus1.setText("-");
		minus1.setOnClickListener(this);
		minus1.setId(1001);
		linear31.addView(minus1);
		
		plus1 = new Button(this);
		plus1.setText("+");
		plus1.setOnClickListener(this);
		plus1.setId(1010);
		linear31.addView(plus1);
		
		// Size ranges from 0 to 300. The progress is set before the listener is attached, so
		// seeding the bar neither saves nor redraws.
		seekBar = new SeekBar(this);	
		seekBar.setMax(300);
		seekBar.setProgress(loadedSize);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setId(11);
		seekBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar);
		
		divider6 = new ImageView(this);
		divider6.setImageResource(R.drawable.bluedivider);
		divider6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider6);
		
		textPositionX = new TextView(this);
		textPositionX.setText("X position: " + loadedXPosition);
		textPositionX.setTextSize(size);
		textPositionX.setTextColor(Color.WHITE);
		textPositionX.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(textPositionX);
		
		LinearLayout linear32 = new LinearLayout(this);
		linear32.setOrientation(LinearLayout.HORIZONTAL);
		linear32.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear32);
		
		minus2 = new Button(this);
		minus2.setText("-");
		minus2.setOnClickListener(this);
		minus2.setId(1002);
		linear32.addView(minus2);
		
		plus2 = new Button(this);
		plus2.setText("+");
		plus2.setOnClickListener(this);
		plus2.setId(1020);
		linear32.addView(plus2);
		
		// X position ranges from 0 to 400; its default from loadPrefs is 170.
		seekBar3 = new SeekBar(this);	
		seekBar3.setMax(400);
		seekBar3.setProgress(loadedXPosition);
		seekBar3.setOnSeekBarChangeListener(this);
		seekBar3.setId(33);
		seekBar3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar3);
		
		divider7 = new ImageView(this);
		divider7.setImageResource(R.drawable.bluedivider);
		divider7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider7);
		
		textYPosition = new TextView(this);
		textYPosition.setText("Y position: " + loadedYPosition);
		textYPosition.setTextSize(size);
		textYPosition.setTextColor(Color.WHITE);
		textYPosition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(textYPosition);
		
		LinearLayout linear33 = new LinearLayout(this);
		linear33.setOrientation(LinearLayout.HORIZONTAL);
		linear33.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear33);
		
		minus3 = new Button(this);
		minus3.setText("-");
		minus3.setOnClickListener(this);
		minus3.setId(1003);
		linear33.addView(minus3);
		
		plus3 = new Button(this);
		plus3.setText("+");
		plus3.setOnClickListener(this);
		plus3.setId(1030);
		linear33.addView(plus3);
		
		// Y position ranges from 0 to 220. Its id, 22, only matters to onProgressChanged.
		seekBar2 = new SeekBar(this);	
		seekBar2.setMax(220);
		seekBar2.setProgress(loadedYPosition);
		seekBar2.setOnSeekBarChangeListener(this);
		seekBar2.setId(22);
		seekBar2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar2);
		
		divider8 = new ImageView(this);
		divider8.setImageResource(R.drawable.bluedivider);
		divider8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider8);
		
		tAlpha = new TextView(this);
		// The bar's range of 0 to 100 holds the visibility value shown here as a percentage.
		tAlpha.setText("Text visibility: " + loadedAlpha + "%");		
		tAlpha.setTextSize(size);
		tAlpha.setTextColor(Color.WHITE);
		tAlpha.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(tAlpha);
		
		LinearLayout linear34 = new LinearLayout(this);
		linear34.setOrientation(LinearLayout.HORIZONTAL);
		linear34.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear34);
		
		minus4 = new Button(this);
		minus4.setText("-");
		minus4.setOnClickListener(this);
		minus4.setId(1004);
		linear34.addView(minus4);
		
		plus4 = new Button(this);
		plus4.setText("+");
		plus4.setOnClickListener(this);
		plus4.setId(1040);
		linear34.addView(plus4);
		
		seekBar7 = new SeekBar(this);	
		seekBar7.setMax(100);
		seekBar7.setProgress(loadedAlpha);
		seekBar7.setOnSeekBarChangeListener(this);
		seekBar7.setId(77);
		seekBar7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar7);
		
		divider9 = new ImageView(this);
		divider9.setImageResource(R.drawable.bluedivider);
		divider9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider9);
		
		shadowText = new TextView(this);
		// A shadow value of 0 is shown as OFF, the same rule onProgressChanged applies when the
		// bar moves.
		if(loadedShadow == 0){shadowText.setText("Shadow value: OFF");} else {shadowText.setText("Shadow value: " + loadedShadow);}
		shadowText.setTextSize(size);
		shadowText.setTextColor(Color.WHITE);
		shadowText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowText);
		
		LinearLayout linear35 = new LinearLayout(this);
		linear35.setOrientation(LinearLayout.HORIZONTAL);
		linear35.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear35);
		
		minus5 = new Button(this);
		minus5.setText("-");
		minus5.setOnClickListener(this);
		minus5.setId(1005);
		linear35.addView(minus5);
		
		plus5 = new Button(this);
		plus5.setText("+");
		plus5.setOnClickListener(this);
		plus5.setId(1050);
		linear35.addView(plus5);
		
		seekBar4 = new SeekBar(this);	
		// Shadow value ranges from 0 to 50, and 0 is the default.
		seekBar4.setMax(50);
		seekBar4.setProgress(loadedShadow);
		seekBar4.setOnSeekBarChangeListener(this);
		seekBar4.setId(44);
		seekBar4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar4);
		
		divider10 = new ImageView(this);
		divider10.setImageResource(R.drawable.bluedivider);
		divider10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider10);
		
		shadowXText = new TextView(this);
		shadowXText.setText("Shadow X position: " + loadedShadowX);
		shadowXText.setTextSize(size);
		shadowXText.setTextColor(Color.WHITE);
		shadowXText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowXText);
		
		LinearLayout linear36 = new LinearLayout(this);
		linear36.setOrientation(LinearLayout.HORIZONTAL);
		linear36.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear36);
		
		minus6 = new Button(this);
		minus6.setText("-");
		minus6.setOnClickListener(this);
		minus6.setId(1006);
		linear36.addView(minus6);
		
		plus6 = new Button(this);
		plus6.setText("+");
		plus6.setOnClickListener(this);
		plus6.setId(1060);
		linear36.addView(plus6);
		
		seekBar5 = new SeekBar(this);	
		// Shadow X and Y offsets each range from 0 to 100, with 20 as the default from loadPrefs.
		seekBar5.setMax(100);
		seekBar5.setProgress(loadedShadowX);
		seekBar5.setOnSeekBarChangeListener(this);
		seekBar5.setId(55);
		seekBar5.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar5);
		
		divider11 = new ImageView(this);
		divider11.setImageResource(R.drawable.bluedivider);
		divider11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider11);
		
		shadowYText = new TextView(this);
		shadowYText.setText("Shadow Y position: " + loadedShadowY);
		shadowYText.setTextSize(size);
		shadowYText.setTextColor(Color.WHITE);
		shadowYText.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowYText);
		
		LinearLayout linear37 = new LinearLayout(this);
		linear37.setOrientation(LinearLayout.HORIZONTAL);
		linear37.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		linear2.addView(linear37);
		
		minus7 = new Button(this);
		minus7.setText("-");
		minus7.setOnClickListener(this);
		minus7.setId(1007);
		linear37.addView(minus7);
		
		plus7 = new Button(this);
		plus7.setText("+");
		plus7.setOnClickListener(this);
		plus7.setId(1070);
		linear37.addView(plus7);
		
		seekBar6 = new SeekBar(this);	
		seekBar6.setMax(100);
		seekBar6.setProgress(loadedShadowY);
		seekBar6.setOnSeekBarChangeListener(this);
		seekBar6.setId(66);
		seekBar6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));		
		linear2.addView(seekBar6);
		
		divider12 = new ImageView(this);
		divider12.setImageResource(R.drawable.bluedivider);
		divider12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider12);

		editText1 = new EditText(this);
		editText1.setOnClickListener(this);
		editText1.addTextChangedListener(this);
		// The editor starts hidden. The Quote button toggles it through the visibility flag (0
		// hidden, 1 shown), and the format pickers hide it again and set the flag to 0.
		editText1.setVisibility(View.INVISIBLE);
		editText1.setHint("Type your text here..");
		if (loadedID == 1515)
		{
		editText1.setText(loadedText);
		}
		editText1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(editText1);
		
		divider13 = new ImageView(this);
		divider13.setImageResource(R.drawable.bluedivider);
		divider13.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider13);

		// Every control has already saved its value as it changed, so id 6 only closes the screen.
		Button saveButton = new Button(this);
		saveButton.setOnClickListener(this);
		saveButton.setId(6);
		saveButton.setText("Save and Exit");
		linear2.addView(saveButton);
		
		ImageView divider14 = new ImageView(this);
		divider14.setImageResource(R.drawable.bluedivider);
		divider14.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linear2.addView(divider14);
		
		// The root is set as content last, after every child has been added.
		this.setContentView(linear);
			
	}
	
	private void loadPrefs(){
		//read values from prefs
		prefs = getSharedPreferences("com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
		// Free text defaults to empty. setLayout copies it into the text field only when the
		// stored id is 1515.
		loadedText = prefs.getString("prefix_freetext1" + StartActivity.AppWidgetId, "");
		loadedID = prefs.getInt("prefix_clock1" + StartActivity.AppWidgetId, 200);
		loadedSize = prefs.getInt("prefix_size1" + StartActivity.AppWidgetId, 120);
		loadedColor= prefs.getInt("prefix_color1" + StartActivity.AppWidgetId, Color.BLACK);
		loadedFont= prefs.getInt("prefix_font1" + StartActivity.AppWidgetId, 9);
		loadedAlpha = prefs.getInt("prefix_alpha1" + StartActivity.AppWidgetId, 100);
		loadedShadow = prefs.getInt("prefix_shadow1" + StartActivity.AppWidgetId, 0);
		loadedShadowColor = prefs.getInt("prefix_shadow_color1" + StartActivity.AppWidgetId, Color.BLACK);
		loadedShadowX = prefs.getInt("saved_X1" + StartActivity.AppWidgetId, 20);
		loadedShadowY = prefs.getInt("saved_Y1" + StartActivity.AppWidgetId, 20);
		loadedYPosition = prefs.getInt("position_Y1" + StartActivity.AppWidgetId, 0);
		loadedXPosition = prefs.getInt("position_X1" + StartActivity.AppWidgetId, 170);
		loadedUnderline1 = prefs.getBoolean("underline1" + StartActivity.AppWidgetId, false);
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
		loadedID3 = prefs.getInt("prefix_clock3" + StartActivity.AppWidgetId, 39);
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
		loadedBackgroundColor= prefs.getInt("background_color" + StartActivity.AppWidgetId, Color.BLACK);
		// The background's alpha defaults to 0.
		loadedBackgroundAlpha = prefs.getInt("background_alpha" + StartActivity.AppWidgetId, 0);
	}
	public void updateView(){
	imageView.setImageBitmap(ImageBuilder.buildUpdate(TextFormatter.getTextByID(loadedID, loadedText, getAppContext()),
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
												loadedUnderline2));
	}
	
	/**
	 * Returns the activity itself, not the application context, so TextFormatter and ImageBuilder
	 * receive the activity.
	 */
	public Context getAppContext()
	{
		return this;
	}

	@Override
	public void onClick(View v) {		
		switch(v.getId()) {
			case 0:
				final Dialog dialogFont = new Dialog(this);
				dialogFont.setTitle("Select a font");
				// The sample text size is 30 sp, the unit setTextSize takes.
				int size = 30;
				// The sample text comes from the stored id. For free text (1515) the typed text is
				// used; for any other id, getTextByID is called with an empty free text.
				int textID = prefs.getInt("prefix_clock1" + StartActivity.AppWidgetId, 200);
				String texten;
				if (textID == 1515){texten = loadedText;} else {texten = TextFormatter.getTextByID(textID, "", this);}
				final TextView[] texts = new TextView[70];	
				ScrollView scroll = new ScrollView(this);
				final LinearLayout linearFont = new LinearLayout(this);
				linearFont.setOrientation(LinearLayout.VERTICAL);

			   
			    for(int i = 0; i < 70; i++){
			        texts[i] = new TextView(this);
			        texts[i].setText(texten);
			        texts[i].setPadding(20, 0, 0, 0);
			        texts[i].setTextSize(size);
			        // Sample i uses font number i+1, so fonts run from 1 to 70.
			        texts[i].setTypeface(MyTabHost.getTypeface(i+1, getApplicationContext()));
			        texts[i].setOnClickListener(this);
			        // The row's id is its index, which the click handler below reads back.
			        texts[i].setId(i);
			        linearFont.addView(texts[i]);
			        // This listener replaces the one set just above, because a view keeps only one
			        // click listener. Taps on samples therefore never reach the activity's
			        // onClick, where id 0 would reopen this dialog.
			        texts[i].setOnClickListener(new View.OnClickListener() {
			        	
			            @Override
			            public void onClick(View v) {
			            	// Tapping the third sample (id 2) saves and applies font 3, redraws,
			            	// then closes the dialog.
			            	final int i = v.getId();
			            	SaveFile.saveFont(i+1, ConfigureActivity.this, 1);
			            	loadedFont = i+1;
			            	updateView();
			                dialogFont.cancel();
			            }
			        });
			        
					ImageView divider = new ImageView(this);
					divider.setImageResource(R.drawable.bluedivider);
					divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					linearFont.addView(divider);
			    }
			    scroll.addView(linearFont);
				dialogFont.setContentView(scroll);
				dialogFont.show();
				
		        break;
			
			case 1:
				// Labels are built from the current time when the menu opens, each with a hint
				// such as (24 h) or (Hour). Only the row index is stored, so inserting or
				// reordering rows here changes which id each label saves.
				final String clock1 = TextFormatter.timeFormatter1.format(new Date()) + " (24 h)";
				final String clock2 = TextFormatter.timeFormatter2.format(new Date()) + " (12 h)";
				final String clock3 = TextFormatter.timeFormatter3.format(new Date()) + " (24 h)";

				final String clock4 = TextFormatter.timeFormatter4.format(new Date()) + " (12 h)";

				final String clock5 = TextFormatter.timeFormatter5.format(new Date()) + " (24 h)";
				final String clock6 = TextFormatter.timeFormatter6.format(new Date()) + " (12 h)";
				final String clock7 = TextFormatter.timeFormatter7.format(new Date()) + " (24 h)";
				final String clock8 = TextFormatter.timeFormatter8.format(new Date()) + " (12 h)";
				final String clock9 = TextFormatter.timeFormatter9.format(new Date()) + "(12 h)";
				final String clock10 = TextFormatter.timeFormatter10.format(new Date()) + " (12 h)";
				final String clock11 = TextFormatter.timeFormatter11.format(new Date()) + " (12 h)";
				final String clock12 = TextFormatter.timeFormatter12.format(new Date()) + " (12 h)";
				final String clock13 = TextFormatter.timeFormatter13.format(new Date()) + " (12 h)";
				final String clock14 = TextFormatter.timeFormatter14.format(new Date()) + " (12 h)";
				final String clock15 = "It's " + TextFormatter.timeFormatter15.format(new Date()) + " (24 h)";
				final String clock16 = "It's " + TextFormatter.timeFormatter16.format(new Date()) + " (12 h)";
				final String clock17 = "It's " + TextFormatter.timeFormatter17.format(new Date()) + " (12 h)";
				final String clock18 = "The time is " + TextFormatter.timeFormatter18.format(new Date()) + " (24 h)";
				final String clock19 = TextFormatter.timeFormatter19.format(new Date()) + " (AM/PM marker)";
				final String clock20 = TextFormatter.timeFormatter20.format(new Date()) + " (Timezone)";
				final String clock21 = TextFormatter.timeFormatter21.format(new Date()) + " (Hour)";
				final String clock22 = TextFormatter.timeFormatter22.format(new Date()) + " (Minute)";

				// 22 rows, so picks map to ids 200 to 221.
				CharSequence[] systemItem = new CharSequence[22];
				systemItem[0] = clock1;
				systemItem[1] = clock2;
				systemItem[2] = clock3;
				systemItem[3] = clock4;
				systemItem[4] = clock5;
				systemItem[5] = clock6;
				systemItem[6] = clock7;
				systemItem[7] = clock8;
				systemItem[8] = clock9;
				systemItem[9] = clock10;
				systemItem[10] = clock11;
				systemItem[11] = clock12;
				systemItem[12] = clock13;
				systemItem[13] = clock14;
				systemItem[14] = clock15;
				systemItem[15] = clock16;
				systemItem[16] = clock17;
				systemItem[17] = clock18;
				systemItem[18] = clock19;
				systemItem[19] = clock20;
				systemItem[20] = clock21;
				systemItem[21] = clock22;
				
				AlertDialog.Builder clockBuilder = new AlertDialog.Builder(this);
				clockBuilder.setTitle("Pick a format");
				clockBuilder.setItems(systemItem, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// Picking row 2, the third label, stores id 202.
				    	loadedID = item+200;	
			        	SaveFile.saveText(loadedID, ConfigureActivity.this, 1);
			        	updateView();
				        	
				    }
				});
				AlertDialog clockAlert = clockBuilder.create();
				clockAlert.show();
				// These lines run as soon as the menu opens, before any row is picked, so the free
				// text field is hidden even if the menu is dismissed without a choice.
				editText1.setVisibility(View.INVISIBLE);
				visibility = 0;
				
		        break;
		    
			case 2:
				// Each battery label is what TextFormatter renders for ids 300 to 320, so a row
				// shows exactly what its id will draw; row n maps back to 300 plus n.
				CharSequence[] systems = new CharSequence[21];
				systems[0] = TextFormatter.getTextByID(300, "", this);
				systems[1] = TextFormatter.getTextByID(301, "", this);
				systems[2] = TextFormatter.getTextByID(302, "", this);
				systems[3] = TextFormatter.getTextByID(303, "", this);
				systems[4] = TextFormatter.getTextByID(304, "", this);
				systems[5] = TextFormatter.getTextByID(305, "", this);
				systems[6] = TextFormatter.getTextByID(306, "", this);
				systems[7] = TextFormatter.getTextByID(307, "", this);
				systems[8] = TextFormatter.getTextByID(308, "", this);
				systems[9] = TextFormatter.getTextByID(309, "", this);
				systems[10] = TextFormatter.getTextByID(310, "", this);
				systems[11] = TextFormatter.getTextByID(311, "", this);
				systems[12] = TextFormatter.getTextByID(312, "", this);
				systems[13] = TextFormatter.getTextByID(313, "", this);
				systems[14] = TextFormatter.getTextByID(314, "", this);
				systems[15] = TextFormatter.getTextByID(315, "", this);
				systems[16] = TextFormatter.getTextByID(316, "", this);
				systems[17] = TextFormatter.getTextByID(317, "", this);
				systems[18] = TextFormatter.getTextByID(318, "", this);
				systems[19] = TextFormatter.getTextByID(319, "", this);
				systems[20] = TextFormatter.getTextByID(320, "", this);
				
				AlertDialog.Builder systemBuilder = new AlertDialog.Builder(this);
				systemBuilder.setTitle("Pick a format");
				systemBuilder.setItems(systems, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	loadedID = item+300;	
			        	SaveFile.saveText(loadedID, ConfigureActivity.this, 1);
			        	updateView();
				        	
				    }
				});
				AlertDialog systemAlert = systemBuilder.create();
				
				systemAlert.show();
				editText1.setVisibility(View.INVISIBLE);
				visibility = 0;
				
		        break;
			case 22:
				// The storage rows come from ids 500 to 513, 14 in all, and row n maps back to 500
				// plus n.
				CharSequence[] systems2 = new CharSequence[14];
				systems2[0] = TextFormatter.getTextByID(500, "", this);
				systems2[1] = TextFormatter.getTextByID(501, "", this);
				systems2[2] = TextFormatter.getTextByID(502, "", this);
				systems2[3] = TextFormatter.getTextByID(503, "", this);
				systems2[4] = TextFormatter.getTextByID(504, "", this);
				systems2[5] = TextFormatter.getTextByID(505, "", this);
				systems2[6] = TextFormatter.getTextByID(506, "", this);
				systems2[7] = TextFormatter.getTextByID(507, "", this);
				systems2[8] = TextFormatter.getTextByID(508, "", this);
				systems2[9] = TextFormatter.getTextByID(509, "", this);
				systems2[10] = TextFormatter.getTextByID(510, "", this);
				systems2[11] = TextFormatter.getTextByID(511, "", this);
				systems2[12] = TextFormatter.getTextByID(512, "", this);
				systems2[13] = TextFormatter.getTextByID(513, "", this);
				
				AlertDialog.Builder systemBuilder2 = new AlertDialog.Builder(this);
				systemBuilder2.setTitle("Pick a format");
				systemBuilder2.setItems(systems2, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	loadedID = item+500;	
			        	SaveFile.saveText(loadedID, ConfigureActivity.this, 1);
			        	updateView();
				        	
				    }
				});
				AlertDialog systemAlert2 = systemBuilder2.create();
				
				systemAlert2.show();
				editText1.setVisibility(View.INVISIBLE);
				visibility = 0;
				
		        break;
		        
			case 101:
				// 25 date labels; a picked row maps to ids 400 to 424. Some labels carry a hint or
				// a leading phrase that belongs only to the menu.
				String date1 = TextFormatter.dateFormatter1.format(new Date());
				String date2 = TextFormatter.dateFormatter2.format(new Date());
				String date3 = TextFormatter.dateFormatter3.format(new Date()) + " (Day in month)";
				String date4 = TextFormatter.dateFormatter4.format(new Date());
				String date5 = TextFormatter.dateFormatter5.format(new Date());
				String date6 = TextFormatter.dateFormatter6.format(new Date()) + " (Month)";
				String date7 = TextFormatter.dateFormatter7.format(new Date());
				String date8 = TextFormatter.dateFormatter8.format(new Date());
				String date9 = TextFormatter.dateFormatter9.format(new Date());
				String date10 = TextFormatter.dateFormatter10.format(new Date());
				String date11 = TextFormatter.dateFormatter11.format(new Date());
				String date12 = TextFormatter.dateFormatter12.format(new Date());
				String date13 = TextFormatter.dateFormatter13.format(new Date());
				String date14 = TextFormatter.dateFormatter14.format(new Date()) + " (Year)";
				String date15 = TextFormatter.dateFormatter15.format(new Date());
				String date16 = TextFormatter.dateFormatter16.format(new Date());
				String date17 = TextFormatter.dateFormatter17.format(new Date());
				String date18 = "It's " + TextFormatter.dateFormatter18.format(new Date());
				String date19 = "It's " + TextFormatter.dateFormatter19.format(new Date());
				String date20 = "It's " + TextFormatter.dateFormatter20.format(new Date());
				String date21 = "It's " + TextFormatter.dateFormatter21.format(new Date());
				String date22 = "It's week " + TextFormatter.dateFormatter22.format(new Date()) + " (Week)";
				String date23 = "w." + TextFormatter.dateFormatter23.format(new Date());
				String date24 = TextFormatter.dateFormatter24.format(new Date());
				String date25 = TextFormatter.dateFormatter25.format(new Date()) + " (Era)";

				
				CharSequence[] dateItem = new CharSequence[25];
				dateItem[0] = date1;
				dateItem[1] = date2;
				dateItem[2] = date3;
				dateItem[3] = date4;
				dateItem[4] = date5;
				dateItem[5] = date6;
				dateItem[6] = date7;
				dateItem[7] = date8;
				dateItem[8] = date9;
				dateItem[9] = date10;
				dateItem[10] = date11;
				dateItem[11] = date12;
				dateItem[12] = date13;
				dateItem[13] = date14;
				dateItem[14] = date15;
				dateItem[15] = date16;
				dateItem[16] = date17;
				dateItem[17] = date18;
				dateItem[18] = date19;
				dateItem[19] = date20;
				dateItem[20] = date21;
				dateItem[21] = date22;
				dateItem[22] = date23;
				dateItem[23] = date24;
				dateItem[24] = date25;

				AlertDialog.Builder dateBuilder = new AlertDialog.Builder(this);
				dateBuilder.setTitle("Pick a format");
				dateBuilder.setItems(dateItem, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// Picking row 24, the last, stores id 424.
				    	loadedID = item+400;	
			        	SaveFile.saveText(loadedID, ConfigureActivity.this, 1);
			        	updateView();
				        	
				    }
				});
				AlertDialog dateAlert = dateBuilder.create();
				dateAlert.show();
				editText1.setVisibility(View.INVISIBLE);
				visibility = 0;
			
		        break;
		    
			case 3:  
				if(visibility == 0){
					editText1.setVisibility(View.VISIBLE);
					visibility = 1;
					} else if(visibility == 1){
					visibility = 0;
					editText1.setVisibility(View.INVISIBLE);
					}
		        break;
		        
			case 4:  
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.WHITE, new OnAmbilWarnaListener() {
	                @Override
	                public void onOk(AmbilWarnaDialog dialog, int color) {
	                	loadedColor = color;
	                	SaveFile.saveColor(color, ConfigureActivity.this, 1);
	                	colorButton.setTextColor(color);
	                	updateView();
	                }
	                @Override
	                public void onCancel(AmbilWarnaDialog dialog) {
	                }
	            });
				dialog.show();
				
				 break;
				 
			case 5:  
				// Same flow as the text color, but for the shadow color and its own button.
				AmbilWarnaDialog dialogShadow = new AmbilWarnaDialog(this, Color.WHITE, new OnAmbilWarnaListener() {
	                @Override
	                public void onOk(AmbilWarnaDialog dialog, int color) {
	                	loadedShadowColor = color;
	                	SaveFile.saveShadowColor(color, ConfigureActivity.this, 1);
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
				finish();
				break;		
			
			// A minus or plus tap moves its bar by one. setProgress keeps the value within the
			// bar's range, so minus at 0 stays at 0. A real change calls onProgressChanged, which
			// saves and redraws just as a drag would.
			case 1001:
				seekBar.setProgress(seekBar.getProgress()-1);
				break;
			case 1002:
				seekBar3.setProgress(seekBar3.getProgress()-1);
				break;
			case 1003:
				seekBar2.setProgress(seekBar2.getProgress()-1);
				break;
			case 1004:
				seekBar7.setProgress(seekBar7.getProgress()-1);
				break;
			case 1005:
				seekBar4.setProgress(seekBar4.getProgress()-1);
				break;
			case 1006:
				seekBar5.setProgress(seekBar5.getProgress()-1);
				break;
			case 1007:
				seekBar6.setProgress(seekBar6.getProgress()-1);
				break;	
				
			case 1010:
				seekBar.setProgress(seekBar.getProgress()+1);
				break;
			case 1020:
				seekBar3.setProgress(seekBar3.getProgress()+1);
				break;
			case 1030:
				seekBar2.setProgress(seekBar2.getProgress()+1);
				break;
			case 1040:
				seekBar7.setProgress(seekBar7.getProgress()+1);
				break;
			case 1050:
				seekBar4.setProgress(seekBar4.getProgress()+1);
				break;
			case 1060:
				seekBar5.setProgress(seekBar5.getProgress()+1);
				break;
			case 1070:
				seekBar6.setProgress(seekBar6.getProgress()+1);
		}
		
	}
	/**
	 * Converts dp to pixels with rounding. At density 1.5, 5 dp gives 7.5; adding 0.5 makes 8.0,
	 * which truncates to 8.
	 */
	public int getDip(int dip) {
		float scale = getBaseContext().getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);

	}

	@Override
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		switch(seekBar.getId()){
		case 11:  
			loadedSize = progress;
			SaveFile.saveSize(loadedSize, this, 1);
			textSize.setText("Text size: " + loadedSize);
			updateView();
			break;
		case 22:  
			loadedYPosition = progress;
			SaveFile.saveYPosition(loadedYPosition, this, 1);
			textYPosition.setText("Y position: " + loadedYPosition);
			updateView();
			break;
		case 33:  
			loadedXPosition = progress;
			SaveFile.saveXPosition(loadedXPosition, this, 1);
			textPositionX.setText("X position: " + loadedXPosition);
			updateView();
			break;
		// Here the preview is redrawn before the label is updated, and a value of 0 shows OFF.
		case 44:  
			loadedShadow = progress;
			SaveFile.saveShadowSize(loadedShadow, this, 1);
			updateView();
			if (progress == 0)
			{
				shadowText.setText("Shadow value: OFF");
			} else {
			shadowText.setText("Shadow value: " + loadedShadow);
			}
			
			break;
			
		case 55:  
			loadedShadowX = progress;
			SaveFile.saveShadowX(loadedShadowX, this, 1);
			shadowXText.setText("Shadow X position: " + loadedShadowX);
			updateView();
			break;
			
		case 66:  
			loadedShadowY = progress;
			SaveFile.saveShadowY(loadedShadowY, this, 1);
			shadowYText.setText("Shadow Y position: " + loadedShadowY);
			updateView();
			break;
			
		case 77:  
			// The visibility value from 0 to 100 is stored as it is; only the label adds a percent
			// sign.
			loadedAlpha = progress;
			SaveFile.saveAlpha(loadedAlpha, this, 1);
			tAlpha.setText("Text visibility: " + loadedAlpha + "%");
			updateView();	 
			break;
		}

	}
	/**
	 * Of the TextWatcher callbacks, only onTextChanged does any work.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		SaveFile.saveText(1515, this, 1);
		loadedText = editText1.getText().toString();
		SaveFile.saveFreeText(loadedText, this, 1);
		loadedID = 1515;
		updateView();
		
	}
	/**
	 * Touch start and stop need no work, because onProgressChanged already saves each step.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
		{
			SaveFile.saveUnderline(true, this, 1);
			loadedUnderline1 = true;
			updateView();
		} else {
			SaveFile.saveUnderline(false, this, 1);
			loadedUnderline1 = false;
			updateView();
		}
		
	}
}

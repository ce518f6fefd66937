/*
 * Builds, in code, a settings screen for the second of three text slots that are drawn together
 * into one widget bitmap, and shows a live preview of that bitmap. loadPrefs reads the settings of
 * all three slots for the widget whose ID is StartActivity.AppWidgetId. setLayout turns the slot 2
 * values into initial control states. updateView redraws the preview through
 * ImageBuilder.buildUpdate. Each control handler writes one slot 2 value to a field, passes the
 * same value to a SaveFile method with slot number 2, then redraws, so the preview always reflects
 * the fields rather than anything reread from storage. loadPrefs has to run before setLayout,
 * because the controls read the loaded fields when they are created.
 */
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * One instance acts as the click, seek bar, text and checkbox listener for every control it
 * creates; the callbacks tell controls apart only by the ID set on each view in setLayout.
 */
public class ConfigureActivity2 extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextWatcher,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Each minus button has ID 1000 + n and the plus button beside it has ID 10n0, for example
	 * minus3 is 1003 and plus3 is 1030; onClick maps these to one step down or up on the matching
	 * seek bar.
	 */
	private Button clockButton, systemButton, systemButton2, freeTextButton,
			colorButton, shadowColorButton, fontButton, dateButton, plus1,
			plus2, plus3, plus4, plus5, plus6, plus7, minus1, minus2, minus3,
			minus4, minus5, minus6, minus7;

	/**
	 * Free text input for slot 2; it starts invisible and only the Quote button (ID 3) toggles it.
	 */
	private EditText editText1;

	/**
	 * Assigned in loadPrefs and read again by the font picker in onClick, so it is null until
	 * loadPrefs has run.
	 */
	SharedPreferences prefs;

	/**
	 * Fields ending in 2 hold slot 2, the only slot this screen edits; fields with no digit hold
	 * slot 1 and those ending in 3 hold slot 3, which are assigned only in loadPrefs and are
	 * passed unchanged to the preview.
	 */
	private int loadedID2, loadedFont2, loadedShadow2, loadedShadowColor2,
			loadedShadowX2;

	private int loadedShadowY2, loadedID, loadedSize, loadedColor, loadedFont,
			loadedAlpha, loadedShadow;

	/**
	 * Slot 1 underline flag, read from "underline1" and only forwarded to ImageBuilder.
	 */
	private boolean loadedUnderline1;

	private int loadedShadowColor, loadedShadowX, loadedShadowY,
			loadedYPosition, loadedXPosition, loadedID3, loadedSize2,
			loadedColor2;

	private int loadedSize3, loadedColor3, loadedFont3, loadedAlpha3,
			loadedShadow3, loadedShadowColor3, loadedShadowX3, loadedShadowY3;

	private int loadedYPosition2, loadedYPosition3, loadedXPosition2,
			loadedXPosition3, loadedAlpha2;

	/**
	 * Slot 2 underline checkbox; onCheckedChanged is its only listener.
	 */
	private CheckBox box;

	/**
	 * Value labels above each seek bar, rewritten by onProgressChanged so the text matches the
	 * bar's progress.
	 */
	private TextView textSize, textPositionX, textYPosition, tAlpha,
			shadowText, shadowXText, shadowYText;

	private boolean loadedUnderline2;

	/**
	 * Background settings shared by the whole bitmap; this screen only reads them and passes them
	 * to the preview.
	 */
	private int loadedBackgroundColor, loadedBackgroundAlpha;

	/**
	 * loadedText2 is the typed free text for slot 2; it is shown only when loadedID2 is 1515.
	 */
	private String loadedText, loadedText2;

	private ImageView imageView;

	/**
	 * Seek bar IDs: seekBar is 11 (size), seekBar2 is 22 (Y), seekBar3 is 33 (X), seekBar4 is 44
	 * (shadow), seekBar5 is 55 (shadow X), seekBar6 is 66 (shadow Y) and seekBar7 is 77
	 * (visibility); onProgressChanged switches on these IDs.
	 */
	SeekBar seekBar, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6,
			seekBar7;

	Bitmap theBitmap;

	/**
	 * Tracks whether editText1 is shown: 0 hidden, 1 shown. The format pickers reset it to 0
	 * whenever they hide the field.
	 */
	private int visibility = 0;

	/**
	 * Fallback values for loadPrefs when a key is missing; slot 2 and slot 3 use literal defaults
	 * for some keys instead, such as size 40 for slot 2.
	 */
	private static final int prefixClock = 200;
	private static final int prefixSize = 120;
	private static final int prefixColor = Color.BLACK;
	/**
	 * Font numbers run from 1 to 70, matching the font picker, which saves sample i as font i + 1.
	 */
	private static final int prefixFont = 9;
	private static final int prefixShadow = 0;
	private static final int prefixShadowColor = Color.BLACK;
	/**
	 * Visibility is kept as a percentage; 100 is also the maximum of the visibility seek bar.
	 */
	private static final int prefixAlpha = 100;
	private static final int prefixXShadow = 20;
	private static final int prefixYShadow = 20;

	/**
	 * Rereads every setting and redraws the preview each time the screen returns. imageView is
	 * non-null here because onCreate always runs before the first onResume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadPrefs();
		updateView();

	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before setLayout, which uses the loaded slot 2 fields for initial seek bar
		// progress, label text, checkbox state and free text.
		loadPrefs();

		// applyDimension multiplies dp by the screen density; at density 2.0 this gives 1000 by
		// 440 pixels for the preview.
		final int imageWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 500, getResources()
						.getDisplayMetrics()); // convert dpi to
												// pixels

		final int imageHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 220, getResources()
						.getDisplayMetrics());

		// Keeps the soft keyboard closed when the screen opens; the free text field only appears
		// after the Quote button is pressed.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 10 sp, the unit setTextSize takes, so not converted to pixels. It is passed to
		// setTextSize for every section label.
		final int size = 10;
		setLayout(imageWidth, imageHeight, size);

	}

	/**
	 * Creates every view in code: a fixed preview on top, then a scroll view holding the controls
	 * in screen order, each section separated by a divider image. The same size value is passed to
	 * setTextSize for each section label.
	 */
	private void setLayout(final int imageWidth, final int imageHeight,
			final int size) {

		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		imageView = new ImageView(this);

		LinearLayout.LayoutParams layParms = new LinearLayout.LayoutParams(
				imageWidth, imageHeight);
		// ID 4 is also used by colorButton, so a click on the preview goes to case 4 in onClick
		// and opens the text color picker.
		imageView.setId(4); // "imageview
		imageView.setOnClickListener(this);
		imageView.setLayoutParams(layParms);
		// Draws the first preview as soon as imageView exists; the preview reads the fields that
		// loadPrefs filled in.
		updateView();
		imageView.setBackgroundResource(R.drawable.trans);
		linear.addView(imageView);

		ImageView dividerView = new ImageView(this); // "divider"
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear.addView(dividerView);

		// ====================================================================
		ScrollView scroll = new ScrollView(this);
		linear.addView(scroll);

		LinearLayout linear2 = new LinearLayout(this);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		scroll.addView(linear2);

		TextView fontTextView = new TextView(this);
		fontTextView.setText("Fonts:");
		fontTextView.setTextSize(size);
		fontTextView.setTextColor(Color.WHITE);
		fontTextView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(fontTextView);

		// ID 0 opens the font picker. The picker's sample views also get IDs 0 to 69, but they use
		// their own click listener.
		fontButton = new Button(this); // "Font
		fontButton.setOnClickListener(this);
		fontButton.setId(0);
		fontButton.setText("Font");
		linear2.addView(fontButton);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		linear2.addView(dividerView);
		// =========================================================================
		TextView systemText = new TextView(this);
		systemText.setText("Text format:");
		systemText.setTextSize(size);
		systemText.setTextColor(Color.WHITE);
		systemText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(systemText);

		// Time, Date, Battery, Storage and Quote open pickers that choose an ID range for slot 2's
		// text: 200s, 400s, 300s and 500s, or 1515 for typed text.
		clockButton = new Button(this); // "clock button"
		clockButton.setOnClickListener(this);
		clockButton.setId(1);
		clockButton.setText("Time");
		linear2.addView(clockButton);

		dateButton = new Button(this); // "datebutton"
		dateButton.setOnClickListener(this);
		dateButton.setId(101);
		dateButton.setText("Date");
		linear2.addView(dateButton);

		systemButton = new Button(this);
		systemButton.setOnClickListener(this); // "system button"
		systemButton.setId(2);
		systemButton.setText("Battery");
		linear2.addView(systemButton);

		// Shares ID 22 with seekBar2. The two never meet because buttons report to onClick and
		// seek bars report to onProgressChanged.
		systemButton2 = new Button(this);
		systemButton2.setOnClickListener(this); // "system button"
		systemButton2.setId(22);
		systemButton2.setText("Storage");
		linear2.addView(systemButton2);

		freeTextButton = new Button(this); // "freetext button"
		freeTextButton.setOnClickListener(this);
		freeTextButton.setId(3);
		freeTextButton.setText("Quote");
		linear2.addView(freeTextButton);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);
		// =========================================================================
		TextView colorTextView = new TextView(this);
		colorTextView.setText("Color options:");
		colorTextView.setTextSize(size);
		colorTextView.setTextColor(Color.WHITE);
		colorTextView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(colorTextView);

		colorButton = new Button(this); // "color button"
		colorButton.setText("Text color");
		colorButton.setOnClickListener(this);
		colorButton.setId(4);
		linear2.addView(colorButton);

		shadowColorButton = new Button(this); // "shadowcolor button"
		shadowColorButton.setText("Shadow color");
		shadowColorButton.setOnClickListener(this);
		shadowColorButton.setId(5);
		linear2.addView(shadowColorButton);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);
		// =========================================================================
		LinearLayout underLine = new LinearLayout(this); // "underline layout"
		underLine.setOrientation(LinearLayout.HORIZONTAL);
		underLine.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(underLine);

		// textSize first holds the underline label; the field is reassigned a few steps later.
		textSize = new TextView(this);
		textSize.setText("Text underline:");
		textSize.setTextSize(size);
		textSize.setTextColor(Color.WHITE);
		textSize.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		underLine.addView(textSize);

		box = new CheckBox(this); // "checkbox"
		// The state is set before the listener is attached, so restoring a saved value does not
		// call onCheckedChanged and write it back.
		box.setChecked(loadedUnderline2);
		box.setOnCheckedChangeListener(this);

		underLine.addView(box);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// ==========================================================================
		textSize = new TextView(this);
		textSize.setText("Text size: " + loadedSize2);
		textSize.setTextSize(size);
		textSize.setTextColor(Color.WHITE);
		textSize.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textSize);

		LinearLayout linear3 = new LinearLayout(this);
		linear3.setOrientation(LinearLayout.HORIZONTAL);
		linear3.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear3);

		// The minus and plus buttons sit in their own row above the seek bar they step.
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

		seekBar = new SeekBar(this); // "Text size seekbar"

		// Size range is 0 to 300. Progress is set before the listener is attached, so restoring
		// the loaded value saves nothing.
		seekBar.setMax(300);
		seekBar.setProgress(loadedSize2);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setId(11);
		seekBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// ===================================================================
		textPositionX = new TextView(this);
		textPositionX.setText("X position: " + loadedXPosition2);
		textPositionX.setTextSize(size);
		textPositionX.setTextColor(Color.WHITE);
		textPositionX.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textPositionX);

		LinearLayout linear4 = new LinearLayout(this);
		linear4.setOrientation(LinearLayout.HORIZONTAL);
		linear4.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear4);

		minus2 = new Button(this);
		minus2.setText("-");
		minus2.setOnClickListener(this);
		minus2.setId(1002);
		linear4.addView(minus2);

		plus2 = new Button(this);
		plus2.setText("+");
		plus2.setOnClickListener(this);
		plus2.setId(1020);
		linear4.addView(plus2);

		seekBar3 = new SeekBar(this); // "textposition seekbar X"

		// X range is 0 to 400, compared with 0 to 220 for Y.
		seekBar3.setMax(400);
		seekBar3.setProgress(loadedXPosition2);
		seekBar3.setOnSeekBarChangeListener(this);
		seekBar3.setId(33);
		seekBar3.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar3);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// =========================================================================
		textYPosition = new TextView(this);
		textYPosition.setText("Y position: " + loadedYPosition2);
		textYPosition.setTextSize(size);
		textYPosition.setTextColor(Color.WHITE);
		textYPosition.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(textYPosition);

		LinearLayout linear7 = new LinearLayout(this);
		linear7.setOrientation(LinearLayout.HORIZONTAL);
		linear7.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear7);

		minus3 = new Button(this);
		minus3.setText("-");
		minus3.setOnClickListener(this);
		minus3.setId(1003);
		linear7.addView(minus3);

		plus3 = new Button(this);
		plus3.setText("+");
		plus3.setOnClickListener(this);
		plus3.setId(1030);
		linear7.addView(plus3);

		seekBar2 = new SeekBar(this); // "textposition Y's seekbar"

		// Y range is 0 to 220.
		seekBar2.setMax(220);
		seekBar2.setProgress(loadedYPosition2);
		seekBar2.setOnSeekBarChangeListener(this);
		seekBar2.setId(22);
		seekBar2.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar2);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// =======================================================================
		tAlpha = new TextView(this);
		tAlpha.setText("Text visibility: " + loadedAlpha2 + "%");
		tAlpha.setTextSize(size);
		tAlpha.setTextColor(Color.WHITE);
		tAlpha.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(tAlpha);

		LinearLayout linear8 = new LinearLayout(this);
		linear8.setOrientation(LinearLayout.HORIZONTAL);
		linear8.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear8);

		minus4 = new Button(this);
		minus4.setText("-");
		minus4.setOnClickListener(this);
		minus4.setId(1004);
		linear8.addView(minus4);

		plus4 = new Button(this);
		plus4.setText("+");
		plus4.setOnClickListener(this);
		plus4.setId(1040);
		linear8.addView(plus4);

		seekBar7 = new SeekBar(this); // "text visibility seekbar"
		// Visibility range is 0 to 100 and is shown as a percentage.
		seekBar7.setMax(100);
		seekBar7.setProgress(loadedAlpha2);
		seekBar7.setOnSeekBarChangeListener(this);
		seekBar7.setId(77);
		seekBar7.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar7);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);
		// ==================================================================
		shadowText = new TextView(this);
		// A shadow value of 0 is shown as OFF, the same rule onProgressChanged applies when the
		// bar moves.
		if (loadedShadow2 == 0)
			shadowText.setText("Shadow value: OFF");
		else
			shadowText.setText("Shadow value: " + loadedShadow2);
		shadowText.setTextSize(size);
		shadowText.setTextColor(Color.WHITE);
		shadowText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowText);

		LinearLayout linear9 = new LinearLayout(this);
		linear9.setOrientation(LinearLayout.HORIZONTAL);
		linear9.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear9);

		minus5 = new Button(this);
		minus5.setText("-");
		minus5.setOnClickListener(this);
		minus5.setId(1005);
		linear9.addView(minus5);

		plus5 = new Button(this);
		plus5.setText("+");
		plus5.setOnClickListener(this);
		plus5.setId(1050);
		linear9.addView(plus5);

		seekBar4 = new SeekBar(this); // "shadowsize"
		// Shadow range is 0 to 50; the shadow X and Y bars below each run from 0 to 100.
		seekBar4.setMax(50);
		seekBar4.setProgress(loadedShadow2);

		seekBar4.setOnSeekBarChangeListener(this);
		seekBar4.setId(44);
		seekBar4.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar4);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);
		// ===================================================================
		shadowXText = new TextView(this);
		shadowXText.setText("Shadow X position: " + loadedShadowX2);
		shadowXText.setTextSize(size);
		shadowXText.setTextColor(Color.WHITE);
		shadowXText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowXText);

		LinearLayout linear10 = new LinearLayout(this);
		linear10.setOrientation(LinearLayout.HORIZONTAL);
		linear10.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear10);

		minus6 = new Button(this);
		minus6.setText("-");
		minus6.setOnClickListener(this);
		minus6.setId(1006);
		linear10.addView(minus6);

		plus6 = new Button(this);
		plus6.setText("+");
		plus6.setOnClickListener(this);
		plus6.setId(1060);
		linear10.addView(plus6);

		seekBar5 = new SeekBar(this); // "shadowX seekbar"
		seekBar5.setMax(100);
		seekBar5.setProgress(loadedShadowX2);
		seekBar5.setOnSeekBarChangeListener(this);
		seekBar5.setId(55);
		seekBar5.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar5);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// ======================================================================

		shadowYText = new TextView(this);
		shadowYText.setText("Shadow Y position: " + loadedShadowY2);
		shadowYText.setTextSize(size);
		shadowYText.setTextColor(Color.WHITE);
		shadowYText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(shadowYText);

		LinearLayout linear11 = new LinearLayout(this);
		linear11.setOrientation(LinearLayout.HORIZONTAL);
		linear11.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linear2.addView(linear11);

		minus7 = new Button(this);
		minus7.setText("-");
		minus7.setOnClickListener(this);
		minus7.setId(1007);
		linear11.addView(minus7);

		plus7 = new Button(this);
		plus7.setText("+");
		plus7.setOnClickListener(this);
		plus7.setId(1070);
		linear11.addView(plus7);

		seekBar6 = new SeekBar(this); // "shadowY seekbar"
		seekBar6.setMax(100);
		seekBar6.setProgress(loadedShadowY2);
		seekBar6.setOnSeekBarChangeListener(this);
		seekBar6.setId(66);
		seekBar6.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(seekBar6);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// ================================================================
		editText1 = new EditText(this); // "editText"
		editText1.setOnClickListener(this);
		// The watcher is attached before setText below. Setting the text therefore runs
		// onTextChanged, but this only happens when the ID is already 1515, so it writes back the
		// values that were just loaded.
		editText1.addTextChangedListener(this);
		editText1.setVisibility(View.INVISIBLE);
		editText1.setHint("Type your text here..");
		if (loadedID2 == 1515)
			editText1.setText(loadedText2);

		editText1.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(editText1);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);
		// ================================================================
		Button exitBut = new Button(this); // "savebutton"
		exitBut.setOnClickListener(this);
		exitBut.setId(6);
		exitBut.setText("Save and Exit");
		linear2.addView(exitBut);

		dividerView = new ImageView(this);
		dividerView.setImageResource(R.drawable.purpledivider);
		dividerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linear2.addView(dividerView);

		// The outer layout, with the preview, divider and scroll view, becomes the whole window.
		setContentView(linear);
	}

	/**
	 * Opens one private preferences file and copies every setting of all three slots, plus the
	 * background, into fields. Nothing is saved here. Each key is built at call time, so a change
	 * to StartActivity.AppWidgetId takes effect on the next call.
	 */
	private void loadPrefs() {
		prefs = getSharedPreferences(
				"com.example.android.apis.appwidget.ExampleAppWidgetProvider",
				Context.MODE_PRIVATE);

		// Settings are kept per widget, with each key suffixed by StartActivity.AppWidgetId. For
		// example, "prefix_size2" for widget 7 is read from "prefix_size27". Slot 1, slot 2 and
		// slot 3 fields end in 1, 2 and 3.
		loadedText = prefs.getString("prefix_freetext1" + StartActivity.AppWidgetId, "");
		loadedID = prefs.getInt("prefix_clock1" + StartActivity.AppWidgetId, prefixClock);
		loadedSize = prefs.getInt("prefix_size1" + StartActivity.AppWidgetId, prefixSize);
		loadedColor = prefs.getInt("prefix_color1" + StartActivity.AppWidgetId, prefixColor);
		loadedFont = prefs.getInt("prefix_font1" + StartActivity.AppWidgetId, prefixFont);
		loadedAlpha = prefs.getInt("prefix_alpha1" + StartActivity.AppWidgetId, prefixAlpha);
		loadedShadow = prefs.getInt("prefix_shadow1" + StartActivity.AppWidgetId, prefixShadow);
		loadedShadowColor = prefs.getInt("prefix_shadow_color1" + StartActivity.AppWidgetId, prefixShadowColor);
		loadedShadowX = prefs.getInt("saved_X1" + StartActivity.AppWidgetId, prefixXShadow);
		loadedShadowY = prefs.getInt("saved_Y1" + StartActivity.AppWidgetId, prefixYShadow);
		// The defaults place slot 1 at Y 0, slot 2 at Y 100 and slot 3 at Y 160, all at X 170.
		loadedYPosition = prefs.getInt("position_Y1" + StartActivity.AppWidgetId, 0);
		loadedXPosition = prefs.getInt("position_X1" + StartActivity.AppWidgetId, 170);

		loadedUnderline1 = prefs.getBoolean("underline1" + StartActivity.AppWidgetId,
				false);

		loadedText2 = prefs.getString("prefix_freetext2" + StartActivity.AppWidgetId, "");
		// The default text ID 314 falls inside the 300 to 320 range offered by the Battery picker.
		loadedID2 = prefs.getInt("prefix_clock2" + StartActivity.AppWidgetId, 314);
		loadedSize2 = prefs.getInt("prefix_size2" + StartActivity.AppWidgetId, 40);
		loadedColor2 = prefs.getInt("prefix_color2" + StartActivity.AppWidgetId, prefixColor);
		loadedFont2 = prefs.getInt("prefix_font2" + StartActivity.AppWidgetId, 9);
		loadedAlpha2 = prefs.getInt("prefix_alpha2" + StartActivity.AppWidgetId,
				prefixAlpha);
		loadedShadow2 = prefs.getInt("prefix_shadow2" + StartActivity.AppWidgetId,
				prefixShadow);
		loadedShadowColor2 = prefs.getInt("prefix_shadow_color2" + StartActivity.AppWidgetId,
				prefixShadowColor);
		loadedShadowX2 = prefs.getInt("saved_X2" + StartActivity.AppWidgetId, prefixXShadow);
		loadedShadowY2 = prefs.getInt("saved_Y2" + StartActivity.AppWidgetId, prefixYShadow);
		loadedYPosition2 = prefs.getInt("position_Y2" + StartActivity.AppWidgetId, 100);
		loadedXPosition2 = prefs.getInt("position_X2" + StartActivity.AppWidgetId, 170);

		loadedUnderline2 = prefs.getBoolean("underline2" + StartActivity.AppWidgetId,
				false);

		// Slot 3 has no free text key; its ID 39 is handed to ImageBuilder directly instead of
		// through TextFormatter.
		loadedID3 = prefs.getInt("prefix_clock3" + StartActivity.AppWidgetId, 39);
		loadedSize3 = prefs.getInt("prefix_size3" + StartActivity.AppWidgetId, 120);
		loadedColor3 = prefs.getInt("prefix_color3" + StartActivity.AppWidgetId, prefixColor);
		loadedFont3 = prefs.getInt("prefix_font3" + StartActivity.AppWidgetId, 76);
		loadedAlpha3 = prefs.getInt("prefix_alpha3" + StartActivity.AppWidgetId, prefixAlpha);
		loadedShadow3 = prefs.getInt("prefix_shadow3" + StartActivity.AppWidgetId, prefixShadow);
		loadedShadowColor3 = prefs.getInt("prefix_shadow_color3" + StartActivity.AppWidgetId,
				prefixShadowColor);
		loadedShadowX3 = prefs.getInt("saved_X3" + StartActivity.AppWidgetId, prefixXShadow);
		loadedShadowY3 = prefs.getInt("saved_Y3" + StartActivity.AppWidgetId, prefixYShadow);
		loadedYPosition3 = prefs.getInt("position_Y3" + StartActivity.AppWidgetId, 160);
		loadedXPosition3 = prefs.getInt("position_X3" + StartActivity.AppWidgetId, 170);

		loadedBackgroundColor = prefs.getInt("background_color" + StartActivity.AppWidgetId,
				Color.BLACK);
		// Background alpha defaults to 0.
		loadedBackgroundAlpha = prefs.getInt("background_alpha" + StartActivity.AppWidgetId, 0);

	}

	/**
	 * Renders all three slots and the background into one bitmap and shows it in the preview. Slot
	 * 1 and slot 2 text are resolved here from an ID plus free text by TextFormatter, while slot 3
	 * passes its raw ID. Every argument is positional, and many are ints next to other ints, so a
	 * swapped pair still compiles and only shows up in the picture. imageView must exist before
	 * this is called.
	 */
	public void updateView() {
		imageView.setImageBitmap(ImageBuilder.buildUpdate(
				TextFormatter.getTextByID(loadedID, loadedText,
						getAppContext()), getAppContext(), loadedSize,
				loadedColor, loadedFont, loadedAlpha, loadedShadow,
				loadedShadowColor, loadedShadowX, loadedShadowY,
				loadedYPosition, loadedXPosition, loadedBackgroundAlpha,
				loadedBackgroundColor, loadedSize2, loadedColor2, loadedFont2,
				loadedAlpha2, loadedShadow2, loadedShadowColor2, loadedShadowX2,
				loadedShadowY2, loadedYPosition2, loadedXPosition2,
				TextFormatter.getTextByID(loadedID2, loadedText2,
						getAppContext()), loadedSize3, loadedColor3,
				loadedFont3, loadedID3, loadedAlpha3, loadedShadow3,
				loadedShadowColor3, loadedShadowX3, loadedShadowY3,
				loadedYPosition3, loadedXPosition3, loadedUnderline1,
				loadedUnderline2));

	}

	/**
	 * Returns the activity itself, which the formatter and ImageBuilder calls use as their
	 * Context.
	 */
	public Context getAppContext() {
		return this;
	}

	/**
	 * Dispatches on the clicked view's ID. Format pickers store loadedID2 as the list position
	 * plus a range base; color pickers store the chosen color; plus and minus IDs move a seek bar
	 * by one and leave the saving to onProgressChanged.
	 */
	@Override
//controls functionality of some settings - textsel, colorsel, fontsel, shadowsel
	public void onClick(View v) {

		switch (v.getId()) {
		case 0:
			
			// Declared final so the sample listeners below can close the dialog after a pick.
			final Dialog dialogFont = new Dialog(this);
			dialogFont.setTitle("Select a font");

			// 30 sp, the unit setTextSize takes, used as the text size of each font sample.
			final int size30 = 30;
			// The sample text is read from preferences, not from loadedID2, and falls back to 314
			// as loadPrefs does. For ID 1515 the typed free text is shown instead of a formatted
			// one.
			final int textID2 = prefs
					.getInt("prefix_clock2" + StartActivity.AppWidgetId, 314);
			String texten;
			if (textID2 == 1515)
				texten = loadedText2;
			else
				texten = TextFormatter.getTextByID(textID2, "", this);

			// One sample per font, 70 in all, each drawn in its own typeface with slot 2's current
			// text.
			TextView[] texts = new TextView[70];

			ScrollView scroll = new ScrollView(this);
			LinearLayout linearFont = new LinearLayout(this);
			linearFont.setOrientation(LinearLayout.VERTICAL);

			for (int i = 0; i < 70; i++) {

				texts[i] = new TextView(this); // "fonts"
				texts[i].setText(texten);
				texts[i].setPadding(20, 0, 0, 0);

				texts[i].setTextSize(size30);
				// Sample i is drawn with font number i + 1, so index 0 shows font 1.
				texts[i].setTypeface(MyTabHost.getTypeface(i + 1,
						getApplicationContext()));
				texts[i].setOnClickListener(this);
				texts[i].setId(i);
				linearFont.addView(texts[i]);
				// This replaces the listener set just above, since a View holds one click
				// listener. The view's ID gives the index back, so tapping the third sample (i =
				// 2) saves font 3.
				texts[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						int i = v.getId();
						SaveFile.saveFont(i + 1, ConfigureActivity2.this, 2);

						// The field is updated as well as saved so that updateView draws the new
						// font at once, without reloading preferences.
						loadedFont2 = i + 1;
						updateView();
						dialogFont.cancel();

					}

				});
				ImageView divider = new ImageView(this);
				divider.setImageResource(R.drawable.purpledivider);
				divider.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				linearFont.addView(divider);

			}
			scroll.addView(linearFont);
			dialogFont.setContentView(scroll);

			dialogFont.show();

			break;
		case 1:
			// Each entry formats the current time with one of TextFormatter's 22 time formats, so
			// the list shows real examples.
			String mDateString1 = TextFormatter.timeFormatter1.format(new java.util.Date());
			String mDateString2 = TextFormatter.timeFormatter2.format(new java.util.Date());
			String mDateString3 = TextFormatter.timeFormatter3.format(new java.util.Date());
			String mDateString4 = TextFormatter.timeFormatter4.format(new java.util.Date());

			String mDateString5 = TextFormatter.timeFormatter5.format(new java.util.Date());
			String mDateString6 = TextFormatter.timeFormatter6.format(new java.util.Date());

			String mDateString7 = TextFormatter.timeFormatter7.format(new java.util.Date());
			String mDateString8 = TextFormatter.timeFormatter8.format(new java.util.Date());

			String mDateString9 = TextFormatter.timeFormatter9.format(new java.util.Date());
			String mDateString10 = TextFormatter.timeFormatter10.format(new java.util.Date());

			String mDateString11 = TextFormatter.timeFormatter11.format(new java.util.Date());
			String mDateString12 = TextFormatter.timeFormatter12.format(new java.util.Date());

			String mDateString13 = TextFormatter.timeFormatter13.format(new java.util.Date());
			String mDateString14 = TextFormatter.timeFormatter14.format(new java.util.Date());

			String mDateString15 = TextFormatter.timeFormatter15.format(new java.util.Date());
			String mDateString16 = TextFormatter.timeFormatter16.format(new java.util.Date());

			String mDateString17 = TextFormatter.timeFormatter17.format(new java.util.Date());
			String mDateString18 = TextFormatter.timeFormatter18.format(new java.util.Date());

			String mDateString19 = TextFormatter.timeFormatter19.format(new java.util.Date());
			String mDateString20 = TextFormatter.timeFormatter20.format(new java.util.Date());

			String mDateString21 = TextFormatter.timeFormatter21.format(new java.util.Date());
			String mDateString22 = TextFormatter.timeFormatter22.format(new java.util.Date());

			// The suffixes only label the menu; what gets stored is the list position, not these
			// strings.
			mDateString1 = mDateString1 + " (24 h)";
			mDateString2 = mDateString2 + " (12 h)";
			mDateString3 = mDateString3 + " (24 h)";
			mDateString4 = mDateString4 + " (12 h)";
			mDateString5 = mDateString5 + " (24 h)";
			mDateString6 = mDateString6 + " (12 h)";
			mDateString7 = mDateString7 + " (24 h)";
			mDateString8 = mDateString8 + " (12 h)";
			mDateString9 = mDateString9 + "(12 h)";
			mDateString10 = mDateString10 + " (12 h)";
			mDateString11 = mDateString11 + " (12 h)";
			mDateString12 = mDateString12 + " (12 h)";
			mDateString13 = mDateString13 + " (12 h)";
			mDateString14 = mDateString14 + " (12 h)";
			mDateString15 = "It's " + mDateString15 + " (24 h)";
			mDateString16 = "It's " + mDateString16 + " (12 h)";
			mDateString17 = "It's " + mDateString17 + " (12 h)";
			mDateString18 = "The time is " + mDateString18 + " (24 h)";
			mDateString19 = mDateString19 + " (AM/PM marker)";
			mDateString20 = mDateString20 + " (Timezone)";
			mDateString21 = mDateString21 + " (Hour)";
			mDateString22 = mDateString22 + " (Minute)";

			// The order of this array fixes the stored ID: entry n becomes ID 200 + n.
			CharSequence[] systemItem = { mDateString1, mDateString2,
					mDateString3, mDateString4, mDateString5, mDateString6,
					mDateString7, mDateString8, mDateString9, mDateString10,
					mDateString11, mDateString12, mDateString13, mDateString14,
					mDateString15, mDateString16, mDateString17, mDateString18,
					mDateString19, mDateString20, mDateString21, mDateString22 };
			AlertDialog.Builder clockBuilder = new AlertDialog.Builder(this);
			clockBuilder.setTitle("Select a format");
			clockBuilder.setItems(systemItem,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Picking the fourth entry (item 3, a 12 h format) stores ID 203. Any
							// typed text stays in loadedText2 but is no longer shown.
							loadedID2 = item + 200;
							SaveFile.saveText(loadedID2,
									ConfigureActivity2.this, 2);
							updateView();

						}
					});

			AlertDialog alertClock = clockBuilder.create();
			alertClock.show();
			// show does not wait for a choice, so the free text field is hidden as soon as the
			// list opens, even if it is dismissed without a pick.
			editText1.setVisibility(View.INVISIBLE);
			visibility = 0;
			break;
		case 2:
			// The 21 battery entries are labelled by formatting IDs 300 to 320 themselves, so each
			// label previews exactly what that ID will draw.
			CharSequence[] systems = {
					TextFormatter.getTextByID(300, "", this),
					TextFormatter.getTextByID(301, "", this),
					TextFormatter.getTextByID(302, "", this),
					TextFormatter.getTextByID(303, "", this),
					TextFormatter.getTextByID(304, "", this),
					TextFormatter.getTextByID(305, "", this),
					TextFormatter.getTextByID(306, "", this),
					TextFormatter.getTextByID(307, "", this),
					TextFormatter.getTextByID(308, "", this),
					TextFormatter.getTextByID(309, "", this),
					TextFormatter.getTextByID(310, "", this),
					TextFormatter.getTextByID(311, "", this),
					TextFormatter.getTextByID(312, "", this),
					TextFormatter.getTextByID(313, "", this),
					TextFormatter.getTextByID(314, "", this),
					TextFormatter.getTextByID(315, "", this),
					TextFormatter.getTextByID(316, "", this),
					TextFormatter.getTextByID(317, "", this),
					TextFormatter.getTextByID(318, "", this),
					TextFormatter.getTextByID(319, "", this),
					TextFormatter.getTextByID(320, "", this) };
			AlertDialog.Builder systemBuilder = new AlertDialog.Builder(this);
			systemBuilder.setTitle("Pick a format");
			systemBuilder.setItems(systems,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Entry n stores ID 300 + n, for example the fifteenth entry (item 14)
							// stores 314, the slot 2 default.
							loadedID2 = item + 300;
							SaveFile.saveText(loadedID2,
									ConfigureActivity2.this, 2);
							updateView();

						}
					});

			AlertDialog alertSystem = systemBuilder.create();
			alertSystem.show();
			editText1.setVisibility(View.INVISIBLE);
			visibility = 0;
			break;
		case 22:
			// The 14 storage entries cover IDs 500 to 513, labelled the same way.
			CharSequence[] systems2 = {
					TextFormatter.getTextByID(500, "", this),
					TextFormatter.getTextByID(501, "", this),
					TextFormatter.getTextByID(502, "", this),
					TextFormatter.getTextByID(503, "", this),
					TextFormatter.getTextByID(504, "", this),
					TextFormatter.getTextByID(505, "", this),
					TextFormatter.getTextByID(506, "", this),
					TextFormatter.getTextByID(507, "", this),
					TextFormatter.getTextByID(508, "", this),
					TextFormatter.getTextByID(509, "", this),
					TextFormatter.getTextByID(510, "", this),
					TextFormatter.getTextByID(511, "", this),
					TextFormatter.getTextByID(512, "", this),
					TextFormatter.getTextByID(513, "", this) };
			AlertDialog.Builder systemBuilder2 = new AlertDialog.Builder(this);
			systemBuilder2.setTitle("Pick a format");
			systemBuilder2.setItems(systems2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Entry n stores ID 500 + n.
							loadedID2 = item + 500;
							SaveFile.saveText(loadedID2,
									ConfigureActivity2.this, 2);
							updateView();

						}
					});

			AlertDialog alertSystem2 = systemBuilder2.create();
			alertSystem2.show();
			editText1.setVisibility(View.INVISIBLE);
			visibility = 0;
			break;

		case 3:
			// 0 means hidden and 1 means shown. The format pickers hide the field and set it to 0.
			if (visibility == 0) {
				// Showing the field does not change loadedID2; slot 2 switches to free text only
				// once typing calls onTextChanged.
				editText1.setVisibility(View.VISIBLE);
				visibility = 1;
			} else if (visibility == 1) {
				visibility = 0;
				editText1.setVisibility(View.INVISIBLE);
			}
			break;
		case 4:
			// The picker always opens on white, not on the slot's current color.
			new AmbilWarnaDialog(this, Color.WHITE,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							loadedColor2 = color;
							SaveFile.saveColor(color, ConfigureActivity2.this,
									2);
							// Tints the button's own label with the chosen color as a reminder of
							// the pick; a cancel leaves everything unchanged.
							colorButton.setTextColor(color);
							updateView();

						}

						public void onCancel(AmbilWarnaDialog dialog) {

						}
					}).show();
			break;
		case 5:

			new AmbilWarnaDialog(this, Color.WHITE,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialogShadow,
								int colorShadow) {

							// Same flow as the text color, but for the shadow color of slot 2.
							loadedShadowColor2 = colorShadow;
							SaveFile.saveShadowColor(colorShadow,
									ConfigureActivity2.this, 2);

							shadowColorButton.setTextColor(colorShadow);
							updateView();

						}

						public void onCancel(AmbilWarnaDialog dialogShadow) {
						}
					}).show();
			break;
		case 6:
			finish();
			break;

		case 101:
			// Each of the 25 entries formats the current date with one of TextFormatter's date
			// formats; only some get an explanatory prefix or suffix below.
			String mDate1 = TextFormatter.dateFormatter1.format(new java.util.Date());
			String mDate2 = TextFormatter.dateFormatter2.format(new java.util.Date());
			String mDate3 = TextFormatter.dateFormatter3.format(new java.util.Date());
			String mDate4 = TextFormatter.dateFormatter4.format(new java.util.Date());
			String mDate5 = TextFormatter.dateFormatter5.format(new java.util.Date());
			String mDate6 = TextFormatter.dateFormatter6.format(new java.util.Date());
			String mDate7 = TextFormatter.dateFormatter7.format(new java.util.Date());
			String mDate8 = TextFormatter.dateFormatter8.format(new java.util.Date());
			String mDate9 = TextFormatter.dateFormatter9.format(new java.util.Date());
			String mDate10 = TextFormatter.dateFormatter10.format(new java.util.Date());
			String mDate11 = TextFormatter.dateFormatter11.format(new java.util.Date());
			String mDate12 = TextFormatter.dateFormatter12.format(new java.util.Date());
			String mDate13 = TextFormatter.dateFormatter13.format(new java.util.Date());
			String mDate14 = TextFormatter.dateFormatter14.format(new java.util.Date());
			String mDate15 = TextFormatter.dateFormatter15.format(new java.util.Date());
			String mDate16 = TextFormatter.dateFormatter16.format(new java.util.Date());
			String mDate17 = TextFormatter.dateFormatter17.format(new java.util.Date());
			String mDate18 = TextFormatter.dateFormatter18.format(new java.util.Date());
			String mDate19 = TextFormatter.dateFormatter19.format(new java.util.Date());
			String mDate20 = TextFormatter.dateFormatter20.format(new java.util.Date());
			String mDate21 = TextFormatter.dateFormatter21.format(new java.util.Date());
			String mDate22 = TextFormatter.dateFormatter22.format(new java.util.Date());
			String mDate23 = TextFormatter.dateFormatter23.format(new java.util.Date());
			String mDate24 = TextFormatter.dateFormatter24.format(new java.util.Date());
			String mDate25 = TextFormatter.dateFormatter25.format(new java.util.Date());

			mDate3 = mDate3 + " (Day in month)";
			mDate6 = mDate6 + " (Month)";
			mDate14 = mDate14 + " (Year)";
			mDate18 = "It's " + mDate18;
			mDate19 = "It's " + mDate19;
			mDate20 = "It's " + mDate20;
			mDate21 = "It's " + mDate21;
			mDate22 = "It's week " + mDate22 + " (Week)";
			mDate23 = "w." + mDate23;
			mDate25 = mDate25 + " (Era)";

			CharSequence[] dateItem = { mDate1, mDate2, mDate3, mDate4, mDate5,
					mDate6, mDate7, mDate8, mDate9, mDate10, mDate11, mDate12,
					mDate13, mDate14, mDate15, mDate16, mDate17, mDate18,
					mDate19, mDate20, mDate21, mDate22, mDate23, mDate24,
					mDate25 };

			AlertDialog.Builder dateBuilder = new AlertDialog.Builder(this);
			dateBuilder.setTitle("Pick a format");
			dateBuilder.setItems(dateItem, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// The 25 entries give IDs 400 to 424, set by position in dateItem.
					loadedID2 = item + 400;
					SaveFile.saveText(loadedID2, ConfigureActivity2.this, 2);
					updateView();

				}
			});
			AlertDialog alertDate = dateBuilder.create();
			alertDate.show();
			editText1.setVisibility(View.INVISIBLE);
			visibility = 0;
			break;
		
		// Steps go through setProgress, which keeps the value within 0 and the bar's maximum and
		// calls onProgressChanged only when the value changes. A minus at 0 therefore does
		// nothing, and a plus on the size bar at 300 leaves it at 300 and saves nothing.
		case 1001:
			seekBar.setProgress(seekBar.getProgress() -1);
			break;
		case 1002:
			seekBar3.setProgress(seekBar3.getProgress() -1);
			break;
		case 1003:
			seekBar2.setProgress(seekBar2.getProgress() -1);
			break;
			
		case 1004:
			seekBar7.setProgress(seekBar7.getProgress() -1);
			break;
		case 1005:
			seekBar4.setProgress(seekBar4.getProgress() -1);
			break;
		case 1006:
			seekBar5.setProgress(seekBar5.getProgress() -1);
			break;
		case 1007:
			seekBar6.setProgress(seekBar6.getProgress() -1);
			break;
		case 1010:
			seekBar.setProgress(seekBar.getProgress() +1);
			break;
		
		case 1020:
			seekBar3.setProgress(seekBar3.getProgress() +1);
			break;
		case 1030:
			seekBar2.setProgress(seekBar2.getProgress() +1);
			break;
			
		case 1040:
			seekBar7.setProgress(seekBar7.getProgress() +1);
			break;
		case 1050:
			seekBar4.setProgress(seekBar4.getProgress() +1);
			break;
		case 1060:
			seekBar5.setProgress(seekBar5.getProgress() +1);
			break;
		case 1070:
			seekBar6.setProgress(seekBar6.getProgress() +1);
			break;
			
		}
	}

	/**
	 * Called for user drags and for setProgress from the plus and minus buttons. Each case updates
	 * the field, saves it for slot 2, refreshes the label and redraws, so a drag saves every value
	 * it passes through.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		switch (seekBar.getId()) {
		case 11:
			loadedSize2 = progress;
			SaveFile.saveSize(progress, ConfigureActivity2.this, 2);
			textSize.setText("Text size: " + progress);
			updateView();
			break;
		case 22:
			loadedYPosition2 = progress;
			SaveFile.saveYPosition(progress, ConfigureActivity2.this, 2);
			textYPosition.setText("Y position: " + progress);
			updateView();
			break;
		case 33:
			loadedXPosition2 = progress;
			SaveFile.saveXPosition(progress, ConfigureActivity2.this, 2);
			textPositionX.setText("X position: " + progress);
			updateView();
			break;
		case 44:
			loadedShadow2 = progress;
			SaveFile.saveShadowSize(progress, ConfigureActivity2.this, 2);
			updateView();
			// Progress 0 is labelled OFF, matching the label text set in setLayout.
			if (progress == 0)
				shadowText.setText("Shadow value: OFF");
			else
				shadowText.setText("Shadow value: " + progress);
			break;
		case 55:
			loadedShadowX2 = progress;
			SaveFile.saveShadowX(progress, ConfigureActivity2.this, 2);
			shadowXText.setText("Shadow X position: " + progress);
			updateView();
			break;
		case 66:
			loadedShadowY2 = progress;
			SaveFile.saveShadowY(progress, ConfigureActivity2.this, 2);
			shadowYText.setText("Shadow Y position: " + progress);
			updateView();
			break;
		case 77:
			loadedAlpha2 = progress;
			SaveFile.saveAlpha(progress, ConfigureActivity2.this, 2);
			tAlpha.setText("Text visibility: " + progress + "%");
			updateView();
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Runs on every edit, including deleting all the text, which leaves slot 2 on ID 1515 with an
	 * empty string. Both the ID and the text are saved each time, so typing switches slot 2 from
	 * any chosen format to free text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		SaveFile.saveText(1515, ConfigureActivity2.this, 2);
		// The text is read from editText1 rather than s; both hold the field's current content.
		loadedText2 = editText1.getText().toString();
		loadedID2 = 1515;
		SaveFile.saveFreeText(loadedText2, ConfigureActivity2.this, 2);
		updateView();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Both branches save the new state for slot 2, copy it to loadedUnderline2 and redraw,
	 * differing only in the value.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SaveFile.saveUnderline(true, ConfigureActivity2.this, 2);
			loadedUnderline2 = true;
			updateView();
		} else {
			SaveFile.saveUnderline(false, ConfigureActivity2.this, 2);
			loadedUnderline2 = false;
			updateView();
		}
	}
}

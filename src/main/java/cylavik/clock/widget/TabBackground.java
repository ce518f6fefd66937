/*
 * Provides the background settings screen for one widget. It loads every stored setting for the
 * widget into fields, draws a preview bitmap from them with ImageBuilder.buildUpdate, and lets the
 * user change the background's visibility (0–100) and color. Each change is committed to
 * SharedPreferences at once, the matching field is updated and the preview is redrawn, so leaving
 * the screen needs no separate save. Preference keys end with StartActivity.AppWidgetId, which
 * StartActivity must have set first. onResume reloads everything, so values written elsewhere
 * while this screen was paused show up in the preview.
 */
package cylavik.clock.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class TabBackground extends Activity implements View.OnClickListener,
      SeekBar.OnSeekBarChangeListener {
	/**
	 * Preferences file opened by loadPrefs; the save methods open their own editors on the same
	 * file instead of using this field.
	 */
	SharedPreferences prefs;
	/**
	 * The ids set on these buttons in setLayout (1001 minus, 1010 plus, 5 color) are the case
	 * labels onClick switches on.
	 */
	private Button linkButton,mailButton,paulButton,colorButton,plus1,minus1;
	SeekBar seekBar1,seekBar2;
	Bitmap theBitmap;
	/**
	 * Label above the visibility bar; onProgressChanged rewrites it with each new percentage.
	 */
	private TextView bAlpha;
		  /**
		   * Also runs after onCreate on first start, so preferences are read twice then. On later
		   * resumes it picks up changes committed while the screen was paused, then redraws the
		   * preview.
		   */
		  @Override
			public void onResume() {
				super.onResume();
				loadPrefs();
				updateView();	
			}

		
		
		@Override
		public void onCreate(final Bundle icicle) {
			super.onCreate(icicle);
			// Keeps the soft keyboard closed when the screen opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			// Must run before setLayout, which calls updateView and sets the bar and label from
			// these fields.
			loadPrefs();
			
			// The labels' text size in sp, the unit setTextSize takes, so it is not converted.
			int textThird = 10;
			// Converts the preview size from dp to pixels; at density 2.0 it is 1000 x 440 px. The
			// cast drops any fraction.
			int previewX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getResources()
					.getDisplayMetrics());
			int previewY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources()
					.getDisplayMetrics());
			setLayout(textThird,previewX,previewY);
			

		
		}
		
		  /**
		   * Cached copies of the three text blocks' settings and of the background's. loadPrefs
		   * fills them and updateView reads them; each matches the preference key it is loaded
		   * from in loadPrefs.
		   */
		  private int loadedSize , loadedColor ,
	  			 loadedFont ,loadedID , loadedAlpha ,
	  			 loadedShadow , loadedShadowColor , loadedShadowX ,
	  			  loadedShadowY , loadedYPosition , loadedXPosition , 
	  			 loadedSize2 , loadedColor2 ,
	  			 loadedFont2 ,loadedID2 , loadedAlpha2 ,
	  			 loadedShadow2, loadedShadowColor2 , loadedShadowX2 ,
	  			  loadedShadowY2 , loadedYPosition2 , loadedXPosition2, loadedID3, loadedSize3, loadedColor3, loadedFont3, loadedAlpha3, loadedShadow3, loadedShadowColor3, loadedShadowX3, loadedShadowY3, loadedYPosition3, loadedXPosition3, 
	  			loadedBackgroundColor,loadedBackgroundAlpha;	
	 		private String loadedText , loadedText2;
	 		private boolean loadedUnderline1, loadedUnderline2;
		
		/**
		 * Builds the whole view tree in code: a vertical root holding the preview, a divider and a
		 * scroll view with all the controls.
		 */
		private void setLayout(int textThird, int previewX, int previewY) {
			LinearLayout linear2 = new LinearLayout(this);
			linear2.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			linear2.setLayoutParams(params111);
			// Created and sized before the updateView call below, since updateView draws into it.
			imageView = new ImageView(this);
			
			LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(previewX,
					previewY);
			// Shares id 5 with colorButton, so tapping the preview also opens the color dialog.
			imageView.setId(5);
			imageView.setOnClickListener(this);
			imageView.setBackgroundResource(R.drawable.trans);
			imageView.setLayoutParams(params11);
			updateView();
			linear2.addView(imageView);
			
			
			ImageView divider5 = new ImageView(this);
			divider5.setImageResource(R.drawable.greendivider);
			ViewGroup.LayoutParams params312 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			divider5.setLayoutParams(params312);
			linear2.addView(divider5);
			
			
			// A ScrollView takes only one direct child, so all controls go into the inner layout
			// added next.
			ScrollView theScrollView= new ScrollView(this);
			linear2.addView(theScrollView);
			
			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams params32 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
			linear.setLayoutParams(params32);
			
			theScrollView.addView(linear);
			bAlpha=new TextView (this);
			// Shows the stored value before any drag; onProgressChanged keeps it in step
			// afterwards.
			bAlpha.setText("Background visibility: "+loadedBackgroundAlpha+"%");
			bAlpha.setTextSize(textThird);
			bAlpha.setTextColor(Color.WHITE);
			ViewGroup.LayoutParams bParams5 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bAlpha.setLayoutParams(bParams5);
			linear.addView(bAlpha);
			
			LinearLayout linear3 = new LinearLayout(this);
			linear3.setOrientation(LinearLayout.HORIZONTAL);
			ViewGroup.LayoutParams params33 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			linear3.setLayoutParams(params33);
			linear.addView(linear3);
			
			
			// The minus and plus buttons only move seekBar2 by one step; the save and redraw
			// happen in onProgressChanged.
			minus1=new Button(TabBackground.this);
			minus1.setText("-");
			minus1.setOnClickListener(this);
			minus1.setId(1001);
			linear3.addView(minus1);
			
			
			plus1=new Button(TabBackground.this);
			plus1.setText("+");
			plus1.setOnClickListener(this);
			plus1.setId(1010);
			
			linear3.addView(plus1);
			
			
				
			seekBar2 = new SeekBar(TabBackground.this);
			// With a maximum of 100 the progress is the visibility percentage, so values stored
			// through this bar stay within 0–100.
			seekBar2.setMax(100);
			// Set before the listener below, so this initial value does not fire onProgressChanged
			// and is not written back.
			seekBar2.setProgress(loadedBackgroundAlpha);
			seekBar2.setOnSeekBarChangeListener(this);
			seekBar2.setId(47);
					
			ViewGroup.LayoutParams params5 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			seekBar2.setLayoutParams(params5);
			linear.addView(seekBar2);
			
			
			ImageView divider = new ImageView(this);
			divider.setImageResource(R.drawable.greendivider);
			divider.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(divider);
			
			
			
			TextView bColorText = new TextView(this);
			bColorText.setText("Background color:");
			bColorText.setTextColor(Color.WHITE);
			bColorText.setTextSize(textThird);
			linear.addView(bColorText);
			
			colorButton = new Button(TabBackground.this);
			colorButton.setText("Select color");
			colorButton.setOnClickListener(this);
			// Same id as imageView; both reach case 5 in onClick.
			colorButton.setId(5);
			linear.addView(colorButton);
		
			
			ImageView divider4 = new ImageView(this);
			divider4.setImageResource(R.drawable.greendivider);
			divider4.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(divider4);
			
			
			TextView otherText = new TextView(this);
			otherText.setText("Other:");
			otherText.setTextColor(Color.WHITE);
			otherText.setTextSize(textThird);
			linear.addView(otherText);
	
			linkButton = new Button(TabBackground.this);
			linkButton.setText("Rate My Widget!");
			linkButton.setOnClickListener(this);
			linkButton.setId(6);
			linear.addView(linkButton);
			
			mailButton = new Button(TabBackground.this);
			mailButton.setText("Feedback/Questions");
			mailButton.setOnClickListener(this);
			mailButton.setId(7);
			linear.addView(mailButton);
			
			
			paulButton = new Button(TabBackground.this);
			paulButton.setText("More by Sam R");
			paulButton.setOnClickListener(this);
			paulButton.setId(8);
			linear.addView(paulButton);
			
			Button appButton = new Button(TabBackground.this);
			appButton.setText("Share your work");
			appButton.setOnClickListener(this);
			appButton.setId(9);
			linear.addView(appButton);
			
			
			ImageView divider6 = new ImageView(this);
			divider6.setImageResource(R.drawable.greendivider);
			divider6.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(divider6);
			
			
			
			// Only finishes, since every change was committed when it was made.
			Button mainButton = new Button(TabBackground.this);
			mainButton.setOnClickListener(this);
			mainButton.setId(66);
			mainButton.setTextColor(Color.WHITE);
			mainButton.setText("Save and Exit");
			linear.addView(mainButton);
			
	

			ImageView divider2 = new ImageView(this);
			divider2.setImageResource(R.drawable.greendivider);
			divider2.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(divider2);
			

			// The outer layout with the preview becomes the content, so the preview stays fixed
			// while the controls scroll below it.
			setContentView(linear2);

		
	      }
		
		private ImageView imageView;
		
		
	
	      /**
	       * Blocks one and two get their display text from TextFormatter.getTextByID, using the
	       * block's id and free text, while block three passes loadedID3 on directly. The
	       * arguments are positional, so their order must match buildUpdate exactly.
	       */
	      public void updateView() {
				imageView.setImageBitmap(ImageBuilder.buildUpdate(TextFormatter.getTextByID(loadedID,loadedText, getAppContext()),getAppContext(), loadedSize, loadedColor, loadedFont, loadedAlpha, loadedShadow, loadedShadowColor, loadedShadowX,  loadedShadowY, loadedYPosition,  loadedXPosition,loadedBackgroundAlpha, loadedBackgroundColor,loadedSize2, loadedColor2, loadedFont2, loadedAlpha2, loadedShadow2, loadedShadowColor2, loadedShadowX2,  loadedShadowY2, loadedYPosition2,  loadedXPosition2,TextFormatter.getTextByID(loadedID2, loadedText2, getAppContext()),loadedSize3, loadedColor3, loadedFont3, loadedID3, loadedAlpha3, loadedShadow3, loadedShadowColor3, loadedShadowX3,  loadedShadowY3, loadedYPosition3,  loadedXPosition3,loadedUnderline1, loadedUnderline2));
	}
	      
	
	      /**
	       * Reads from the same file with the same keys and defaults as StartActivity.onGo. Keys
	       * end with StartActivity.AppWidgetId, a static int that is 0 until StartActivity sets
	       * it, giving "background_alpha0" in that case.
	       */
	      private void loadPrefs(){
	    	      	  
	  		prefs = getSharedPreferences(
	  			      "com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
	  			      loadedText = prefs.getString("prefix_freetext1" + StartActivity.AppWidgetId, "");
	  			  
	  		loadedID = prefs.getInt("prefix_clock1" + StartActivity.AppWidgetId, 200);
	  		
	  			loadedSize = prefs.getInt("prefix_size1" + StartActivity.AppWidgetId, 120);
	  			loadedColor = prefs.getInt("prefix_color1" + StartActivity.AppWidgetId, 0xff000000);
	  			loadedFont = prefs.getInt("prefix_font1" + StartActivity.AppWidgetId, 9);
	  			loadedAlpha = prefs.getInt("prefix_alpha1" + StartActivity.AppWidgetId, 100);
	  			loadedShadow = prefs.getInt("prefix_shadow1" + StartActivity.AppWidgetId, 0);
	  			loadedShadowColor = prefs.getInt("prefix_shadow_color1" + StartActivity.AppWidgetId, 0xff000000);
	  			loadedShadowX = prefs.getInt("saved_X1" + StartActivity.AppWidgetId, 20);
	  			loadedShadowY = prefs.getInt("saved_Y1" + StartActivity.AppWidgetId, 20);
	  			loadedYPosition = prefs.getInt("position_Y1" + StartActivity.AppWidgetId, 0);
	  			loadedXPosition = prefs.getInt("position_X1" + StartActivity.AppWidgetId, 170);
	  			loadedUnderline1 = prefs.getBoolean("underline1" + StartActivity.AppWidgetId, false); 
	  					  		
	  			 loadedText2 = prefs.getString("prefix_freetext2" + StartActivity.AppWidgetId, "");
	  			 loadedID2 = prefs.getInt("prefix_clock2" + StartActivity.AppWidgetId, 314);
	  		
	  				loadedSize2 = prefs.getInt("prefix_size2" + StartActivity.AppWidgetId, 40);
	  				loadedColor2 = prefs.getInt("prefix_color2" + StartActivity.AppWidgetId, 0xff000000);
	  				loadedFont2 = prefs.getInt("prefix_font2" + StartActivity.AppWidgetId, 9);
	  				loadedAlpha2 = prefs.getInt("prefix_alpha2" + StartActivity.AppWidgetId, 100);
	  				loadedShadow2 = prefs.getInt("prefix_shadow2" + StartActivity.AppWidgetId, 0);
	  				loadedShadowColor2 = prefs.getInt("prefix_shadow_color2" + StartActivity.AppWidgetId, 0xff000000);
	  				loadedShadowX2 = prefs.getInt("saved_X2" + StartActivity.AppWidgetId, 20);
	  				loadedShadowY2 = prefs.getInt("saved_Y2" + StartActivity.AppWidgetId, 20);
	  				loadedYPosition2 = prefs.getInt("position_Y2" + StartActivity.AppWidgetId, 100);
	  				loadedXPosition2 = prefs.getInt("position_X2" + StartActivity.AppWidgetId, 170);
	  				loadedUnderline2 = prefs.getBoolean("underline2" + StartActivity.AppWidgetId, false); 
	  				
	  				loadedID3 = prefs.getInt("prefix_clock3" + StartActivity.AppWidgetId, 39);
	  				loadedSize3 = prefs.getInt("prefix_size3" + StartActivity.AppWidgetId, 120);
	  				loadedColor3 = prefs.getInt("prefix_color3" + StartActivity.AppWidgetId, 0xff000000);
	  				loadedFont3 = prefs.getInt("prefix_font3" + StartActivity.AppWidgetId, 76);
	  				loadedAlpha3= prefs.getInt("prefix_alpha3" + StartActivity.AppWidgetId, 100);
	  				loadedShadow3 = prefs.getInt("prefix_shadow3" + StartActivity.AppWidgetId, 0);
	  				loadedShadowColor3 = prefs.getInt("prefix_shadow_color3" + StartActivity.AppWidgetId, 0xff000000);
	  				loadedShadowX3 = prefs.getInt("saved_X3" + StartActivity.AppWidgetId, 20);
	  				loadedShadowY3 = prefs.getInt("saved_Y3" + StartActivity.AppWidgetId, 20);
	  				loadedYPosition3 = prefs.getInt("position_Y3" + StartActivity.AppWidgetId, 160);
	  				loadedXPosition3 = prefs.getInt("position_X3" + StartActivity.AppWidgetId, 170);
	  				loadedBackgroundColor=prefs.getInt("background_color" + StartActivity.AppWidgetId, 0xff000000);
	  				loadedBackgroundAlpha=prefs.getInt("background_alpha" + StartActivity.AppWidgetId , 0);
	  		    }
	           
	     /**
	      * The field is updated too, so the next updateView shows the color without reloading.
	      */
	     public void saveBackgroundColor(int color) {
				loadedBackgroundColor=color;
					
				      			      SharedPreferences.Editor prefs1=getSharedPreferences(
				      			      "com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE).edit();
				      			      
									  prefs1.putInt("background_color" + StartActivity.AppWidgetId, color);
				      			      // commit writes synchronously before returning; its boolean
				      			      // result is not checked.
				      			      prefs1.commit();
		}
	  	
	        
						/**
						 * Returns this activity, used as the Context for text formatting and image
						 * building in updateView.
						 */
						public Context getAppContext() {
					    	return this;
					    }
						
						
						/**
						 * Writes the first text block's alpha ("prefix_alpha1"), not the background
						 * alpha.
						 */
						public void saveAlpha(int progress) {
							loadedAlpha=progress;
								
						      			      SharedPreferences.Editor prefs1=getSharedPreferences(
						      			      "com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE).edit();
						      			      
											  // Only the preference and the field change here; the
											  // preview is not redrawn until the next updateView.
											  prefs1.putInt("prefix_alpha1" + StartActivity.AppWidgetId, progress);
						      			      prefs1.commit();
				}
					
				
						/**
						 * Called from onProgressChanged for every step of the bar, so a drag
						 * commits once per step.
						 */
						public void saveBackgroundAlpha(int progress) {
							loadedBackgroundAlpha=progress;
								
						      			      SharedPreferences.Editor prefs1=getSharedPreferences(
						      			      "com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE).edit();
						      			      
											  prefs1.putInt("background_alpha" + StartActivity.AppWidgetId, progress);
						      			      prefs1.commit();
				}
			
				
				
		@Override
		public void onClick(View v) {
			
			// Dispatches on the ids assigned in setLayout; views with other ids do nothing.
			switch (v.getId()) { 
			case 5: // color button and preview image
				// The dialog opens with white preselected, whatever the saved color is; cancel
				// leaves the saved color unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.WHITE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                            // cancel was selected by the user
                    }
         
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                            // color was selected by the user
                    	saveBackgroundColor(color); 
                    	
                    	// Tints the button's label with the chosen color as visible feedback.
                    	colorButton.setTextColor(color);
                    	updateView();
                    }
         
            });
         
            dialog.show();
            
				break;
				
			case 1001: //minus1
				
	  			// SeekBar clamps progress to 0–max, so at 0 or 100 the value stays the same and
	  			// onProgressChanged is not called.
	  			seekBar2.setProgress(seekBar2.getProgress()-1);
	  			
				break;	
				
			case 1010: //plus1

	  			seekBar2.setProgress(seekBar2.getProgress()+1);
	  			
				break;
				
			case 66: //finish button
						  finish();
			
						break;
				
			case 6://rate my widget
						// Opens the store page with a view intent; the catch shows a toast instead
						// of crashing when no app can handle it.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=cylavik.clock.widget&feature=search_result#?t=W251bGwsMSwxLDEsImJvbGxpbmcuY2xvY2sud2lkZ2V0Il0."));
					try {
						startActivity(browserIntent);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(TabBackground.this, "Browser not found.", Toast.LENGTH_SHORT).show();
					}
					break;

			case 7://mail
				

				  // ACTION_SEND with text/plain through a chooser lets any installed mail or
				  // messaging app take it; the catch covers devices with none.
				  Intent i = new Intent(Intent.ACTION_SEND);
				  i.setType("text/plain");
				  i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
				  i.putExtra(Intent.EXTRA_SUBJECT, "About My Widget!");
				  i.putExtra(Intent.EXTRA_TEXT, "Your text here...");
				
				  try {
				      startActivity(Intent.createChooser(i, "Send mail..."));
				  } catch (ActivityNotFoundException ex) {
				      Toast.makeText(TabBackground.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				  }
				
				break;
	
			case 8://more by the font designer
			
					  // The application context is used only for the toast shown when no browser
					  // is found.
					  Context context = getApplicationContext();   
					  String url11 = "http://fonts.example/foundry/designer/?refby=partner";
					  Intent i1 = new Intent(Intent.ACTION_VIEW);
					  Uri u1 = Uri.parse(url11);
					  i1.setData(u1);
					 try {
					      startActivity(i1);
					  } catch (ActivityNotFoundException ex) {
					      Toast.makeText(context, "Browser not found.", Toast.LENGTH_SHORT).show();
					  }
					break;
					
			case 9://share your work
				
				  // As in case 8, the application context serves only the fallback toast.
				  Context context2 = getApplicationContext();   
				  String url2 = "http://mycolorscreen.com/";
				  Intent i2 = new Intent(Intent.ACTION_VIEW);
				  Uri u2 = Uri.parse(url2);
				  i2.setData(u2);
				 try {
				      startActivity(i2);
				  } catch (ActivityNotFoundException ex) {
				      Toast.makeText(context2, "Browser not found.", Toast.LENGTH_SHORT).show();
				  }
				break;
							
			}
			
		
		}
		



		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// fromUser is not checked, so presses of minus and plus, which call setProgress, save
			// and redraw the same way as drags.
			switch (seekBar.getId()){
	  		  
	  		
	  		case 47: //background alpha
	  	  		
	  	  			saveBackgroundAlpha(progress);
	  	  			// Uses the new progress directly rather than rereading the field.
	  	  			bAlpha.setText("Background visibility: "+progress+"%");
	  				updateView();
	  	  			
					break;
		
	  	  	
	  	  }	
			
		}
		/**
		 * Both tracking callbacks are required by SeekBar.OnSeekBarChangeListener; saving happens
		 * per step in onProgressChanged instead.
		 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}


}

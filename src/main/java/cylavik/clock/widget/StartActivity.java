/*
 * Serves as the configuration entry point for a widget instance. It records the widget id from the
 * launching intent in static fields and schedules a repeating update broadcast once per process.
 * On first resume it opens MyTabHost. When the user comes back from that screen, onResume calls
 * onGo, which reads every stored setting for the widget, passes them to Provider1.updateAppWidget,
 * and returns RESULT_OK with the id before finishing. TabBackground reads the static AppWidgetId
 * to build its preference keys, so this activity's onCreate must run before those screens.
 */
package cylavik.clock.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Calendar;

public class StartActivity extends Activity {
		/**
		 * Holds the activity itself, so startUpdate and AppWidgetManager.getInstance receive this
		 * activity as their Context.
		 */
		private final Context context = this;
		/**
		 * Counts resumes. It separates the first showing, which launches the settings tabs, from
		 * the return from them, which applies the settings and finishes. It is reset to 0 in
		 * onCreate and after onGo.
		 */
		public int start;

		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				start=0;
				Intent intent = getIntent();
				Bundle extras = intent.getExtras();
				// Without extras, the static ids keep whatever an earlier launch in the same
				// process stored, or 0 if none has.
				if (extras != null) {
				AppWidgetId= intent.getExtras().getInt(
				AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
				theID=AppWidgetId;
				}
				 // myAlarmManager is static and set only in startUpdate, so the alarm is scheduled
				 // at most once per process unless the field is cleared.
				 if (myAlarmManager == null) {
	               startUpdate(context);
	            }
				
				// INVALID_APPWIDGET_ID is the getInt fallback when the extra is missing and means
				// there is no widget to configure; finish() called from onCreate closes the
				// activity before it is shown.
				if (AppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
				finish();
				}
		}
		
		/**
		 * Shared with TabBackground, which appends it to every preference key, so each widget
		 * instance keeps its own settings.
		 */
		public static int AppWidgetId;
      public static int theID;
       
      /**
       * Returns the copy kept in theID, which onCreate sets in the same step as AppWidgetId.
       */
      public static int getAppWidgetID(){
    	  
    	  
    	  return theID;
    	  
      }
      
      
	public static AlarmManager myAlarmManager;
	/**
	 * Action string of the repeating broadcast; a receiver must register for this exact action to
	 * get the ticks.
	 */
	public static final String WIDGET_UPDATE = "cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE";
	 
	  
	/**
	 * The first trigger is the start of the current hour: at 14:37:22 it is 14:00:00.000, which
	 * has already passed, so the first broadcast goes out at once. After that it repeats every
	 * 60*1000 = 60000 ms. RTC does not wake a sleeping device, so ticks wait until it is awake.
	 */
	public static void startUpdate(Context context){
	myAlarmManager = (AlarmManager)
	context.getSystemService(Context.ALARM_SERVICE);
	Calendar myCalendar = Calendar.getInstance();
	myCalendar.setTimeInMillis(System.currentTimeMillis());
	myCalendar.set(Calendar.MINUTE, 0);
	myCalendar.set(Calendar.SECOND, 0);
	myCalendar.set(Calendar.MILLISECOND, 0);
			
	myAlarmManager.setRepeating(AlarmManager.RTC, myCalendar.getTimeInMillis(),
	60*1000, createClockTickIntent(context));
	}
	 
	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so a
	 * later setRepeating replaces the earlier alarm instead of adding a second one.
	 */
	private static PendingIntent createClockTickIntent(Context context) {
	Intent intent = new Intent(WIDGET_UPDATE);
	return PendingIntent.getBroadcast(context,
	0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}

	

	
		
		@Override
		public void onResume() {
			super.onResume();
			// On launch the activity resumes with start 0, so MyTabHost opens and start becomes 1.
			// When that screen closes, this activity resumes with start 1, so onGo applies the
			// settings and start returns to 0.
			if (start == 0){
			
				Intent intent = new Intent(StartActivity.this, MyTabHost.class); 
				startActivity(intent);	
				start++;
			}
			else {
			onGo();
			start = 0;
			}
			
	
		}
		
		/**
		 * Defaults here match those in TabBackground.loadPrefs, so a widget with no stored
		 * settings renders the same as its preview.
		 */
		public void onGo(){
			
			
			SharedPreferences prefs = StartActivity.this.getSharedPreferences(
			      "com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
		
			// Each key is a name plus the widget id, so id 12 gives "prefix_size112";
			// TabBackground reads and writes with the same scheme.
			int loadedSize = prefs.getInt("prefix_size1" + AppWidgetId, 120);
			int loadedColor = prefs.getInt("prefix_color1" + AppWidgetId, 0xff000000);
			int loadedFont = prefs.getInt("prefix_font1" + AppWidgetId, 9);
			int loadedID = prefs.getInt("prefix_clock1" + AppWidgetId, 200);
			int loadedAlpha = prefs.getInt("prefix_alpha1" + AppWidgetId, 100);
			int loadedShadow = prefs.getInt("prefix_shadow1" + AppWidgetId, 0);
			int loadedShadowColor = prefs.getInt("prefix_shadow_color1" + AppWidgetId, 0xff000000);
			int loadedShadowX = prefs.getInt("saved_X1" + AppWidgetId, 20);
			int loadedShadowY = prefs.getInt("saved_Y1" + AppWidgetId, 20);
			int loadedYPosition = prefs.getInt("position_Y1" + AppWidgetId, 0);
			int loadedXPosition = prefs.getInt("position_X1" + AppWidgetId, 170);
			boolean loadedUnderline1 = prefs.getBoolean("underline1" + AppWidgetId, false);
					
			
			int loadedSize2 = prefs.getInt("prefix_size2" + AppWidgetId, 40);
			int loadedColor2 = prefs.getInt("prefix_color2" + AppWidgetId, 0xff000000);
			int loadedFont2 = prefs.getInt("prefix_font2" + AppWidgetId, 9);
			int loadedID2 = prefs.getInt("prefix_clock2" + AppWidgetId, 314);
			int loadedAlpha2 = prefs.getInt("prefix_alpha2" + AppWidgetId, 100);
			int loadedShadow2 = prefs.getInt("prefix_shadow2" + AppWidgetId, 0);
			int loadedShadowColor2 = prefs.getInt("prefix_shadow_color2" + AppWidgetId, 0xff000000);
			int loadedShadowX2 = prefs.getInt("saved_X2" + AppWidgetId, 20);
			int loadedShadowY2 = prefs.getInt("saved_Y2" + AppWidgetId, 20);
			int loadedYPosition2 = prefs.getInt("position_Y2" + AppWidgetId, 100);
			int loadedXPosition2 = prefs.getInt("position_X2" + AppWidgetId, 170);
			boolean loadedUnderline2 = prefs.getBoolean("underline2" + AppWidgetId, false);
			
			
			int loadedSize3 = prefs.getInt("prefix_size3" + AppWidgetId, 120);
			int loadedColor3 = prefs.getInt("prefix_color3" + AppWidgetId, 0xff000000);
			int loadedFont3 = prefs.getInt("prefix_font3" + AppWidgetId, 76);
			int loadedID3 = prefs.getInt("prefix_clock3" + AppWidgetId, 39);
			int loadedAlpha3 = prefs.getInt("prefix_alpha3" + AppWidgetId, 100);
			int loadedShadow3 = prefs.getInt("prefix_shadow3" + AppWidgetId, 0);
			int loadedShadowColor3 = prefs.getInt("prefix_shadow_color3" + AppWidgetId, 0xff000000);
			int loadedShadowX3 = prefs.getInt("saved_X3" + AppWidgetId, 20);
			int loadedShadowY3 = prefs.getInt("saved_Y3" + AppWidgetId, 20);
			int loadedYPosition3 = prefs.getInt("position_Y3" + AppWidgetId, 160);
			int loadedXPosition3 = prefs.getInt("position_X3" + AppWidgetId, 170);
			
			
			int loadedBackgroundColor=prefs.getInt("background_color" + AppWidgetId, 0xff000000);
			int loadedBackgroundAlpha=prefs.getInt("background_alpha" + AppWidgetId , 0);
			String loadedText2 = prefs.getString("prefix_freetext2" + AppWidgetId, "");
			String loadedText = prefs.getString("prefix_freetext1" + AppWidgetId, "");
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			Provider1.updateAppWidget(context, appWidgetManager, AppWidgetId,loadedSize, loadedColor, loadedFont, loadedID, loadedText, loadedAlpha, loadedShadow, loadedShadowColor, loadedShadowX,  loadedShadowY, loadedYPosition,  loadedXPosition,loadedBackgroundAlpha, loadedBackgroundColor,loadedSize2, loadedColor2, loadedFont2, loadedID2, loadedText2, loadedAlpha2, loadedShadow2, loadedShadowColor2, loadedShadowX2,  loadedShadowY2, loadedYPosition2,  loadedXPosition2,loadedSize3, loadedColor3, loadedFont3, loadedID3, loadedAlpha3, loadedShadow3, loadedShadowColor3, loadedShadowX3,  loadedShadowY3, loadedYPosition3,  loadedXPosition3, loadedUnderline1, loadedUnderline2);
			// finish
			  Intent resultValue = new Intent();
			  // Returning RESULT_OK with EXTRA_APPWIDGET_ID is what the widget host expects from a
			  // configuration activity; with any other result the host does not keep the new
			  // widget.
			  resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetId);
			  setResult(RESULT_OK, resultValue);
			  finish();
		}
		
}

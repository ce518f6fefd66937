/*
 * Keeps each placed instance of this clock widget drawn as one bitmap and tracks instance counts
 * and battery data. Broadcasts enter through onReceive: lifecycle actions go to the enabled,
 * deleted and disabled hooks, battery changes are written through SaveFile, and everything else
 * triggers onUpdate for all ids bound to this class. onUpdate reads each widget's settings, stored
 * under keys ending in its id, and passes them to updateAppWidget. That method resolves the texts,
 * has ImageBuilder render them and attaches a click that opens StartActivity. It shares
 * Provider1.batteryReceiver, StartActivity.myAlarmManager and SaveFile's instance count with other
 * classes.
 */
package cylavik.clock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Keys, defaults and preferences file match Provider2, so a given widget id's settings render the
 * same way under either provider.
 */
public class Provider3 extends AppWidgetProvider{

    public static final String ON_CLICK = "cylavik.clock.widget.WIDGET_KLICKED";
    static PendingIntent myPendingIntent;
	
	/**
	 * Redraws only the ids passed in; with an empty array the loop is skipped, though the battery
	 * registration still happens once.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Registering from a manifest receiver's own context throws, so the application context is
		// used. Battery updates then reach onReceive of the registered instance.
		// One receiver serves all providers (Provider1.batteryReceiver); it is registered once.
		if (Provider1.batteryReceiver == null) {
			// Claiming the shared slot before registerReceiver means a later call from any
			// provider skips registration; the static resets only with a new process.
			Provider1.batteryReceiver = this;
			context.getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
        // The loop bound comes from the given ids, so widgets not listed keep their current image.
        final int N = appWidgetIds.length; 
		for (int i=0; i<N; i++) {
	        int appWidgetId = appWidgetIds[i];
		    // All instances share this preferences file.
		    SharedPreferences settings =  context.getSharedPreferences("com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
		    // A missing key returns the literal default; for widget id 7 with no "prefix_size17"
		    // stored, the main block uses size 120, font 9 and text id 200.
		    int main_size = settings.getInt("prefix_size1" + appWidgetId, 120);
		    int main_color = settings.getInt("prefix_color1" + appWidgetId, Color.BLACK);
		    int main_font = settings.getInt("prefix_font1" + appWidgetId, 9);
		    int main_text_ID = settings.getInt("prefix_clock1" + appWidgetId, 200);
		    int main_alpha = settings.getInt("prefix_alpha1" + appWidgetId, 100);
		    int main_shadow = settings.getInt("prefix_shadow1" + appWidgetId, 0);
		    int main_Shadow_Color = settings.getInt("prefix_shadow_color1" + appWidgetId, Color.BLACK);
		    int main_shadow_X = settings.getInt("saved_X1" + appWidgetId, 20);
		    int main_shadow_Y = settings.getInt("saved_Y1" + appWidgetId, 20);
		    // The default coordinates put the blocks at x 170 and y 0, 100 and 160, stacking them
		    // vertically.
		    int main_pos_y = settings.getInt("position_Y1" + appWidgetId, 0);
		    int main_pos_x= settings.getInt("position_X1" + appWidgetId, 170);
		    boolean main_underline = settings.getBoolean("underline1" + appWidgetId, false);
		    // Free text defaults to empty and is passed with the clock id to TextFormatter, which
		    // builds the shown string.
		    String main_text = settings.getString("prefix_freetext1" + appWidgetId, "");
		    int second_size = settings.getInt("prefix_size2" + appWidgetId, 40);
		    int second_color = settings.getInt("prefix_color2" + appWidgetId, Color.BLACK);
		    int second_font = settings.getInt("prefix_font2" + appWidgetId, 9);
		    int second_text_ID = settings.getInt("prefix_clock2" + appWidgetId, 314);
		    int second_alpha = settings.getInt("prefix_alpha2" + appWidgetId, 100);
		    int second_shadow = settings.getInt("prefix_shadow2" + appWidgetId, 0);
		    int second_Shadow_Color = settings.getInt("prefix_shadow_color2" + appWidgetId, Color.BLACK);
		    int second_shadow_X = settings.getInt("saved_X2" + appWidgetId, 20);
		    int second_shadow_Y = settings.getInt("saved_Y2" + appWidgetId, 20);
		    int second_pos_y = settings.getInt("position_Y2" + appWidgetId, 100);
		    int second_pos_x= settings.getInt("position_X2" + appWidgetId, 170);
		    boolean second_underline = settings.getBoolean("underline2" + appWidgetId, false);
		    String second_text = settings.getString("prefix_freetext2" + appWidgetId, "");
		    // Block three reads no free text or underline flag, only its numeric settings.
		    int third_size = settings.getInt("prefix_size3" + appWidgetId, 120);
		    int third_color = settings.getInt("prefix_color3" + appWidgetId, Color.BLACK);
		    int third_font = settings.getInt("prefix_font3" + appWidgetId, 76);
		    int third_text_ID = settings.getInt("prefix_clock3" + appWidgetId, 39);
		    int third_alpha = settings.getInt("prefix_alpha3" + appWidgetId, 100);
		    int third_shadow = settings.getInt("prefix_shadow3" + appWidgetId, 0);
		    int third_Shadow_Color = settings.getInt("prefix_shadow_color3" + appWidgetId, Color.BLACK);
		    int third_shadow_X = settings.getInt("saved_X3" + appWidgetId, 20);
		    int third_shadow_Y = settings.getInt("saved_Y3" + appWidgetId, 20);
		    int third_pos_y = settings.getInt("position_Y3" + appWidgetId, 160);
		    int third_pos_x= settings.getInt("position_X3" + appWidgetId, 170);
		    // Background defaults to alpha 0 with black as its color.
		    int background_alpha = settings.getInt("background_alpha" + appWidgetId, 0);
		    int background_color = settings.getInt("background_color" + appWidgetId, Color.BLACK);
		    // Arguments are positional and mostly ints, so their order must mirror
		    // updateAppWidget's parameters exactly; a swap still compiles and silently draws with
		    // the wrong values.
		    updateAppWidget(context, appWidgetManager, appWidgetId, main_size, main_color, main_font, 
		    		main_text_ID, main_text, main_alpha, main_shadow, main_Shadow_Color, main_shadow_X, 
		    		main_shadow_Y, main_pos_y, main_pos_x, background_alpha, background_color,
		    		second_size, second_color, second_font, second_text_ID, second_text, second_alpha, 
		    		second_shadow, second_Shadow_Color, second_shadow_X, second_shadow_Y, second_pos_y, second_pos_x,
		    		third_size, third_color, third_font, third_text_ID, third_alpha, third_shadow, third_Shadow_Color, 
		    		third_shadow_X, third_shadow_Y, third_pos_y, third_pos_x, main_underline, second_underline);
		    }
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Executed ahead of every branch, so StartActivity.startUpdate has run before onDisabled
		// uses StartActivity.myAlarmManager.
		if(StartActivity.myAlarmManager==null) StartActivity.startUpdate(context);
		final String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
		      // Without the id extra the lookup returns INVALID_APPWIDGET_ID and the deletion is
		      // skipped, leaving stored settings in place.
		      final int appWidgetId = intent.getExtras().getInt(
		                AppWidgetManager.EXTRA_APPWIDGET_ID, 
		                AppWidgetManager.INVALID_APPWIDGET_ID);
		      if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
		            this.onDeleted(context, new int[] { appWidgetId });
		        }
		    } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
		        this.onDisabled(context);
		    } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)){
		        this.onEnabled(context);
		    } else if(action.equals(Intent.ACTION_BATTERY_CHANGED)){
		    	// Absent extras default to -1 and are saved as they are; no widget is redrawn in
		    	// this branch.
		    	int level = intent.getIntExtra("level", -1);
			    int scale = intent.getIntExtra("scale", -1);
			    int temp = intent.getIntExtra("temperature", -1);
			    int volt = intent.getIntExtra("voltage", -1);
			    SaveFile.saveBattery(level, context);
			    SaveFile.saveScale(scale, context);
			    SaveFile.saveTemp(temp, context);
			    SaveFile.saveVolt(volt, context);
			    }
		    else {
		     // Only actions not handled above reach the base class, which would run the enabled,
		     // disabled and deleted hooks a second time.
		     super.onReceive(context, intent);
		     // Builds the static typefaces when MyTabHost reports them absent, ahead of the redraw
		     // that renders text.
		     if(!MyTabHost.checkTypefaceStatus()) MyTabHost.createStaticTypeface(context);
		     AppWidgetManager gm = AppWidgetManager.getInstance(context);
		     // Uses the runtime class name, so getAppWidgetIds returns only this provider's
		     // instances.
		     ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
		     int[] appWidgetIds = gm.getAppWidgetIds(thisAppWidget);
		     this.onUpdate(context, gm, appWidgetIds);
		     }
	}

	/**
	 * Using the same action and request code 0 yields a PendingIntent equal to one built the same
	 * way elsewhere, which is what lets onDisabled cancel the alarm with it.
	 */
	private PendingIntent createClockTickIntent(Context context) {
		
		Intent intent = new Intent("cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE");
        return PendingIntent.getBroadcast(context, 0, intent, 
                                PendingIntent.FLAG_UPDATE_CURRENT);
    } 
	
	    /**
	     * Triggered when the first instance of this provider appears, so SaveFile's counter grows
	     * once per provider.
	     */
	    @Override
	    public void onEnabled(Context context) {
	        super.onEnabled(context);
	        SaveFile.addInstance(context);
	    }

	    /**
	     * Clears stored entries for every id given through SaveFile.deleteTitlePref; from
	     * onReceive the array holds one id.
	     */
	    @Override
	    public void onDeleted(Context context, int[] appWidgetIds) {
	      final int N = appWidgetIds.length;
	        super.onDeleted(context, appWidgetIds);
	         for (int i=0; i<N; i++) {
	             SaveFile.deleteTitlePref(context, appWidgetIds[i]);
	         }
	    }

	    /**
	     * Triggered when this provider's last instance is removed. Both providers use the same
	     * SaveFile counters, so the alarm is cancelled only when the count is zero or less; going
	     * from 2 to 1 leaves it active.
	     */
	    @Override
	    public void onDisabled(Context context) {
	        super.onDisabled(context);
	        SaveFile.removeInstance(context);
	        if((SaveFile.loadInstance(context))<=0)StartActivity.myAlarmManager.cancel(createClockTickIntent(context));
	    }
	
	/**
	 * Produces one widget's views: the main and second texts are resolved to strings, the third
	 * block's id is handed to ImageBuilder as is, and the rendered bitmap becomes imageView1's
	 * content.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, int main_size, int main_color, int main_font, int main_text_ID, String main_text, int main_alpha, 
			int main_shadow, int main_Shadow_Color, int main_shadow_X, int main_shadow_Y, int main_pos_y, int main_pos_x,
			int background_alpha, int background_color, int second_size, int second_color, int second_font, int second_text_ID, String second_text,
			int second_alpha, int second_shadow, int second_Shadow_Color, int second_shadow_X, int second_shadow_Y, int second_pos_y, 
			int second_pos_x, int third_size, int third_color, int third_font, int third_text_ID, int third_alpha, int third_shadow, int third_Shadow_Color, 
			int third_shadow_X, int third_shadow_Y, int third_pos_y, int third_pos_x, boolean main_underline, boolean second_underline) {

		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		if(myPendingIntent==null) setPendingIntent(context, appWidgetId, views);
		
		String TheText = TextFormatter.getTextByID(main_text_ID, main_text, context);
		String TheText2 = TextFormatter.getTextByID(second_text_ID, second_text, context);

		views.setImageViewBitmap(R.id.imageView1, ImageBuilder.buildUpdate(
		TheText, context, main_size, main_color, main_font, main_alpha, main_shadow, main_Shadow_Color, main_shadow_X, main_shadow_Y, main_pos_y, main_pos_x,
		background_alpha, background_color, second_size, second_color, second_font, second_alpha, second_shadow, second_Shadow_Color, second_shadow_X, 
		second_shadow_Y, second_pos_y, second_pos_x,TheText2, third_size, third_color, third_font, third_text_ID, third_alpha, third_shadow, 
		third_Shadow_Color, third_shadow_X, third_shadow_Y, third_pos_y, third_pos_x, main_underline, second_underline));

		// Tell the AppWidgetManager to perform an update on the current app widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
	
	/**
	 * Attaches to the given views a click that launches StartActivity with this widget id.
	 */
	private static void setPendingIntent(Context context, int appWidgetId, RemoteViews views)
	{
        Intent launchPreferencesIntent = new Intent(context, StartActivity.class)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Extras do not count in intent equality, so the intent's URI string is set as its data to
        // keep each id's intent separate; the request code appWidgetId keeps the PendingIntents
        // apart as well.
        launchPreferencesIntent.setData(Uri.parse(launchPreferencesIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Required to start an activity from a broadcast context, which has no task of its own.
        launchPreferencesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // local variable; the static field stays unset, so every new RemoteViews gets the click intent
        PendingIntent myPendingIntent = PendingIntent.getActivity(context, appWidgetId, launchPreferencesIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The click is bound to imageView1, the single view that holds the rendered clock.
        views.setOnClickPendingIntent(R.id.imageView1 , myPendingIntent);
	}
}

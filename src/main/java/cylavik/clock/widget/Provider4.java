/*
 * Draws home-screen widgets whose face is one bitmap of three styled text lines over a background,
 * and saves battery readings as they arrive. onReceive sorts each broadcast: widget lifecycle
 * actions go straight to onDeleted, onDisabled or onEnabled, battery changes are written through
 * SaveFile, and anything else redraws every widget of this provider through onUpdate. onUpdate
 * reads each widget's settings from a preferences file and hands them to updateAppWidget, which
 * turns lines one and two into text with TextFormatter, renders through ImageBuilder and pushes
 * the result to the widget host. Static fields of StartActivity and Provider1 decide whether the
 * update alarm is started and whether the battery receiver is registered.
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
 * For manifest broadcasts the platform creates a new instance each time, so instance fields would
 * not carry over between broadcasts; shared state here is kept in static fields and in SaveFile.
 */
public class Provider4 extends AppWidgetProvider {
	public static final String ON_CLICK = "cylavik.clock.widget.WIDGET_KLICKED";
    static PendingIntent myPendingIntent;
  
    @SuppressWarnings("deprecation")
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The application context is used because a manifest receiver's own context may not
        // register receivers. Battery broadcasts are then delivered to onReceive and saved there.
        // One receiver serves all providers (Provider1.batteryReceiver); it is registered once.
        if (Provider1.batteryReceiver == null) {
            Provider1.batteryReceiver = this;
            // Battery changes are a sticky broadcast, so registering also hands the current
            // battery state to onReceive at once.
            context.getApplicationContext().registerReceiver(this,
            		new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    	// An empty id array skips the loop, but the battery receiver above is still registered.
    	final int N = appWidgetIds.length;
        
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];        
            
            // Keys are the setting name followed by the widget id, so widget 42 reads
            // "prefix_size142". Any key that was never written falls back to the default given
            // here.
            SharedPreferences prefs = context.getSharedPreferences("com.example.android.apis.appwidget.ExampleAppWidgetProvider", Context.MODE_PRIVATE);
            
            // Settings for line one carry the digit 1 before the widget id, lines two and three
            // use the same names with 2 and 3, and the background keys carry no digit.
            int TextSize = prefs.getInt("prefix_size1" + appWidgetId, 120); 
            int TextColor = prefs.getInt("prefix_color1" + appWidgetId, Color.BLACK);
            int Font = prefs.getInt("prefix_font1" + appWidgetId, 9);
            int TextID = prefs.getInt("prefix_clock1" + appWidgetId, 200);
            int Transparency = prefs.getInt("prefix_alpha1" + appWidgetId, 100);
            int ShadowRadius = prefs.getInt("prefix_shadow1" + appWidgetId, 0);
            int ShadowColor = prefs.getInt("prefix_shadow_color1" + appWidgetId, Color.BLACK);
            int ShadowX = prefs.getInt("saved_X1" + appWidgetId, 20);
            int ShadowY = prefs.getInt("saved_Y1" + appWidgetId, 20);
            int YPosition = prefs.getInt("position_Y1" + appWidgetId, 0); 
            int XPosition = prefs.getInt("position_X1" + appWidgetId, 170); 
            boolean isUnderline = prefs.getBoolean("underline1"+ appWidgetId, false);
            // An unset free text is the empty string; TextFormatter receives it together with
            // TextID.
            String FreeText = prefs.getString("prefix_freetext1" + appWidgetId, "");
                       
            //Line two
            int TextSize2 = prefs.getInt("prefix_size2" + appWidgetId, 40); 
            int TextColor2 = prefs.getInt("prefix_color2" + appWidgetId, Color.BLACK);
            int Font2 = prefs.getInt("prefix_font2" + appWidgetId, 9);
            int TextID2 = prefs.getInt("prefix_clock2" + appWidgetId, 314);
            int Transparency2 = prefs.getInt("prefix_alpha2" + appWidgetId, 100);
            int ShadowRadius2 = prefs.getInt("prefix_shadow2" + appWidgetId, 0);
            int ShadowColor2 = prefs.getInt("prefix_shadow_color2" + appWidgetId, Color.BLACK);
            int ShadowX2 = prefs.getInt("saved_X2" + appWidgetId, 20);
            int ShadowY2 = prefs.getInt("saved_Y2" + appWidgetId, 20);
            int YPosition2 = prefs.getInt("position_Y2" + appWidgetId, 100); 
            int XPosition2 = prefs.getInt("position_X2" + appWidgetId, 170); 
            boolean isUnderline2 = prefs.getBoolean("underline2"+ appWidgetId, false);
            String FreeText2 = prefs.getString("prefix_freetext2" + appWidgetId, "");
            
            //Line three
            int TextSize3 = prefs.getInt("prefix_size3" + appWidgetId, 120); 
            int TextColor3 = prefs.getInt("prefix_color3" + appWidgetId, Color.BLACK);
            int Font3 = prefs.getInt("prefix_font3" + appWidgetId, 76);
            // Line three has no underline or free-text key, and its TextID3 goes to ImageBuilder
            // as a number instead of being turned into text in updateAppWidget.
            int TextID3 = prefs.getInt("prefix_clock3" + appWidgetId, 39);
            int Transparency3 = prefs.getInt("prefix_alpha3" + appWidgetId, 100);
            int ShadowRadius3 = prefs.getInt("prefix_shadow3" + appWidgetId, 0);
            int ShadowColor3 = prefs.getInt("prefix_shadow_color3" + appWidgetId, Color.BLACK);
            int ShadowX3 = prefs.getInt("saved_X3" + appWidgetId, 20);
            int ShadowY3 = prefs.getInt("saved_Y3" + appWidgetId, 20);
            int YPosition3 = prefs.getInt("position_Y3" + appWidgetId, 160); 
            int XPosition3 = prefs.getInt("position_X3" + appWidgetId, 170);

            // Background settings belong to the widget as a whole, since all three lines are drawn
            // onto one bitmap.
            int BackgroundAlpha = prefs.getInt("background_alpha" + appWidgetId, 0);
            int BackgroundColor = prefs.getInt("background_color" + appWidgetId, Color.BLACK);

            // Every value read above is passed by position, and most neighbours are ints, so a
            // swapped argument still compiles and only shows as a wrong setting on screen; the
            // order must match updateAppWidget's parameter list exactly.
            updateAppWidget(context, appWidgetManager, appWidgetId,  TextSize, TextColor, Font, TextID,FreeText,Transparency, ShadowRadius, ShadowColor, ShadowX, ShadowY, YPosition, XPosition, BackgroundAlpha, BackgroundColor, TextSize2, TextColor2, Font2, TextID2,FreeText2,Transparency2, ShadowRadius2, ShadowColor2, ShadowX2, ShadowY2, YPosition2, XPosition2, TextSize3, TextColor3, Font3, TextID3,Transparency3, ShadowRadius3, ShadowColor3, ShadowX3, ShadowY3, YPosition3, XPosition3, isUnderline,isUnderline2);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Static fields are lost when the process restarts, so any broadcast, battery ones
        // included, restarts the update alarm through StartActivity when its manager reference is
        // null.
        if (StartActivity.myAlarmManager == null) 
        {
            StartActivity.startUpdate(context);
        }

        String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // Only a single EXTRA_APPWIDGET_ID is read; if it is absent the INVALID_APPWIDGET_ID
            // default makes this branch do nothing.
            final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[] { appWidgetId });
            }
        }
        else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            this.onDisabled(context);
        }       
        else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
            this.onEnabled(context);
        }
        else if (action.equals(Intent.ACTION_BATTERY_CHANGED))
        {
        	// Any missing extra is stored as -1. The level only means something against the scale,
        	// for example level 45 with scale 100 is 45 percent, so both are saved. This branch
        	// saves but does not redraw.
        	SaveFile.saveBattery(intent.getIntExtra("level", -1), context);
        	SaveFile.saveScale(intent.getIntExtra("scale", -1), context);
        	SaveFile.saveTemp(intent.getIntExtra("temperature", -1), context);
        	SaveFile.saveVolt(intent.getIntExtra("voltage", -1), context);
        }
        else
        {
            // Only actions not handled above reach the base class, which would run the enabled,
            // disabled and deleted hooks a second time.
            super.onReceive(context, intent);
 
            // MyTabHost's static typefaces are created here when its check reports them absent,
            // before the redraw below draws with the saved font settings.
            if (!MyTabHost.checkTypefaceStatus())
                MyTabHost.createStaticTypeface(context);
            
            // Any other broadcast refreshes all widgets of this provider
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);            
            // For an update broadcast the base class has already called onUpdate with that
            // broadcast's ids; this lookup then redraws every widget registered under this
            // provider's class.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    
    }


    /**
     * Cancelling an alarm matches the PendingIntent by action, request code and intent identity
     * rather than by object, so this action and request code 0 must equal the ones the tick alarm
     * was scheduled with.
     */
    private PendingIntent createClockTickIntent(Context context) {
        Intent intent = new Intent("cylavik.clock.widget.CYLAVIK_WIDGET_UPDATE");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);      
        // Records one more enabled provider through SaveFile; onDisabled takes it back out and
        // then checks what remains.
        SaveFile.addInstance(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        int N = appWidgetIds.length;
        // onReceive passes a one-element array, but any number of ids is handled, each going to
        // SaveFile.deleteTitlePref.
        for (int i = 0; i < N; i++)
             SaveFile.deleteTitlePref(context,appWidgetIds[i]);
    }
    
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);   

        // Removal comes before the check, so the count read back already leaves out this provider;
        // the tick alarm is cancelled only when it reads zero or less, and Provider5 adds to the
        // same count in its onEnabled.
        SaveFile.removeInstance(context);
        if (SaveFile.loadInstance(context) <= 0)
            StartActivity.myAlarmManager.cancel(createClockTickIntent(context));
    }

    /**
     * Renders and pushes one widget from explicit settings; being static, it needs no provider
     * instance. Lines one and two arrive as a text choice plus free text, line three only as
     * TextID3, and the two underline flags cover lines one and two.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, int TextSize,int TextColor, int Font, int TextID, String FreeText, int Transparency, int ShadowRadius, int ShadowColor, int ShadowX, int ShadowY, int YPosition, int XPosition, int BackgroundAlpha, int BackgroundColor, int TextSize2, int TextColor2, int Font2, int TextID2, String FreeText2,  int Transparency2, int ShadowRadius2, int ShadowColor2, int ShadowX2, int ShadowY2, int YPosition2, int XPosition2, int TextSize3, int TextColor3, int Font3, int TextID3,  int Transparency3, int ShadowRadius3, int ShadowColor3, int ShadowX3, int ShadowY3, int YPosition3, int XPosition3,boolean isUnderline,boolean isUnderline2) {

        // A new RemoteViews is built on each call, and the push below replaces the widget's whole
        // view with it, so both the click intent and the bitmap belong on this object.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        if (myPendingIntent == null)
            setPendingIntent(context, appWidgetId, views);

		String TheText = TextFormatter.getTextByID(TextID, FreeText, context);
		String TheText2 = TextFormatter.getTextByID(TextID2, FreeText2, context);
    	
        // All three lines and the background end up in one bitmap inside imageView1, so the widget
        // shows a single image rather than separate text views.
        views.setImageViewBitmap(R.id.imageView1, ImageBuilder.buildUpdate(TheText, context, TextSize, TextColor, Font, Transparency, ShadowRadius, ShadowColor, ShadowX, ShadowY, YPosition, XPosition, BackgroundAlpha, BackgroundColor, TextSize2, TextColor2, Font2, Transparency2, ShadowRadius2, ShadowColor2, ShadowX2, ShadowY2, YPosition2, XPosition2, TheText2, TextSize3, TextColor3, Font3, TextID3, Transparency3, ShadowRadius3, ShadowColor3, ShadowX3, ShadowY3, YPosition3, XPosition3, isUnderline, isUnderline2));

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    
    private static void setPendingIntent(Context context, int pendingIntentId, RemoteViews views) {
		
        Intent intent = new Intent(context, StartActivity.class);
        // The tapped widget's id travels as an extra to StartActivity.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingIntentId);
        // Distinct data keeps the intents of different widgets apart
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // The activity is launched from the widget host, outside any activity task, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // The widget id is also the request code, and FLAG_UPDATE_CURRENT replaces the extras of
        // an existing matching PendingIntent instead of keeping the old ones.
        PendingIntent myPendingIntent =  PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The click target is the same imageView1 that shows the rendered bitmap, so a tap
        // anywhere on the image opens StartActivity.
        views.setOnClickPendingIntent(R.id.imageView1, myPendingIntent);
    }

}

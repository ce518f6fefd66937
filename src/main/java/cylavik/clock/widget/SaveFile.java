/*
 * Stores and reads clock widget settings through Android SharedPreferences. Device readings
 * (battery, voltage, scale, temperature) and a widget instance counter sit under fixed keys in the
 * single file named by PREFS_NAME, so every widget shares them. Per-line appearance settings go
 * into that same file, under a key prefix followed by the id held in the static field
 * StartActivity.AppWidgetId, so that field must hold the target widget's id before any per-line
 * save is called. Background values are read with an explicit id argument instead. deleteTitlePref
 * does not touch PREFS_NAME; it empties separate preference files named prefix plus id.
 */
package cylavik.clock.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Static helpers that keep widget settings in SharedPreferences. Per-line settings exist for up to
 * three text lines; the line number selects the key ending in "1", "2" or "3", so that no
 * line's key with one id equals another line's key with another id.
 */
public class SaveFile
{
	static final String SHADOW_Y_KEY3 = "saved_Y3";
	static final String SHADOW_Y_KEY2 = "saved_Y2";
	static final String SHADOW_Y_KEY = "saved_Y1";
	static final String SHADOW_X_KEY3 = "saved_X3";
	static final String SHADOW_X_KEY2 = "saved_X2";
	static final String SHADOW_X_KEY = "saved_X1";
	/**
	 * Per-line alpha keys written by saveAlpha; like every per-line key, the trailing digit is the
	 * line number and the widget id is appended after it.
	 */
	static final String ALPHA_KEY3 = "prefix_alpha3";
	static final String ALPHA_KEY2 = "prefix_alpha2";
	static final String ALPHA_KEY = "prefix_alpha1";
	
	/**
	 * Per-line shadow size keys, written by saveShadowSize.
	 */
	static final String SHADOW_KEY3 = "prefix_shadow3";
	static final String SHADOW_KEY2 = "prefix_shadow2";
	static final String SHADOW_KEY = "prefix_shadow1";
	
	/**
	 * Per-line shadow colour keys; saveShadowColor stores whatever int it is given under them.
	 */
	static final String SHADOW_COLOR_KEY3 = "prefix_shadow_color3";
	static final String SHADOW_COLOR_KEY2 = "prefix_shadow_color2";
	static final String SHADOW_COLOR_KEY = "prefix_shadow_color1";
	
	/**
	 * Per-line text size keys, written by saveSize.
	 */
	static final String TEXT_SIZE_KEY3 = "prefix_size3";
	static final String TEXT_SIZE_KEY2 = "prefix_size2";
	static final String TEXT_SIZE_KEY = "prefix_size1";
	
	/**
	 * Per-line text colour keys, written by saveColor.
	 */
	static final String TEXT_COLOR_KEY3 = "prefix_color3";
	static final String TEXT_COLOR_KEY2 = "prefix_color2";
	static final String TEXT_COLOR_KEY = "prefix_color1";
	
	/**
	 * Per-line font keys; saveFont stores an int under them, not a font name.
	 */
	static final String FONT_KEY3 = "prefix_font3";
	static final String FONT_KEY2 = "prefix_font2";
	static final String FONT_KEY = "prefix_font1";
	
	/**
	 * Per-line keys written by saveText, which stores an int under them.
	 */
	static final String TEXT_KEY3 = "prefix_clock3";
	static final String TEXT_KEY2 = "prefix_clock2";
	static final String TEXT_KEY = "prefix_clock1";
	
	/**
	 * Text X-position keys, written by saveXPosition; deleteTitlePref does not open files with
	 * these prefixes.
	 */
	static final String TEXT_X_KEY = "position_X1";
	static final String TEXT_X_KEY2 = "position_X2";
	static final String TEXT_X_KEY3 = "position_X3";
	
	/**
	 * Text Y-position keys, written by saveYPosition.
	 */
	static final String TEXT_Y_KEY3 = "position_Y3";
	static final String TEXT_Y_KEY2 = "position_Y2";
	static final String TEXT_Y_KEY = "position_Y1";
	
	static final String FREETEXT_KEY3 = "prefix_freetext3";
	static final String FREETEXT_KEY2 = "prefix_freetext2";
	static final String FREETEXT_KEY = "prefix_freetext1";
	
	static final String TEXT_UNDERLINE_KEY2 = "underline2";
	static final String TEXT_UNDERLINE_KEY = "underline1";
	
	/**
	 * Device-reading keys used bare, with no line digit and no widget id, so every widget reads
	 * and overwrites the same four values.
	 */
	static final String VOLTAGE_KEY = "prefix_volt";
	static final String TEMP_KEY = "prefix_temp";
	static final String SCALE_KEY = "prefix_scale";
	static final String BATTERY_KEY = "prefix_battery";
	/**
	 * Key for the widget instance counter kept by addInstance and removeInstance.
	 */
	static final String SAVED_INSTANCES = "saved_instances";
	
	/**
	 * Name of the one preference file that every save and load method in this class opens in
	 * MODE_PRIVATE.
	 */
	static final String PREFS_NAME = "com.example.android.apis.appwidget.ExampleAppWidgetProvider";
	/**
	 * Background keys take the widget id directly as a suffix, e.g. id 7 gives
	 * "background_alpha7".
	 */
	static final String BACKGROUND_ALPHA_KEY = "background_alpha";
	static final String BACKGROUND_COLOR_KEY = "background_color";
	
	/**
	 * Clears one preference file per key prefix with the widget id appended to its name, e.g.
	 * TEXT_SIZE_KEY with id 7 opens the file "prefix_size17", not a key inside PREFS_NAME. Each
	 * clear is committed on its own, so a failure partway leaves the earlier files already empty.
	 */
	static void deleteTitlePref(Context context, int appWidgetId) 
	{
		// Line-1 group: size, font, colour, text and battery files are each opened and cleared
		// with their own commit, so each clear stands alone.
		SharedPreferences prefs = context.getSharedPreferences(TEXT_SIZE_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(FONT_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_COLOR_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(BATTERY_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		// Line-1 shadow and alpha files, then the device-reading files, each cleared in turn.
		prefs = context.getSharedPreferences(ALPHA_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_COLOR_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_X_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SCALE_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_Y_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SCALE_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEMP_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(VOLTAGE_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		// Line-1 free text and Y-position files; X-position files are not opened in any group.
		prefs = context.getSharedPreferences(FREETEXT_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_Y_KEY + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		prefs = context.getSharedPreferences(TEXT_SIZE_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(FONT_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_COLOR_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		prefs = context.getSharedPreferences(ALPHA_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_COLOR_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_X_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
	
		prefs = context.getSharedPreferences(SHADOW_Y_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		prefs = context.getSharedPreferences(FREETEXT_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_Y_KEY2 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		

		prefs = context.getSharedPreferences(TEXT_SIZE_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(FONT_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_COLOR_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		prefs = context.getSharedPreferences(ALPHA_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_COLOR_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(SHADOW_X_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
	
		prefs = context.getSharedPreferences(SHADOW_Y_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		
		prefs = context.getSharedPreferences(FREETEXT_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
		prefs = context.getSharedPreferences(TEXT_Y_KEY3 + appWidgetId, Context.MODE_WORLD_READABLE);
		prefs.edit().clear().commit();
	}
	
	public static void saveBattery(int x, Context context)//Save battery level
	{
		// The key has no widget id, so this single value is shared by all widgets and each call
		// replaces the previous one.
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(BATTERY_KEY, x);
		prefs.commit();	
	}
	
	public static void saveVolt(int x, Context context)//Save voltage
	{
		// Same shared, id-free pattern as saveBattery, under VOLTAGE_KEY.
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(VOLTAGE_KEY, x);
		prefs.commit();	
	}
	
	public static void saveScale(int x, Context context)
	{
		// Same shared pattern, under SCALE_KEY.
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(SCALE_KEY, x);
		prefs.commit();		
	}
	
	public static void saveTemp(int x, Context context)//Save Temperature
	{
		// Same shared pattern, under TEMP_KEY.
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(TEMP_KEY, x);
		prefs.commit();		
	}

	public static int loadBattery(Context context)//Load battery level
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 100 until saveBattery has run at least once.
		return prefs.getInt(BATTERY_KEY, 100);
	}
	
	public static int loadScale(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 100 until saveScale has stored a value.
		return prefs.getInt(SCALE_KEY, 100);
	}
	
	public static int loadVolt(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 100 until saveVolt has stored a value.
		return prefs.getInt(VOLTAGE_KEY, 100);
	}
	
	public static int loadTemp(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 30 until saveTemp has stored a value.
		return prefs.getInt(TEMP_KEY, 30);
	}
	
	public static void addInstance(Context context)//Increment the widget instance counter
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent counter reads as 1, so the first call on an empty file stores 2, not 1.
		int counter = prefs.getInt(SAVED_INSTANCES, 1);
		counter++;
		// The read and the write are separate steps, each through its own getSharedPreferences
		// call; only the write is committed.
		SharedPreferences.Editor prefs2 = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs2.putInt(SAVED_INSTANCES, counter);
		prefs2.commit();		
	}
	
	public static void removeInstance(Context context)//Decrement the widget instance counter
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// With no stored value this reads 1 and stores 0; nothing stops the counter from going
		// below zero.
		int counter = prefs.getInt(SAVED_INSTANCES, 1);
		counter--;
		SharedPreferences.Editor prefs2 = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs2.putInt(SAVED_INSTANCES, counter);
		prefs2.commit();		
	}
	
	public static int loadInstance(Context context)//Load the widget instance counter
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Gives 1 when neither addInstance nor removeInstance has ever written the counter.
		return prefs.getInt(SAVED_INSTANCES, 1);
	}
	
	public static int loadBackgroundAlpha(Context context, int appWidgetId)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads, e.g., "background_alpha7" for id 7 and returns 0 when that key was never written.
        return prefs.getInt(BACKGROUND_ALPHA_KEY + appWidgetId, 0);
    }
    
    public static int loadBackgroundColor(Context context, int appWidgetId)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to Color.BLACK when no colour is stored for this id.
        return prefs.getInt(BACKGROUND_COLOR_KEY + appWidgetId, Color.BLACK);
    }
    
    public static void saveFont(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (line == 1)
            prefs.putInt(FONT_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(FONT_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(FONT_KEY3 + StartActivity.AppWidgetId, x);
        // commit runs even when line is not 1, 2 or 3, in which case nothing is written.
        prefs.commit();
    }
    
    public static void saveColor(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (line == 1)
            prefs.putInt(TEXT_COLOR_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(TEXT_COLOR_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(TEXT_COLOR_KEY3 + StartActivity.AppWidgetId, x);
        // Any other line value commits an empty edit.
        prefs.commit();
    }
     
    public static void saveShadowColor(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Chooses the shadow colour key by line, appending the current StartActivity.AppWidgetId.
        if (line == 1)
            prefs.putInt(SHADOW_COLOR_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(SHADOW_COLOR_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(SHADOW_COLOR_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
     
    public static void saveText(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Stores an int under the per-line "prefix_clock" key; reading it back therefore needs
        // getInt.
        if (line == 1)
            prefs.putInt(TEXT_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(TEXT_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(TEXT_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
    
    public static void saveSize(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (line == 1)
            prefs.putInt(TEXT_SIZE_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(TEXT_SIZE_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(TEXT_SIZE_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
	
    public static void saveYPosition(int y, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Writes the Y position for the chosen line under the current widget id.
        if (line == 1)
            prefs.putInt(TEXT_Y_KEY + StartActivity.AppWidgetId, y);
        else if (line == 2)
            prefs.putInt(TEXT_Y_KEY2 + StartActivity.AppWidgetId, y);
        else if (line == 3)
            prefs.putInt(TEXT_Y_KEY3 + StartActivity.AppWidgetId, y);
        prefs.commit();
    }
    
    public static void saveXPosition(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Writes the X position; these keys use the "position_X" prefix and are not covered by
        // deleteTitlePref.
        if (line == 1)
            prefs.putInt(TEXT_X_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(TEXT_X_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(TEXT_X_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
	
    public static void saveFreeText(String x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        
    	if (line == 1)
    	{
    		// Stored with putString, unlike the other per-line values, so it must be read with
    		// getString.
    		prefs.putString(FREETEXT_KEY + StartActivity.AppWidgetId, x);
    	}
    	else if (line == 2)
    	{
    		prefs.putString(FREETEXT_KEY2 + StartActivity.AppWidgetId, x);
    	}
    	prefs.commit();
    }
    
    public static void saveShadowSize(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Shadow size for the chosen line, under the current widget id.
        if (line == 1)
            prefs.putInt(SHADOW_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(SHADOW_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(SHADOW_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
    
    public static void saveShadowX(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Shadow X offset for the chosen line; pairs with saveShadowY for the Y offset.
        if (line == 1)
            prefs.putInt(SHADOW_X_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(SHADOW_X_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(SHADOW_X_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
    
    public static void saveAlpha(int x, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Alpha for the chosen line; any int is stored as given, with no range check here.
        if (line == 1)
            prefs.putInt(ALPHA_KEY + StartActivity.AppWidgetId, x);
        else if (line == 2)
            prefs.putInt(ALPHA_KEY2 + StartActivity.AppWidgetId, x);
        else if (line == 3)
            prefs.putInt(ALPHA_KEY3 + StartActivity.AppWidgetId, x);
        prefs.commit();
    }
    
    public static void saveShadowY(int y, Context context, int line)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Shadow Y offset for the chosen line under the current widget id.
        if (line == 1)
            prefs.putInt(SHADOW_Y_KEY + StartActivity.AppWidgetId, y);
        else if (line == 2)
            prefs.putInt(SHADOW_Y_KEY2 + StartActivity.AppWidgetId, y);
        else if (line == 3)
            prefs.putInt(SHADOW_Y_KEY3 + StartActivity.AppWidgetId, y);
        prefs.commit();
    }
    
    public static void saveUnderline(boolean underline, Context context, int line)
    {
    	
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (line == 1)
        	prefs.putBoolean(TEXT_UNDERLINE_KEY + StartActivity.AppWidgetId, underline);
        else if (line == 2)
        	prefs.putBoolean(TEXT_UNDERLINE_KEY2 + StartActivity.AppWidgetId, underline);
        prefs.commit();
    }
}

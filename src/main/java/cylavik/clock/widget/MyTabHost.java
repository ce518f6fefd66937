/*
 * Shows the widget's settings screen as a full-screen tab activity with an ad banner and four
 * tabs, and holds the fonts shared by the rest of the widget. onCreate loads every font through
 * createStaticTypeface before it builds the tabs. getTypeface and getDingTypeface turn a stored
 * integer font index into one of the loaded typefaces, falling back to the first font for unknown
 * indices; ImageBuilder calls both while drawing. The typefaces live in static fields shared by
 * the whole process, so they are null until createStaticTypeface has run in it, and
 * checkTypefaceStatus reports whether it has.
 */
package cylavik.clock.widget;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.tapfortap.AdView;
import com.tapfortap.TapForTap;

public class MyTabHost extends TabActivity
{

	// main text fonts
	public static Typeface type1;
	/**
	 * Each typeN field holds the font that getTypeface returns for index N, from 1 to 70. All of
	 * them stay null until createStaticTypeface runs in this process, and every caller of
	 * getTypeface shares them.
	 */
	public static Typeface type2;
	public static Typeface type3;
	public static Typeface type4;
	public static Typeface type5;

	public static Typeface type6;
	public static Typeface type7;
	public static Typeface type8;
	public static Typeface type9;
	public static Typeface type10;

	public static Typeface type11;
	public static Typeface type12;
	public static Typeface type13;
	public static Typeface type14;
	public static Typeface type15;

	public static Typeface type16;
	public static Typeface type17;
	public static Typeface type18;
	public static Typeface type19;
	public static Typeface type20;

	public static Typeface type21;
	public static Typeface type22;
	public static Typeface type23;
	public static Typeface type24;
	public static Typeface type25;

	public static Typeface type26;
	public static Typeface type27;
	public static Typeface type28;
	public static Typeface type29;
	public static Typeface type30;

	public static Typeface type31;
	public static Typeface type32;
	public static Typeface type33;
	public static Typeface type34;
	public static Typeface type35;

	public static Typeface type36;
	public static Typeface type37;
	public static Typeface type38;
	public static Typeface type39;
	public static Typeface type40;

	public static Typeface type41;
	public static Typeface type42;
	public static Typeface type43;
	public static Typeface type44;
	public static Typeface type45;

	public static Typeface type46;
	public static Typeface type47;
	public static Typeface type48;
	public static Typeface type49;
	public static Typeface type50;

	public static Typeface type51;
	public static Typeface type52;
	public static Typeface type53;
	public static Typeface type54;
	public static Typeface type55;

	public static Typeface type56;
	public static Typeface type57;
	public static Typeface type58;
	public static Typeface type59;
	public static Typeface type60;

	public static Typeface type61;
	public static Typeface type62;
	public static Typeface type63;
	public static Typeface type64;
	public static Typeface type65;

	public static Typeface type66;
	public static Typeface type67;
	public static Typeface type68;
	public static Typeface type69;
	public static Typeface type70;

	// Dingbat fonts
	public static Typeface ding1;
	/**
	 * Each dingN field holds the font that getDingTypeface returns for index N + 65, so ding1
	 * answers to 66 and ding11 answers to 76.
	 */
	public static Typeface ding2;
	public static Typeface ding3;
	public static Typeface ding4;
	public static Typeface ding5;
	public static Typeface ding6;
	public static Typeface ding7;
	public static Typeface ding8;
	public static Typeface ding9;
	public static Typeface ding10;
	public static Typeface ding11;

	/**
	 * Sets up the screen in a fixed order: window features, ad setup, layout, fonts, then tabs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Remove window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The TapForTap app id is set and the app checks in before the layout holding the ad view
		// is inflated and asked to load ads.
		TapForTap.setDefaultAppId("YOUR_TAPFORTAP_APP_ID");
		TapForTap.checkIn(this);

		// This comes after requestWindowFeature because window features can only be requested
		// before content is added.
		setContentView(R.layout.tabhost);

		// findViewById returns null if the tabhost layout has no view with this id.
		AdView ad_view = findViewById(R.id.ad_view);
		ad_view.loadAds();

		// Fonts are loaded each time this activity is created, which replaces any typefaces
		// already in the static fields. Until this runs, getTypeface and getDingTypeface return
		// null.
		createStaticTypeface(this);

		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Each tab runs its own activity inside this host through the intent given to setContent,
		// and the tag string is the tab's id within the TabHost.
		intent = new Intent().setClass(this, ConfigureActivity.class);
		spec = tabHost.newTabSpec("Text1").setIndicator("Text1", res.getDrawable(R.drawable.ic_menu_preferences))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ConfigureActivity2.class);
		spec = tabHost.newTabSpec("Text2").setIndicator("Text2", res.getDrawable(R.drawable.ic_menu_preferences))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ConfigureActivity3.class);
		spec = tabHost.newTabSpec("Extra").setIndicator("Extra", res.getDrawable(R.drawable.ic_menu_preferences))
				.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, TabBackground.class);
		spec = tabHost.newTabSpec("Other").setIndicator("Other", res.getDrawable(R.drawable.ic_menu_view))
				.setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(4);

	}

	/**
	 * Loads 70 text fonts and 11 dingbat fonts from the app's assets into the static fields, in
	 * field order; the context is used only to reach the AssetManager. createFromAsset throws a
	 * RuntimeException when it cannot make a typeface from the asset, which stops loading at that
	 * font and leaves every later field as it was.
	 */
	public static void createStaticTypeface(Context context)
	{
		// type1 is assigned first, and checkTypefaceStatus tests only this field to decide whether
		// loading has happened.
		type1 = Typeface.createFromAsset(context.getAssets(), "fonts/[TOP_SECRET].ttf");
		type2 = Typeface.createFromAsset(context.getAssets(), "fonts/shanghai.ttf");
		type3 = Typeface.createFromAsset(context.getAssets(), "fonts/GEEK.ttf");
		type4 = Typeface.createFromAsset(context.getAssets(), "fonts/BaltimoreGoth.ttf");
		type5 = Typeface.createFromAsset(context.getAssets(), "fonts/CactusSandwich.ttf");
		type6 = Typeface.createFromAsset(context.getAssets(), "fonts7/Arual.ttf");
		type7 = Typeface.createFromAsset(context.getAssets(), "fonts/Clubland.ttf");
		type8 = Typeface.createFromAsset(context.getAssets(), "fonts/ka1.ttf");
		type9 = Typeface.createFromAsset(context.getAssets(), "fonts/DIRTYEGO.ttf");
		type10 = Typeface.createFromAsset(context.getAssets(), "fonts/CGF Locust Resistance.ttf");
		type11 = Typeface.createFromAsset(context.getAssets(), "fonts/SECRCODE.ttf");
		type12 = Typeface.createFromAsset(context.getAssets(), "fonts7/Bleeding_Cowboys.ttf");
		type13 = Typeface.createFromAsset(context.getAssets(), "fonts/vinca_stencil.ttf");
		type14 = Typeface.createFromAsset(context.getAssets(), "fonts/FRAZZLE_.ttf");
		type15 = Typeface.createFromAsset(context.getAssets(), "fonts/KyrillaSansSerif-Bold.ttf");
		type16 = Typeface.createFromAsset(context.getAssets(), "fonts/SoulMission.ttf");
		type17 = Typeface.createFromAsset(context.getAssets(), "fonts/Super Mario Bros..ttf");
		type18 = Typeface.createFromAsset(context.getAssets(), "fonts/TEAMSPIR.ttf");
		type19 = Typeface.createFromAsset(context.getAssets(), "fonts/KAISG___.ttf");
		type20 = Typeface.createFromAsset(context.getAssets(), "fonts/Roman SD.ttf");

		// Fonts come from several asset folders, fonts through fonts8, and each path must match
		// the asset's file name exactly, spaces and letter case included.
		type21 = Typeface.createFromAsset(context.getAssets(), "fonts2/AMSTRG__.TTF");
		type22 = Typeface.createFromAsset(context.getAssets(), "fonts2/Delius-Regular.ttf");
		type23 = Typeface.createFromAsset(context.getAssets(), "fonts2/PAINP___.TTF");
		type24 = Typeface.createFromAsset(context.getAssets(), "fonts2/twilight New Moon.ttf");
		type25 = Typeface.createFromAsset(context.getAssets(), "fonts2/Font_Doll.ttf");
		type26 = Typeface.createFromAsset(context.getAssets(), "fonts2/JennaSue.ttf");
		type27 = Typeface.createFromAsset(context.getAssets(), "fonts2/Majoram Serif.ttf");
		type28 = Typeface.createFromAsset(context.getAssets(), "fonts2/MovLette.ttf");
		type29 = Typeface.createFromAsset(context.getAssets(), "fonts2/Skeleton Key.ttf");
		type30 = Typeface.createFromAsset(context.getAssets(), "fonts2/degrassi.ttf");

		type31 = Typeface.createFromAsset(context.getAssets(), "fonts3/andarilho-font.ttf");
		type32 = Typeface.createFromAsset(context.getAssets(), "fonts3/DeutscheZierschrift.ttf");
		type33 = Typeface.createFromAsset(context.getAssets(), "fonts7/FONTLERO.TTF");
		type34 = Typeface.createFromAsset(context.getAssets(), "fonts3/Gabrielle.ttf");
		type35 = Typeface.createFromAsset(context.getAssets(), "fonts3/Kingthings Christmas 2.2.ttf");
		type36 = Typeface.createFromAsset(context.getAssets(), "fonts3/Men Nefer.ttf");
		type37 = Typeface.createFromAsset(context.getAssets(), "fonts3/RESKAGRAF.TTF");
		type38 = Typeface.createFromAsset(context.getAssets(), "fonts7/riesling.ttf");
		type39 = Typeface.createFromAsset(context.getAssets(), "fonts3/Skinny-Regular.ttf");
		type40 = Typeface.createFromAsset(context.getAssets(), "fonts3/TangoMacabre.ttf");

		type41 = Typeface.createFromAsset(context.getAssets(), "fonts4/adrip1.ttf");
		type42 = Typeface.createFromAsset(context.getAssets(), "fonts4/budmo jiggler.ttf");
		type43 = Typeface.createFromAsset(context.getAssets(), "fonts4/champignonaltswash.ttf");
		type44 = Typeface.createFromAsset(context.getAssets(), "fonts7/Starcraft Normal.ttf");
		type45 = Typeface.createFromAsset(context.getAssets(), "fonts4/coldnightforalligators.ttf");
		type46 = Typeface.createFromAsset(context.getAssets(), "fonts4/coolvetica rg.ttf");
		type47 = Typeface.createFromAsset(context.getAssets(), "fonts4/Luisa.ttf");
		type48 = Typeface.createFromAsset(context.getAssets(), "fonts4/FREEBSC_.ttf");
		type49 = Typeface.createFromAsset(context.getAssets(), "fonts4/GeosansLight.ttf");
		type50 = Typeface.createFromAsset(context.getAssets(), "fonts4/HAVLA___.ttf");
		type51 = Typeface.createFromAsset(context.getAssets(), "fonts4/JennaSue.ttf");

		type52 = Typeface.createFromAsset(context.getAssets(), "fonts5/TypewriterKeys.ttf");
		type53 = Typeface.createFromAsset(context.getAssets(), "fonts4/new_facebok.ttf");
		type54 = Typeface.createFromAsset(context.getAssets(), "fonts4/OptimusPrinceps.ttf");
		type55 = Typeface.createFromAsset(context.getAssets(), "fonts4/Orial.ttf");
		type56 = Typeface.createFromAsset(context.getAssets(), "fonts4/SCRIPTIN.ttf");
		type57 = Typeface.createFromAsset(context.getAssets(), "fonts4/Starjout.ttf");
		type58 = Typeface.createFromAsset(context.getAssets(), "fonts4/Tangerine_Regular.ttf");
		type59 = Typeface.createFromAsset(context.getAssets(), "fonts7/TRIBTWO_.ttf");
		type60 = Typeface.createFromAsset(context.getAssets(), "fonts4/visitor1.ttf");
		type61 = Typeface.createFromAsset(context.getAssets(), "fonts8/Avanti Serif.ttf");
		type62 = Typeface.createFromAsset(context.getAssets(), "fonts8/BarcodeFont.ttf");
		type63 = Typeface.createFromAsset(context.getAssets(), "fonts8/ChopinScript.otf");
		type64 = Typeface.createFromAsset(context.getAssets(), "fonts8/Secret_sticks.ttf");
		type65 = Typeface.createFromAsset(context.getAssets(), "fonts8/StymieStylus.otf");
		type66 = Typeface.createFromAsset(context.getAssets(), "fonts8/Achafont.ttf");
		type67 = Typeface.createFromAsset(context.getAssets(), "fonts8/CAVEMAN_.TTF");
		type68 = Typeface.createFromAsset(context.getAssets(), "fonts8/DIMIS___.TTF");
		type69 = Typeface.createFromAsset(context.getAssets(), "fonts8/JFRocOut.ttf");
		type70 = Typeface.createFromAsset(context.getAssets(), "fonts8/typogarden-demo.ttf");

		// The dingbat fonts are all in fonts6, and their glyphs are selected by the letters and
		// digits that DingbatHandler returns.
		ding1 = Typeface.createFromAsset(context.getAssets(), "fonts6/Darrians Sexy Silhouettes 3.ttf");
		ding2 = Typeface.createFromAsset(context.getAssets(), "fonts6/karatechop.ttf");
		ding3 = Typeface.createFromAsset(context.getAssets(), "fonts6/talkies.ttf");
		ding4 = Typeface.createFromAsset(context.getAssets(), "fonts6/Schluss-Vignetten.otf");
		ding5 = Typeface.createFromAsset(context.getAssets(), "fonts6/Far_Chehre.ttf");
		ding6 = Typeface.createFromAsset(context.getAssets(), "fonts6/WC_Rhesus_A_Bta.ttf");
		ding7 = Typeface.createFromAsset(context.getAssets(), "fonts6/Calligraphic Frames Soft Two.ttf");
		ding8 = Typeface.createFromAsset(context.getAssets(), "fonts6/FreeRibbons.ttf");
		ding9 = Typeface.createFromAsset(context.getAssets(), "fonts6/Soft Ornaments Three.ttf");
		ding10 = Typeface.createFromAsset(context.getAssets(), "fonts6/Picture Squares.ttf");
		ding11 = Typeface.createFromAsset(context.getAssets(), "fonts6/Victorian Free Ornaments Two.ttf");

	}

	/**
	 * Returns true once type1 is set, which createStaticTypeface does first. If a later load
	 * threw, other fields can still be null while this returns true. The fields are static, so the
	 * answer holds for the whole process and is false again in a new process.
	 */
	public static boolean checkTypefaceStatus()
	{
		return type1 != null;
	}

	/**
	 * Maps a dingbat font index to its typeface: 66 to 76 pick ding1 to ding11, so 70 gives ding5.
	 * Any other value, including 0 and negatives, falls back to ding1. getTypeface also accepts 66
	 * to 70 but returns type66 to type70 for them, so the same number means a different font
	 * depending on which method reads it.
	 */
	public static Typeface getDingTypeface(int font, Context context)
	{
		Typeface typeface;
		if (font == 66)
		{
			typeface = ding1;
		} else if (font == 67)
		{
			typeface = ding2;
		} else if (font == 68)
		{
			typeface = ding3;
		} else if (font == 69)
		{
			typeface = ding4;
		} else if (font == 70)
		{
			typeface = ding5;
		} else if (font == 71)
		{
			typeface = ding6;
		} else if (font == 72)
		{
			typeface = ding7;
		} else if (font == 73)
		{
			typeface = ding8;
		} else if (font == 74)
		{
			typeface = ding9;
		} else if (font == 75)
		{
			typeface = ding10;
		} else if (font == 76)
		{
			typeface = ding11;
		} else
		{
			// This fallback means any stored index outside 66 to 76 still yields a dingbat font,
			// the same one that 66 selects.
			typeface = ding1;
		}
		return typeface;
	}
	
	
	/**
	 * Maps a text font index to its typeface: 1 to 70 select type1 to type70, so 42 gives type42.
	 * Every other value, including 0, negatives and anything above 70, falls back to type1. It
	 * returns the field as it stands, so it gives null if createStaticTypeface has not run in this
	 * process.
	 */
	public static Typeface getTypeface(int font, Context context)
	{
		Typeface typeface;
		// There is one branch per font, in ascending order. A new font needs a typeN field, a load
		// in createStaticTypeface and a branch here, or its index falls through to type1.
		if (font == 1)
		{
			typeface = type1;
		} else if (font == 2)
		{
			typeface = type2;
		} else if (font == 3)
		{
			typeface = type3;
		} else if (font == 4)
		{
			typeface = type4;
		} else if (font == 5)
		{
			typeface = type5;
		} else if (font == 6)
		{
			typeface = type6;
		} else if (font == 7)
		{
			typeface = type7;
		} else if (font == 8)
		{
			typeface = type8;
		} else if (font == 9)
		{
			typeface = type9;
		} else if (font == 10)
		{
			typeface = type10;
		} else if (font == 11)
		{
			typeface = type11;
		} else if (font == 12)
		{
			typeface = type12;
		} else if (font == 13)
		{
			typeface = type13;
		} else if (font == 14)
		{
			typeface = type14;
		} else if (font == 15)
		{
			typeface = type15;
		} else if (font == 16)
		{
			typeface = type16;
		} else if (font == 17)
		{
			typeface = type17;
		} else if (font == 18)
		{
			typeface = type18;
		} else if (font == 19)
		{
			typeface = type19;
		} else if (font == 20)
		{
			typeface = type20;
		} else if (font == 21)
		{
			typeface = type21;
		} else if (font == 22)
		{
			typeface = type22;
		} else if (font == 23)
		{
			typeface = type23;
		} else if (font == 24)
		{
			typeface = type24;
		} else if (font == 25)
		{
			typeface = type25;
		} else if (font == 26)
		{
			typeface = type26;
		} else if (font == 27)
		{
			typeface = type27;
		} else if (font == 28)
		{
			typeface = type28;
		} else if (font == 29)
		{
			typeface = type29;
		} else if (font == 30)
		{
			typeface = type30;
		} else if (font == 31)
		{
			typeface = type31;
		} else if (font == 32)
		{
			typeface = type32;
		} else if (font == 33)
		{
			typeface = type33;
		} else if (font == 34)
		{
			typeface = type34;
		} else if (font == 35)
		{
			typeface = type35;
		} else if (font == 36)
		{
			typeface = type36;
		} else if (font == 37)
		{
			typeface = type37;
		} else if (font == 38)
		{
			typeface = type38;
		} else if (font == 39)
		{
			typeface = type39;
		} else if (font == 40)
		{
			typeface = type40;
		} else if (font == 41)
		{
			typeface = type41;
		} else if (font == 42)
		{
			typeface = type42;
		} else if (font == 43)
		{
			typeface = type43;
		} else if (font == 44)
		{
			typeface = type44;
		} else if (font == 45)
		{
			typeface = type45;
		} else if (font == 46)
		{
			typeface = type46;
		} else if (font == 47)
		{
			typeface = type47;
		} else if (font == 48)
		{
			typeface = type48;
		} else if (font == 49)
		{
			typeface = type49;
		} else if (font == 50)
		{
			typeface = type50;
		} else if (font == 51)
		{
			typeface = type51;
		} else if (font == 52)
		{
			typeface = type52;
		} else if (font == 53)
		{
			typeface = type53;
		} else if (font == 54)
		{
			typeface = type54;
		} else if (font == 55)
		{
			typeface = type55;
		} else if (font == 56)
		{
			typeface = type56;
		} else if (font == 57)
		{
			typeface = type57;
		} else if (font == 58)
		{
			typeface = type58;
		} else if (font == 59)
		{
			typeface = type59;
		} else if (font == 60)
		{
			typeface = type60;
		} else if (font == 61)
		{
			typeface = type61;
		} else if (font == 62)
		{
			typeface = type62;
		} else if (font == 63)
		{
			typeface = type63;
		} else if (font == 64)
		{
			typeface = type64;
		} else if (font == 65)
		{
			typeface = type65;
		} else if (font == 66)
		{
			typeface = type66;
		} else if (font == 67)
		{
			typeface = type67;
		} else if (font == 68)
		{
			typeface = type68;
		} else if (font == 69)
		{
			typeface = type69;
		} else if (font == 70)
		{
			typeface = type70;
		} else
		{
			// The fallback is the same font that index 1 selects, so an unknown index looks the
			// same as choosing the first font.
			typeface = type1;
		}
		return typeface;
	}

}

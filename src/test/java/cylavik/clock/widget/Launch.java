/*
 * Renders one widget the way a home screen would and saves its bitmap so the output can be looked
 * at. The order matters: the id must be bound before StartActivity reads it, and the picture
 * exists only after StartActivity resumes from settings.
 */
package cylavik.clock.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric, as a home screen does: binds a new widget id to
 * Provider1, starts StartActivity with it, opens the settings it asks for, comes back, and writes
 * the widget's picture to target/widget.png. Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void placeWidget() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = 1;
		shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, Provider1.class));

		Intent start = new Intent(app, StartActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class, start).setup();
		// The only activity StartActivity started is the settings screen, which is built here with
		// the intent StartActivity sent.
		Intent settings = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(MyTabHost.class, settings).setup();
		// Pause then resume stands for returning from settings, which is when the widget is drawn
		// and published.
		home.pause().resume();

		ImageView widget = shadowOf(manager).getViewFor(id).findViewById(R.id.imageView1);
		Bitmap picture = ((BitmapDrawable) widget.getDrawable()).getBitmap();
		File png = new File("target/widget.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png.getAbsolutePath());
	}
}

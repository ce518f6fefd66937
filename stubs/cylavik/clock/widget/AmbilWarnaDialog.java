/*
 * Stand-in for the AmbilWarna colour picker, a third-party library that no registry serves here: a
 * small working replacement written from its callers. It is a dialog built from
 * R.layout.ambilwarna_dialog. Touching the hue strip sets the hue, touching the square sets
 * saturation and brightness; OK hands the new colour to onOk, Cancel or back calls onCancel.
 */
package cylavik.clock.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

public class AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	final AlertDialog dialog;
	final View viewSatBri, cursor, target, warnaBaru;
	final float hsvWidth, hsvHeight;
	// hue 0..360, saturation and brightness 0..1
	final float[] hsv = new float[3];

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener)
	{
		Color.colorToHSV(color, hsv);
		View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
		viewSatBri = view.findViewById(R.id.ambilwarna_viewSatBri);
		cursor = view.findViewById(R.id.ambilwarna_cursor);
		target = view.findViewById(R.id.ambilwarna_target);
		warnaBaru = view.findViewById(R.id.ambilwarna_warnaBaru);
		view.findViewById(R.id.ambilwarna_state).setBackgroundColor(color);
		hsvWidth = context.getResources().getDimension(R.dimen.ambilwarna_hsvWidth);
		hsvHeight = context.getResources().getDimension(R.dimen.ambilwarna_hsvHeight);

		// The strip runs from hue 360 at the top down to 0 at the bottom.
		view.findViewById(R.id.ambilwarna_viewHue).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				hsv[0] = (360f - 360f * clamp(event.getY(), hsvHeight) / hsvHeight) % 360f;
				update();
				return true;
			}
		});
		// Saturation grows to the right, brightness to the top.
		viewSatBri.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				hsv[1] = clamp(event.getX(), hsvWidth) / hsvWidth;
				hsv[2] = 1f - clamp(event.getY(), hsvHeight) / hsvHeight;
				update();
				return true;
			}
		});

		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which)
					{
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which)
					{
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d)
					{
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
		update();
	}

	static float clamp(float value, float max)
	{
		return Math.max(0f, Math.min(value, max));
	}

	/** Shows the square in its hue, moves both marks to the chosen values and shows the new colour. */
	void update()
	{
		viewSatBri.setBackgroundColor(Color.HSVToColor(new float[] { hsv[0], 1f, 1f }));
		cursor.setTranslationY(hsvHeight - hsv[0] * hsvHeight / 360f - cursor.getHeight() / 2f);
		target.setTranslationX(hsv[1] * hsvWidth - target.getWidth() / 2f);
		target.setTranslationY((1f - hsv[2]) * hsvHeight - target.getHeight() / 2f);
		warnaBaru.setBackgroundColor(Color.HSVToColor(hsv));
	}

	public void show()
	{
		dialog.show();
	}
}

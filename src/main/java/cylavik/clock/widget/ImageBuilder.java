/*
 * Renders the widget's picture into a new bitmap: a background fill, then a dingbat glyph, then
 * the first and second text lines. Each of the three drawings has its own typeface, colour,
 * opacity, shadow and position. Settings arrive as plain ints, with opacities in percent. One
 * Paint is reused for all three drawings, so each drawing sets typeface, colour, alpha, shadow and
 * size again before it draws.
 */
package cylavik.clock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/** This class is used to build the widget image from the two texts and the dingbat. **/
public class ImageBuilder
{

	/**
	 * Slider positions are percentages from 0 to 100. fontsize is used as a pixel size as given,
	 * while fontsize2, extraFontSize and all x and y values are dp and are converted with the
	 * display density.
	 */
	public static Bitmap buildUpdate(String text, Context context, int fontsize, int textColor, int font,
			int textsliderPosition1, int shadowRadius1, int shadowColor1, int shadowX1, int shadowY1, int y, int x,
			int backgroundsliderPosition, int backgroundColor, int fontsize2, int textColor2,
			int font2, int textsliderPosition2, int shadowRadius2, int shadowColor2,
			int shadowX2, int shadowY2, int y2, int x2, String text2, int extraFontSize,
			int extraTextColor1, int extraFont1, int dingbatId, int extraTextsliderPosition1, int extraShadowRadius1,
			int extraShadowColor1, int extraShadowX1, int extraShadowY1, int extraY, int extraX, boolean underline1, boolean underline2)
	{

		// The canvas is 500 by 220 dp, so at a density of 2.0 the bitmap is 1000 by 440 pixels;
		// the int cast truncates any fraction.
		final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, context.getResources()
				.getDisplayMetrics());
		final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (220), context.getResources()
				.getDisplayMetrics());

		final int newFontSize2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (fontsize2), context
				.getResources().getDisplayMetrics());
		final int newDingbatSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (extraFontSize),
				context.getResources().getDisplayMetrics());

		final int newY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (y), context.getResources()
				.getDisplayMetrics());
		final int newY2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (y2), context
				.getResources().getDisplayMetrics());
		// The dingbat's y is moved up by 50 dp before conversion: extraY 80 becomes 30 dp, which
		// is 60 pixels at density 2.0.
		final int newDingbatY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (extraY - 50.0F), context
				.getResources().getDisplayMetrics());

		final int newX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (x), context.getResources()
				.getDisplayMetrics());
		final int newX2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (x2), context
				.getResources().getDisplayMetrics());
		final int newDingbatX =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (extraX), context
				.getResources().getDisplayMetrics());

		Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		// Percent becomes alpha: 100 gives 255, and 50 gives 127.5, truncated to 127.
		textsliderPosition1 = textsliderPosition1 * 255 / 100;
		textsliderPosition2 = textsliderPosition2 * 255 / 100;
		// Create canvas
		Canvas myCanvas = new Canvas(myBitmap);
		// Only the red, green and blue of backgroundColor are used; its alpha is replaced by the
		// background percentage, so 0 leaves the bitmap transparent.
		myCanvas.drawColor(Color.argb(backgroundsliderPosition * 255 / 100, Color.red(backgroundColor), Color
				.green(backgroundColor), Color.blue(backgroundColor)));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Centre alignment makes each x value the horizontal middle of its text rather than its
		// left edge.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setSubpixelText(true);

		// The dingbat is drawn first, so both text lines paint over it where they overlap.
		Typeface typeface = MyTabHost.getDingTypeface(extraFont1, context);
		paint.setTypeface(typeface);
		paint.setColor(extraTextColor1);
		// setAlpha comes after setColor because setColor also sets alpha from the colour; swapping
		// them would lose the percentage.
		paint.setAlpha(extraTextsliderPosition1 * 255 / 100);
		paint.setShadowLayer(extraShadowRadius1, extraShadowX1, extraShadowY1, extraShadowColor1);
		paint.setTextSize(newDingbatSize);
		// drawText takes a baseline, so two thirds of the size is added to the top offset. With a
		// size of 60 px and a y of 60 px, the baseline is at 100.
		int newDingbatYCentered = (int) (newDingbatY + (newDingbatSize / 1.5));
		myCanvas.drawText(DingbatHandler.getDingbatCharacter(dingbatId),
				newDingbatX, newDingbatYCentered, paint);

		typeface = MyTabHost.getTypeface(font, context);
		paint.setTypeface(typeface);
		// Underline is set per text line because the Paint is shared; the dingbat, drawn earlier,
		// keeps the new Paint's default of no underline.
		paint.setUnderlineText(underline1);
		paint.setColor(textColor);
		paint.setAlpha(textsliderPosition1);
		paint.setShadowLayer(shadowRadius1, shadowX1, shadowY1, shadowColor1);
		paint.setTextSize(fontsize);
		// The baseline offset uses fontsize as pixels: fontsize 30 with newY 20 gives a baseline
		// at 40.
		int newMainY = (int) (newY + (fontsize / 1.5));
		myCanvas.drawText(text, newX, newMainY, paint);

		typeface = MyTabHost.getTypeface(font2, context);
		paint.setTypeface(typeface);
		paint.setUnderlineText(underline2);
		paint.setColor(textColor2);
		paint.setAlpha(textsliderPosition2);
		paint.setShadowLayer(shadowRadius2, shadowX2, shadowY2, shadowColor2);
		paint.setTextSize(newFontSize2);
		int newY2Centered = (int) (newY2 + (newFontSize2 / 1.5));
		myCanvas.drawText(text2, newX2, newY2Centered, paint);

		return myBitmap;
	}

}

/*
 * Applies a typeface loaded from an asset path to spanned text, for both drawing and measuring,
 * with subpixel text positioning turned on. Typefaces are shared through a static cache of up to
 * 12 paths, so repeated spans for one path reuse a single load.
 */
package app.ui.styles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class CustomFontSpan extends MetricAffectingSpan
{
	private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);
	private Typeface typeface;

	public CustomFontSpan(Context context, String typefacePath)
	{
		typeface = typefaceCache.get(typefacePath);
		if(typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), typefacePath);
			typefaceCache.put(typefacePath, typeface);
		}
	}

	@Override
	public void updateDrawState(TextPaint textPaint)
	{
		textPaint.setTypeface(typeface);
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateMeasureState(TextPaint textPaint)
	{
		textPaint.setTypeface(typeface);
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

}

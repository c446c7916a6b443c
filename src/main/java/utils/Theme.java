package utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Colours and drawables of one event, read from files/<eventKey>/theme.json. Keys missing from the
 * file, or colours that do not parse, fall back to the defaults below. Every drawable getter
 * returns a new drawable, so one can be set on several views.
 */
public class Theme {
	/** The loaded theme. The download tasks set it to null so the next use rereads the file. */
	public static Theme ThemeObject = null;

	String EventKey = null;
	float density = 1f;
	ThemeModel model = null;

	/** Gson model of theme.json; colours are "#RRGGBB" or "#AARRGGBB" strings. */
	static class ThemeModel {
		String TemplateName;
		boolean DisplayLeftContextMenu;
		String HeaderBackColor;
		String HeaderForeColor;
		String PageBackColor;
		String PageForeColor;
		String ItemHeaderForeColor;
		String MenuPageBackColor;
		String ButtonBackColor;
		String ButtonGradientColor;
		String TrackBgColor;
		String CustomScheduleColor;
		String ExhibitorAppointmentColor;
		String TabletRightBackColor;
	}

	private Theme(Context c, String eventKey) {
		EventKey = eventKey;
		density = c.getResources().getDisplayMetrics().density;
		File themeFile = new File(c.getFilesDir().getAbsolutePath() + "/" + eventKey + "/theme.json");
		if (themeFile.exists()) {
			try {
				model = FileUtils.readJsonFile(new Gson(), themeFile, ThemeModel.class);
			} catch (JsonSyntaxException | JsonIOException | FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (model == null) {
			model = new ThemeModel();
		}
	}

	/**
	 * Returns the theme of eventKey, loading it when none is loaded or the loaded one belongs to
	 * another event.
	 */
	public static Theme getInstance(Context c, String eventKey) {
		if (ThemeObject == null || (eventKey != null && !eventKey.equals(ThemeObject.EventKey))) {
			ThemeObject = new Theme(c, eventKey);
		}
		return ThemeObject;
	}

	private static int color(String value, int fallback) {
		if (value == null || value.trim().length() == 0) {
			return fallback;
		}
		try {
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	private float dp(float value) {
		return value * density;
	}

	private GradientDrawable gradient(int from, int to, float radius) {
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { from, to });
		d.setCornerRadius(radius);
		return d;
	}

	/** Corner radii in the order top-left, top-right, bottom-right, bottom-left. */
	private GradientDrawable gradient(int from, int to, float tl, float tr, float br, float bl) {
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { from, to });
		d.setCornerRadii(new float[] { tl, tl, tr, tr, br, br, bl, bl });
		return d;
	}

	private int buttonBack() {
		return color(model.ButtonBackColor, getHeaderBackColor());
	}

	private int buttonGradient() {
		return color(model.ButtonGradientColor, buttonBack());
	}

	public String getTemplateName() {
		return model.TemplateName;
	}

	public boolean isDisplayLeftContextMenu() {
		return model.DisplayLeftContextMenu;
	}

	public int getHeaderBackColor() {
		return color(model.HeaderBackColor, Color.parseColor("#1F4E79"));
	}

	public int getHeaderForeColor() {
		return color(model.HeaderForeColor, Color.WHITE);
	}

	public int getPageBackColor() {
		return color(model.PageBackColor, Color.WHITE);
	}

	public int getPageForeColor() {
		return color(model.PageForeColor, Color.parseColor("#333333"));
	}

	public int getItemHeaderForeColor() {
		return color(model.ItemHeaderForeColor, getHeaderBackColor());
	}

	public int getMenuPageBackColor() {
		return color(model.MenuPageBackColor, getPageBackColor());
	}

	public int getTrackBgColor() {
		return color(model.TrackBgColor, getHeaderBackColor());
	}

	/** Rounded button in the button colours. */
	public GradientDrawable getGradientColorWithRound() {
		return gradient(buttonBack(), buttonGradient(), dp(6));
	}

	/** Call, mail and web buttons. */
	public GradientDrawable getGradientColorCallMailWeb() {
		return gradient(buttonBack(), buttonGradient(), dp(6));
	}

	public GradientDrawable getWebButtonGradientColorWithRound() {
		return gradient(buttonBack(), buttonGradient(), dp(6));
	}

	public GradientDrawable getEmailButtonGradientColorWithRound() {
		return gradient(buttonBack(), buttonGradient(), dp(6));
	}

	/** Only the top-right corner is rounded. */
	public GradientDrawable getSocButtonGradientColorWithTopRightRound() {
		return gradient(buttonBack(), buttonGradient(), 0, dp(6), 0, 0);
	}

	/** Only the bottom-right corner is rounded. */
	public GradientDrawable getSocButtonGradientColorWithBottomRightRound() {
		return gradient(buttonBack(), buttonGradient(), 0, 0, dp(6), 0);
	}

	/** A filled circle in the button colours. */
	public GradientDrawable getGradientColorWithCircle() {
		GradientDrawable d = gradient(buttonBack(), buttonGradient(), 0);
		d.setShape(GradientDrawable.OVAL);
		return d;
	}

	/** Background of time labels, in the header colour. */
	public GradientDrawable getGradientTimeColorWithRound() {
		return gradient(getHeaderBackColor(), getHeaderBackColor(), dp(4));
	}

	public GradientDrawable getMenuImageColorWithRound() {
		return gradient(getHeaderBackColor(), getHeaderBackColor(), dp(6));
	}

	public GradientDrawable getMenuImageColorWithRectangle() {
		return gradient(getHeaderBackColor(), getHeaderBackColor(), 0);
	}

	public GradientDrawable getTrackGradientColorWithRound() {
		return gradient(getTrackBgColor(), getTrackBgColor(), dp(4));
	}

	public GradientDrawable getGradientCustomScheduleColorWithRound() {
		int c = color(model.CustomScheduleColor, Color.parseColor("#7030A0"));
		return gradient(c, c, dp(4));
	}

	public GradientDrawable getGradientExhibitorAppointmentColorWithRound() {
		int c = color(model.ExhibitorAppointmentColor, Color.parseColor("#C55A11"));
		return gradient(c, c, dp(4));
	}

	/** Background of the right pane on tablets. */
	public GradientDrawable getTabletRightbackground() {
		int c = color(model.TabletRightBackColor, getPageBackColor());
		return gradient(c, c, 0);
	}
}

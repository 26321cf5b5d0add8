/*
 * Keeps the app's display language in step with a language code saved in preferences, and serves
 * localized strings from JSON maps stored as string resources. applySavedLanguage turns the saved
 * code into a Language constant, points the Resources configuration at its Locale, and reparses
 * the three JSON maps whenever the locale changes. lookup then reads from those maps through the
 * shared singleton. getLocalizedContext builds a context carrying the saved locale without going
 * through the singleton. The Language enum also links each display language to a SoundEffect voice
 * language, or to null where it has none.
 */
package com.dh.app.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.widget.Spinner;

import com.dh.app.sa.R;
import com.dh.app.util.Logger;
import com.dh.app.util.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageManager {

	/**
	 * Parsed JSON maps keyed by the string resource id they were read from, so lookup's mapId must
	 * be one of hostResIds.
	 */
	private SparseArray<Map<String, String>> stringMaps = new SparseArray<>();
	public ArrayList<Language> languages = new ArrayList<>();
	private Locale locale;

	private static volatile LanguageManager instance;

	private LanguageManager() { }

	/**
	 * Double-checked locking. The volatile field makes sure a thread that skips the lock still
	 * sees a fully built instance.
	 */
	public static LanguageManager getInstance() {
		if (instance == null) {
			synchronized (LanguageManager.class) {
				if (instance == null) {
					instance = new LanguageManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null when the map exists but has no entry for code. Returns an empty string when
	 * nothing has been loaded under mapId.
	 */
	public static String lookup(int mapId, String code) {
		return getInstance().findString(mapId, code);
	}

	public static void applySavedLanguage(Context context) {
		// The saved code must equal one of the Language labels, because fromLabel returns null for
		// any other string.
		Locale l = Language.fromLabel(getSavedLanguageCode(context)).locale;
		getInstance().applyLocale(context, l);
	}

	private void applyLocale(Context context, Locale l) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.setLocale(l);
		resources.updateConfiguration(config, dm);

		// The comparison is by reference. Each Language holds one Locale object, so reapplying the
		// same saved language skips the reparse once the maps are filled.
		if (stringMaps.size() == 0 || locale != l) {
			locale = l;
			loadStringMaps(context);
		}
	}

	private static Map<String, String> parseStringMap(Context context, int resId) {
		String json = context.getResources().getString(resId);
		// The anonymous TypeToken subclass keeps the generic Map<String, String> type so Gson
		// builds string-to-string maps.
		Type type = new TypeToken<Map<String, String>>() {}.getType();
		Map<String, String> map = new Gson().fromJson(json, type);
		return map;
	}

	/**
	 * The resources whose JSON text is parsed into stringMaps. The ids double as the keys callers
	 * pass to lookup.
	 */
	private static final int[] hostResIds = new int[] {
    	R.string.hostlist,
    	R.string.hostshortnames,
    	R.string.hostcodenames
    };
    public void loadStringMaps(Context context) {
    	// Clearing first drops maps from the previous locale before the new resources are read.
    	stringMaps.clear();
    	for (int resId: hostResIds) {
    		Map<String, String> map = parseStringMap(context, resId);
    		stringMaps.put(resId, map);
    	}
    }

    private String findString(int mapId, String code) {
    	String name = "";
    	try {
    		Map<String, String> map = stringMaps.get(mapId);
    		if (map != null) {
    			name = map.get(code);
    		}
    	} catch (NullPointerException e) {
    		Logger.logError("LanguageManager","big map null");
    	}
    	return name;
    }

    /**
     * Compares each item's toString without regard to case. Falls back to position 0 when nothing
     * matches, so an unknown item selects the first entry.
     */
    public static int indexOfItem(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(item)) {
				return i;
			}
		}
		return 0;
	}

    /**
     * Each constant ties together a saved code (label), a display string resource, the Locale
     * applied to Resources, and the matching SoundEffect voice language, which is null for
     * languages without one.
     */
    public enum Language {
        //每一個語言要有4個東西：語言代碼、顯示文字、Locale、遊戲配音的Language enumeration
        SIMPLIFIED_CHINESE("zh_CN", R.string.simplified_chinese, Locale.SIMPLIFIED_CHINESE, SoundEffect.Language.MANDARIN_1),
        TRADITIONAL_CHINESE("zh_TW", R.string.traditional_chinese, Locale.TRADITIONAL_CHINESE, SoundEffect.Language.CANTONESE_1),
        ENGLISH("en", R.string.english, Locale.US, SoundEffect.Language.ENGLISH_1),
        MALAYALAM("ma", R.string.malayalam, new Locale("ms", ""), null),
        THAI("th", R.string.thai, new Locale("th", ""), SoundEffect.Language.THAI_1),
        VIETNAMESE("vi", R.string.vietnamese, new Locale("vi", ""), null),
        INDONESIAN("in", R.string.indonesian, new Locale("in", ""), SoundEffect.Language.INDONESIAN_1),
        JAPANESE("ja", R.string.japanese, Locale.JAPANESE, null),
		SPANISH("es", R.string.spanish, new Locale("es", ""), null);

        public final String label;
        public final int resId;
        public final Locale locale;
        public final SoundEffect.Language soundLanguage;

        /**
         * Built once when the enum class loads, giving constant-time lookups by label.
         */
        private static final Map<String, Language> byLabel = new HashMap<>();
        static {
            for (Language e: values()) {
                byLabel.put(e.label, e);
            }
        }

        Language(String label, int resId, Locale locale, SoundEffect.Language soundLanguage) {
        	this.label = label;
        	this.resId = resId;
        	this.locale = locale;
        	this.soundLanguage = soundLanguage;
        }

		public static Language fromLabel(String label) {
			return byLabel.get(label);
		}
    }

    //初始設定成英文
    public static final Language defaultLanguage = Language.ENGLISH;

    public static String getSavedLanguageCode(Context context) {
        // Uses the application context so the value is read from the same preferences whatever
        // Activity or Service calls it. Falls back to "en" when nothing is saved.
        return PreferenceHelper.getString2(context.getApplicationContext(), "LanguageCode", defaultLanguage.label);
    }

    public static boolean saveLanguageCode(Context context, String value) {
        return PreferenceHelper.setString(context.getApplicationContext(), "LanguageCode", value);
    }

    private ArrayList<Language> loadLanguages() {
        languages.clear();
        languages.addAll(Arrays.asList(Language.values()));
        return languages;
    }

    /**
     * Fills the list from the enum on first use and then keeps returning the same list object.
     */
    public ArrayList<Language> getLanguages() {
        if (languages.size() > 0) {
            return languages;
        }
        return loadLanguages();
    }

    private static Locale getSavedLocale(Context context) {
        return Language.fromLabel(getSavedLanguageCode(context)).locale;
    }

    /**
     * On API 24 and up, the locale also becomes the process-wide default LocaleList. On 17 through
     * 23, only a new configuration context is made. Below 17, the existing Resources are updated
     * in place and the original context is wrapped.
     */
    private static ContextWrapper createLocalizedWrapper(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
            }
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return new ContextWrapper(context);
    }

    /**
     * Gets the context for the Activity or Service wrapped with the saved locale
     */
    public static Context getLocalizedContext(Context context) {
        // Meant to wrap a base context, for example in attachBaseContext, so that resources
        // resolve in the saved language.
        Locale currentLocale = getSavedLocale(context);
        return createLocalizedWrapper(context, currentLocale);
    }


}

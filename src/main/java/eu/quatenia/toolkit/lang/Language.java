package eu.quatenia.toolkit.lang;

import eu.quatenia.toolkit.io.IO;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

/**
 * Translation system with id for strings.<br>
 * Loads languages, each with a translation for every ID.<br>
 * On request the translation from the current selected language is returned.
 */
public class Language {
    public final static String DEFAULT_LANGUAGE_DESTINATION = "lang";

    public final static String NO_LANGUAGE_SELECTED = "[CANNOT TRANSLATE %%0, NO LANGUAGE SELECTED]";
    public final static String SELECTED_LANGUAGE_DOES_NOT_EXIST = "[SELECTED LANGUAGE %%0 DOES NOT EXIST]";

    private static HashMap<String, LanguageTranslation> languages;

    static {
        languages = new HashMap<String, LanguageTranslation>();
    }

    /**
     * @return Returns a Set with each loaded language.
     */
    public static Set<String> getLanguages() {
        // A live view of the map's keys, so later loads show up in it.
        return languages.keySet();
    }

    /**
     * @return Returns the name of the current selected language.
     */
    public static String getLanguage() {
        return currentLanguage;
    }

    /**
     * Sets the current language which will be used on string request.
     *
     * @param language
     * @throws LanguageException if the language could not be found.
     */
    public static void setLanguage(String language) {
        if (!languages.containsKey(language)) throw new LanguageException("Language " + language + " not found");
        currentLanguage = language;
    }

    /**
     * Loads all language files from the current directory with the default destination (lang).<br>
     *
     * @return
     */
    public static boolean load() {
        IO.debugln("Loading all languages from: " + DEFAULT_LANGUAGE_DESTINATION + " @ Language.load");
        return load(new File(DEFAULT_LANGUAGE_DESTINATION));
    }

    /**
     * Loads the language from ths given file.<br>
     * If the file is a directory all files with .xml extension will be read.
     *
     * @param file filename/filedirectory to load
     * @return boolean
     */
    public static boolean load(File file) {
        if (file.isDirectory()) {
            boolean loaded = false;
            // Only names ending in lowercase .xml are read. Returns true if at least one of them
            // loaded.
            for (File f : file.listFiles())
                if (f.getName().endsWith(".xml"))
                    if (loadFile(f))
                        loaded = true;
            return loaded;
        } else {
            return loadFile(file);
        }
    }

    /**
     * Loads the given file into languages if file exists.
     *
     * @param file
     * @return
     */
    private static boolean loadFile(File file) {
        if (!file.exists()) return false;
        LanguageTranslation lt = new LanguageTranslation(file);
        String language = lt.getLanguage();
        if (language == null) return false;
        // A file declaring an already loaded language replaces it. The first language loaded
        // becomes current; in a directory the order from listFiles is not fixed, so which one that
        // is can vary.
        if (languages.containsKey(language)) languages.remove(language);
        languages.put(language, lt);
        if (currentLanguage == null) currentLanguage = language;
        return true;
    }

    /**
     * Saves the language into the given file.
     *
     * @param language
     * @param file     filename/destination
     * @throws LanguageException if the language could not be found.
     */
    public static void save(String language, File file) {
        if (!languages.containsKey(language)) throw new LanguageException("Language " + language + " not found");
        languages.get(language).save(file);
    }

    /**
     * Saves the given language into the default destination (lang) as xml file.
     *
     * @param language
     * @throws LanguageException if the language could not be found.
     */
    public static void save(String language) {
        File langDirectory = new File(DEFAULT_LANGUAGE_DESTINATION);
        if (!langDirectory.exists())
            langDirectory.mkdir();
        // Writes to lang/<language>.xml under the working directory, overwriting an existing file.
        save(language, new File(langDirectory.getAbsolutePath() + System.getProperty("file.separator") + language + ".xml"));
    }

    /**
     * Saves all loaded languages into the default destination (lang) as xml file.
     */
    public static void save() {
        for (String language : getLanguages()) save(language);
    }

    /**
     * Routes the call to the currently selected language and return its translation for this id.<br>
     * If there is no selected language it will return
     * {@value #NO_LANGUAGE_SELECTED}
     * as string.
     *
     * @param id
     * @param values
     * @return String
     */
    public static String get(String id, String... values) {
        // E.g. get("hello") before any load returns [CANNOT TRANSLATE hello, NO LANGUAGE
        // SELECTED].
        if (currentLanguage == null) return NO_LANGUAGE_SELECTED.replace("%%0", id);
        return getInLanguage(id, currentLanguage, values);
    }

    /**
     * Routes the call to the given language and return its translation for this id.<br>
     * If the given language does not exist it will return
     * {@value #SELECTED_LANGUAGE_DOES_NOT_EXIST}
     * as string.
     *
     * @param id
     * @param language
     * @param values
     * @return String
     */
    public static String getInLanguage(String id, String language, String... values) {
        // A missing language returns a marker string instead of throwing, unlike setLanguage and
        // save.
        if (!languages.containsKey(language))
            return SELECTED_LANGUAGE_DOES_NOT_EXIST.replace("%%0", language);
        return languages.get(language).get(id, values);
    }

    /**
     * Initialized after the static block above, in textual order, so a value assigned there would
     * be reset to null. Stays null until the first language loads.
     */
    private static String currentLanguage = null;
}

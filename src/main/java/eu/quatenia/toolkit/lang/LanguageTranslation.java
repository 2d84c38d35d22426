package eu.quatenia.toolkit.lang;

import eu.quatenia.toolkit.io.IO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Translations of one language, with one or more texts for every ID.<br>
 * Loaded from and saved to an xml file.
 */
public class LanguageTranslation {
    public final static boolean SORT_XML_OUTPUT = true;
    public final static String NOT_SET_STRING = "[%%0 NOT TRANSLATED]";
    public final static String ID_SEPARATOR = "::";

    private HashMap<String, Vector<String>> translations;
    private String language = null;

    public String getLanguage() {
        return language;
    }

    /**
     * Loads f as translation file.
     *
     * @param f
     */
    public LanguageTranslation(File f) {
        load(f);
    }

    /**
     * Creates a translation without any texts.
     *
     * @see #LanguageTranslation(File)
     */
    public LanguageTranslation() {
        translations = new HashMap<String, Vector<String>>();
    }

    /**
     * Loads the translation file.
     *
     * @param file
     */
    public void load(File file) {
        IO.debugln("Loading " + file.getName() + " @ LanguageTranslation.load");
        // Reset before parsing, so after a parse or read error the object stays empty and language
        // stays null, which makes Language.loadFile reject it.
        translations = new HashMap<String, Vector<String>>();
        try {
            SAXBuilder builder = new SAXBuilder();
            // external entities and DTDs are not resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final Document doc = builder.build(file);
            Element root = doc.getRootElement();
            // containers
            List<Element> allTextContainers = root.getChildren("text");
            for (Element textContainer : allTextContainers) {
                // text ids
                for (Element textID : textContainer.getChildren()) {
                    // Texts of an id come from all attribute values first, then all child element
                    // values. An id with neither has its own text as single text, as save writes
                    // it. A repeated id in a later container replaces the earlier one.
                    List<Attribute> attributes = textID.getAttributes();
                    String idName = textID.getName();
                    Vector<String> texts = new Vector<String>();
                    // attributes
                    if (attributes.size() > 0) {
                        for (Attribute item : attributes)
                            texts.add(item.getValue());
                    }
                    // children
                    List<Element> children = textID.getChildren();
                    if (children.size() > 0) {
                        for (Element e : textID.getChildren())
                            texts.add(e.getValue());
                    }
                    // own text
                    if (texts.isEmpty())
                        texts.add(textID.getText());
                    // done
                    translations.put(idName, texts);
                }
                // The name is read only inside the loop, so a file without any text container
                // leaves language null.
                language = root.getChild("name").getValue();
            }
            IO.debugln("Loading complete: " + file.getName() + " @ LanguageTranslation.load");
        } catch (JDOMException e) {
            IO.error("JDOMException @ LanguageTranslations.load: " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            IO.error("IOException @ LanguageTranslations.load: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Saves the translation into a file.
     *
     * @param file
     */
    public void save(File file) {
        IO.debugln("Saving " + file.getName() + " @ LanguageTranslation.save");
        try {
            Element root = new Element("language");
            Document doc = new Document(root);
            // Languagename
            Element languageName = new Element("name");
            languageName.setText(language);
            root.addContent(languageName);
            // txt.Container
            Element texts = new Element("text");
            // Ids are sorted so the file has a stable order independent of the hash map.
            ArrayList<String> list = new ArrayList<String>(translations.keySet());
            Collections.sort(list);
            for (String item : list) {
                Element e = new Element(item);
                Vector<String> v = translations.get(item);
                // multiple or single text
                if (v.size() != 1) {
                    for (String text : v) {
                        Element subE = new Element("t");
                        subE.setText(text);
                        e.addContent(subE);
                    }
                } else {
                    e.setText(v.get(0));
                }
                // text
                texts.addContent(e);
            }
            root.addContent(texts);
            // An existing file is overwritten. The stream is closed on an error too.
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                XMLOutputter outToFile = new XMLOutputter();
                Format format = Format.getPrettyFormat();
                format.setEncoding("unicode");
                outToFile.setFormat(format);
                outToFile.output(doc, outStream);
                outStream.flush();
            }
            IO.debugln("Saving complete: " + file.getName() + " @ LanguageTranslation.save");
        } catch (IOException e) {
            IO.error("IOException @ LanguageTranslations.load: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns translation for the given id.<br>
     * If there are more than one translations it will be chosen randomly.<br>
     * If there is none, {@value #NOT_SET_STRING} will be returned.
     *
     * @param id
     * @param values
     * @return String
     */
    public String get(String id, String... values) {
        // E.g. an unknown id "menu" returns [menu NOT TRANSLATED].
        if (!translations.containsKey(id))
            return NOT_SET_STRING.replace("%%0", id);
        Vector<String> texts = translations.get(id);
        // A new random choice on every call, so repeated calls for one id can return different
        // texts. Needs at least one text for the id.
        String translation = texts.get(new Random().nextInt(texts.size()));
        // replace place holders
        int placeholder = 1;
        // Placeholders %%1, %%2 and on are replaced in order, e.g. "%%1 of %%2" with values "3",
        // "5" gives "3 of 5". Replacing %%1 also hits the start of %%10, and a value containing a
        // later placeholder is replaced again.
        for (String value : values) {
            translation = translation.replace("%%" + placeholder++, value);
        }
        return translation;
    }
}

/*
 * Loads the user-interface strings when constructed and answers lookups by key. loadLanguage reads
 * the settings record, takes a language code from text after '=' (falling back to "en"), reads the
 * resource "msg_<code>.txt" as UTF-8, and hands it to parseMessages, which fills the key/value
 * table. translate then returns the table entry, built-in about text for one key, or the key
 * itself. Any exception during loading shows an alert and ends the midlet.
 */
package zenrelia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

/**
* Localized GUI strings, loaded from a "msg_" language resource
* selected by the "user-settings" record store.
*/
public final class Messages
{
   /**
    * Maps message keys to translated text; cleared and refilled on each parse.
    */
   private Hashtable messages =  new Hashtable(10);

   /**
    * Chooses which built-in about text translate returns; loadLanguage overwrites it.
    */
   private String language = "en";

   private MasterMind midlet;

   public Messages(MasterMind app)
   {
      midlet = app;
      loadLanguage();
   }

   public final String translate(String string)
   {
      String message;
      // Assigns and null-checks in one step, so a stored entry always wins over the fallbacks
      // below.
      if (null != (message = (String) messages.get(string)))
      {
         return message;
      }
      else if ("about.frm.about.txt".equals(string))
      {
         // Any language other than "en" gets the second text.
         if (language.equals("en"))
         {
            return "Author: Jonas Petraitis. Programmed by me. Feel free "
               + "to use this game to spend your leisure time. Please don't "
               + "sell or redistribute without my written consent. "
               + "Contacts: author@mail.example";
         }
         else
         {
            return "Autorius: Jonas Petraitis. Programuota mano. Leidžiama "
               + "naudotis asmeniniams tikslams. Prašau neplatinti programos "
               + "be mano raštiško sutikimo. Kontaktai: author@mail.example";
         }
      }
      else
      {
         // An unknown key is returned unchanged, so missing translations show the key.
         return string;
      }
   }

   public final void loadLanguage()
   {
      try
      {

         RecordStore rs = RecordStore.openRecordStore("user-settings", true);

         int recId;

         // An empty store gets a zero-length record, so the read below always has a record.
         if (rs.getNumRecords() == 0)
         {
             // new record
             byte[] data = new byte[0];
             recId = rs.addRecord(data, 0, 0);
         }
         else
         {
            // existing record
            recId = 1;
         }

         final byte[] buffer = rs.getRecord(recId);

         // An empty record may come back as null, which is treated as empty text.
         final String tmpStr = buffer == null ? "" : new String(buffer);

         final int ind = tmpStr.indexOf(';');

         // Only a record without ';' is parsed; e.g. "lang=lt" gives "lt".
         if (ind == -1)
         {
               final int langInd = tmpStr.indexOf("=");

               if (langInd != -1)
               {
                  language =  tmpStr.substring(langInd + 1);
               }
               else
               {
                  language = "";
               }
         }
         else
         {
            language = "";
         }

         if (language == null || language.length() == 0)
         {
            language = "en";
         }

         Class cls = getClass();
         // Picks the resource by code, e.g. "lt" reads "msg_lt.txt".
         InputStream in = cls.getResourceAsStream("msg_" + language + ".txt");

         final String str = readStream(in);

         parseMessages(str);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         String message = "Failed to open/create records store.";
         MasterMind mm = midlet;
         Alert a = new Alert(message);
         // Alert stays up for 5000 ms before the midlet is told to end.
         a.setTimeout(5000);
         Display.getDisplay(mm).setCurrent(a);
         mm.notifyDestroyed();
      }
   }

   private static String readStream(InputStream in) throws IOException
   {
      InputStreamReader isr = new InputStreamReader(in, "UTF-8");

      StringBuffer sb = new StringBuffer();

      int chr = isr.read();

      // Reads one character at a time until read returns -1 at end of stream.
      while (chr >= 0)
      {
         sb.append((char) chr);
         chr = isr.read();
      }

      return sb.toString();
   }

   private void parseMessages(String str)
   {
      messages.clear();

      Vector list = new Vector(10);

      String prop;

      int ind = str.indexOf(';');

      // Text with no ';' becomes a single entry.
      if (ind == -1)
      {
         // single
         list.addElement(str);
      }
      else
      {
         int start = 0;

         // Only segments ending in ';' are collected, so each entry needs a trailing ';'; e.g.
         // "a=1;b=2;" yields "a=1" and "b=2".
         while (ind >= 0)
         {
            list.addElement(str.substring(start, ind));
            start = ind + 1;
            ind = str.indexOf(';', start);
        }
     }

      int size = list.size();

      for (int i = 0; i < size; ++i)
      {
         prop = (String) list.elementAt(i);

         ind = prop.indexOf("=");

         // Splits at the first '=', so values may contain '='; segments without '=' are skipped.
         if (ind != -1)
         {
            String key = prop.substring(0, ind);
            String value = prop.substring(ind + 1);
            messages.put(key, value);
         }
      }
   }
}

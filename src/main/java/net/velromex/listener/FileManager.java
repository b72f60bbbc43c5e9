/*
 * Keeps the plugin's messages and settings on disk and copies them into static fields. A static
 * initializer fills an index table and then a table of decoded constant strings. Every other
 * method reads that table through those indexes for paths, YAML keys, default values and
 * replacement pairs. loadMessages makes sure a messages YAML file exists, writing defaults through
 * setMessages when the file is new, and then reads seven values into Main.prefix and this class's
 * message fields. writeSettings writes fixed text into a settings file only when that file is
 * absent, and loadSettings copies six values from the plugin's configuration into static fields of
 * Main.
 */
package net.velromex.listener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.velromex.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
/**
 * Decoded constants, filled once by initStrings; an entry is null where its decoder failed.
 */
private static String[] strings;
/**
 * The six message fields, line1 to line4, notAllowed and signPlaced, are null until loadMessages
 * assigns them and are overwritten on every later call; each holds the configured text after its
 * single replace.
 */
public static String line3;
public static String notAllowed;
public static String line4;
public static String line2;
public static String signPlaced;
public static String line1;
/**
 * Index table read everywhere instead of literal indexes; it must be filled before strings, since
 * initStrings and all three decoders index through it.
 */
private static int[] ints;

static {
  // Order matters: initStrings and the decoders read ints, so swapping these calls would fail on a
  // null array while the class loads.
  initInts();
  initStrings();
}

// Decodes the string table used by the rest of the class
private static void initStrings()
{
  // The array length comes from ints[73] and must exceed every index written below, the largest
  // being ints[72].
  strings = new String[ints[73]];
  // Each slot is filled by one of three decoders; decryptDes and decryptCipher print any failure
  // and store null instead of throwing.
  strings[ints[0]] = decryptCipher("", "");
  strings[ints[1]] = decryptCipher("", "");
  strings[ints[2]] = decryptCipher("", "");
  strings[ints[3]] = decryptCipher("", "");
  strings[ints[4]] = decryptCipher("", "");
  strings[ints[5]] = decryptDes("", "");
  strings[ints[6]] = decryptDes("", "");
  strings[ints[7]] = decryptDes("", "");
  strings[ints[8]] = decryptXor("", "");
  strings[ints[9]] = decryptCipher("", "");
  strings[ints[10]] = decryptDes("", "");
  strings[ints[11]] = decryptXor("", "");
  strings[ints[12]] = decryptCipher("", "");
  strings[ints[13]] = decryptDes("", "");
  strings[ints[14]] = decryptDes("", "");
  strings[ints[15]] = decryptCipher("", "");
  strings[ints[16]] = decryptCipher("", "");
  strings[ints[17]] = decryptCipher("", "");
  strings[ints[18]] = decryptXor("", "");
  strings[ints[19]] = decryptDes("", "");
  strings[ints[20]] = decryptXor("", "");
  strings[ints[21]] = decryptCipher("", "");
  strings[ints[22]] = decryptCipher("", "");
  strings[ints[23]] = decryptXor("", "");
  strings[ints[24]] = decryptDes("", "");
  strings[ints[25]] = decryptDes("", "");
  strings[ints[26]] = decryptXor("", "");
  strings[ints[27]] = decryptCipher("", "");
  strings[ints[28]] = decryptXor("", "");
  strings[ints[29]] = decryptCipher("", "");
  strings[ints[30]] = decryptCipher("", "");
  strings[ints[31]] = decryptXor("", "");
  strings[ints[32]] = decryptDes("", "");
  strings[ints[33]] = decryptXor("", "");
  strings[ints[34]] = decryptCipher("", "");
  strings[ints[35]] = decryptXor("", "");
  strings[ints[36]] = decryptCipher("", "");
  strings[ints[37]] = decryptCipher("", "");
  strings[ints[38]] = decryptCipher("", "");
  strings[ints[39]] = decryptDes("", "");
  strings[ints[40]] = decryptXor("", "");
  strings[ints[41]] = decryptXor("", "");
  strings[ints[42]] = decryptCipher("", "");
  strings[ints[43]] = decryptDes("", "");
  strings[ints[44]] = decryptDes("", "");
  strings[ints[45]] = decryptXor("", "");
  strings[ints[46]] = decryptXor("", "");
  strings[ints[47]] = decryptCipher("", "");
  strings[ints[48]] = decryptXor("", "");
  strings[ints[49]] = decryptCipher("", "");
  strings[ints[50]] = decryptCipher("", "");
  strings[ints[51]] = decryptCipher("", "");
  strings[ints[52]] = decryptCipher("", "");
  strings[ints[53]] = decryptXor("", "");
  strings[ints[54]] = decryptXor("", "");
  strings[ints[55]] = decryptDes("", "");
  strings[ints[56]] = decryptCipher("", "");
  strings[ints[57]] = decryptXor("", "");
  strings[ints[58]] = decryptCipher("", "");
  strings[ints[59]] = decryptXor("", "");
  strings[ints[60]] = decryptDes("", "");
  strings[ints[61]] = decryptDes("", "");
  strings[ints[62]] = decryptCipher("", "");
  strings[ints[63]] = decryptDes("", "");
  strings[ints[64]] = decryptDes("", "");
  strings[ints[65]] = decryptCipher("", "");
  strings[ints[66]] = decryptDes("", "");
  strings[ints[67]] = decryptXor("", "");
  strings[ints[68]] = decryptCipher("", "");
  strings[ints[69]] = decryptXor("", "");
  strings[ints[70]] = decryptCipher("", "");
  strings[ints[71]] = decryptXor("", "");
  strings[ints[72]] = decryptDes("", "");
  "".length();
  if (-" ".length() < -" ".length()) {
    return;
  }
}

// Fills the index table; each entry evaluates to its own index
private static void initInts()
{
  // Sized one past the highest entry, ints[73], which in turn sets the length of strings.
  ints = new int[74];
  ints[0] = ((0x11 ^ 0x62 ^ (0x57 ^ 0x7E)) & (0xC1 ^ 0x82 ^ (0xA9 ^ 0xB0) ^ -" ".length()));
  ints[1] = " ".length();
  ints[2] = "  ".length();
  ints[3] = "   ".length();
  ints[4] = (0xEB ^ 0xA4 ^ 0x53 ^ 0x18);
  ints[5] = (0x56 ^ 0x53);
  ints[6] = (0x59 ^ 0x24 ^ 0x16 ^ 0x6D);
  ints[7] = (38 + 89 - 72 + 111 ^ 157 + 79 - 178 + 103);
  ints[8] = (0xA8 ^ 0xA0);
  ints[9] = (36 + 14 - 28 + 135 ^ 129 + 74 - 173 + 118);
  ints[10] = (60 + 66 - 55 + 67 ^ 110 + 106 - 179 + 91);
  ints[11] = (0x77 ^ 0x7C);
  ints[12] = (114 + 37 - 57 + 36 ^ 133 + 4 - 101 + 106);
  ints[13] = (0xDD ^ 0x9A ^ 0xE8 ^ 0xA2);
  ints[14] = (83 + 152 - 99 + 28 ^ 144 + 134 - 147 + 39);
  ints[15] = (0x46 ^ 0x49);
  ints[16] = (0xB6 ^ 0xA6);
  ints[17] = (0xF ^ 0x1E);
  ints[18] = (0x31 ^ 0x23);
  ints[19] = (0x2E ^ 0x59 ^ 0xD9 ^ 0xBD);
  ints[20] = (53 + 59 - -37 + 4 ^ 137 + 20 - 121 + 105);
  ints[21] = (0x2 ^ 0x17);
  ints[22] = (0x56 ^ 0x30 ^ 0xFC ^ 0x8C);
  ints[23] = (0x2E ^ 0x59 ^ 0x17 ^ 0x77);
  ints[24] = (0xF5 ^ 0x90 ^ 0x2E ^ 0x53);
  ints[25] = (0xA9 ^ 0xB0);
  ints[26] = (0x46 ^ 0x7 ^ 0x9C ^ 0xC7);
  ints[27] = (0xC9 ^ 0x87 ^ 0x11 ^ 0x44);
  ints[28] = (0x31 ^ 0x2D);
  ints[29] = (1 + 85 - -37 + 54 ^ 115 + 90 - 98 + 65);
  ints[30] = (0x72 ^ 0x6C);
  ints[31] = (0xB2 ^ 0xAD);
  ints[32] = (0x96 ^ 0xB6);
  ints[33] = (0x99 ^ 0xB8);
  ints[34] = (0xB1 ^ 0x93);
  ints[35] = (0x37 ^ 0x14);
  ints[36] = (0x66 ^ 0x42);
  ints[37] = (0x9A ^ 0xAB ^ 0x68 ^ 0x7C);
  ints[38] = (20 + 11 - -12 + 117 ^ 25 + 3 - -55 + 51);
  ints[39] = (0x64 ^ 0x43);
  ints[40] = (0x5D ^ 0x17 ^ 0xE3 ^ 0x81);
  ints[41] = (0x2A ^ 0x3);
  ints[42] = (0x2A ^ 0x0);
  ints[43] = (116 + 214 - 297 + 202 ^ 36 + 61 - -31 + 64);
  ints[44] = (141 + 20 - 86 + 113 ^ 110 + 49 - 114 + 99);
  ints[45] = (0x85 ^ 0xA8);
  ints[46] = (0x33 ^ 0x1D);
  ints[47] = (102 + 106 - 131 + 91 ^ 74 + 32 - 102 + 131);
  ints[48] = (0x5F ^ 0x3F ^ 0x70 ^ 0x20);
  ints[49] = (0x49 ^ 0x78);
  ints[50] = (0x53 ^ 0x61);
  ints[51] = (0x32 ^ 0x55 ^ 0xC6 ^ 0x92);
  ints[52] = (88 + 153 - 220 + 141 ^ 130 + 10 - 102 + 112);
  ints[53] = (0xAB ^ 0x9E);
  ints[54] = (64 + 64 - 98 + 157 ^ 85 + 133 - 208 + 131);
  ints[55] = (0xE3 ^ 0xBC ^ 0x38 ^ 0x50);
  ints[56] = (0xFA ^ 0xC2);
  ints[57] = (0xC9 ^ 0x94 ^ 0xE5 ^ 0x81);
  ints[58] = (0x5 ^ 0x77 ^ 0x1F ^ 0x57);
  ints[59] = (0x63 ^ 0x58);
  ints[60] = (34 + 24 - 20 + 95 ^ 85 + 160 - 224 + 164);
  ints[61] = (0x98 ^ 0xA3 ^ 0x16 ^ 0x10);
  ints[62] = (0x4B ^ 0x75);
  ints[63] = (1 + 141 - 74 + 110 ^ 15 + 6 - -85 + 35);
  ints[64] = (0x4F ^ 0xF);
  ints[65] = (109 + 16 - 95 + 167 ^ 51 + 131 - 132 + 82);
  ints[66] = (77 + 125 - -5 + 45 ^ 118 + 93 - 177 + 156);
  ints[67] = (0x18 ^ 0x5B);
  ints[68] = (0xFD ^ 0x88 ^ 0x33 ^ 0x2);
  ints[69] = (4 + 51 - -124 + 30 ^ 139 + 110 - 101 + 0);
  ints[70] = (0x82 ^ 0xC4);
  ints[71] = (0x2F ^ 0x6C ^ 0x37 ^ 0x33);
  ints[72] = (0xFC ^ 0x96 ^ 0x1A ^ 0x38);
  ints[73] = (0x72 ^ 0x3B);
  "".length();
  if (0 >= 4) {
    return;
  }
}

public static void loadMessages()
{
  try
  {
    File dataDir = new File(strings[ints[18]]);
    if (!dataDir.exists()) {
      // mkdir creates only the last path level, unlike the mkdirs call in writeSettings.
      dataDir.mkdir();
    }
    File messagesFile = new File(strings[ints[19]], strings[ints[20]]);
    // A new file is empty, so setMessages fills it with defaults before it is read below; an
    // existing file is read as is, even if keys are missing.
    if (!messagesFile.exists())
    {
      messagesFile.createNewFile();
      setMessages();
    }
    // getString yields null for an absent key, so the chained replace then throws
    // NullPointerException and the catch ends the loading. Fields assigned before the missing key
    // keep their new values, and later ones keep their old ones.
    YamlConfiguration config = YamlConfiguration.loadConfiguration(messagesFile);
    Main.prefix = config.getString(strings[ints[21]])
      .replace(strings[ints[22]], strings[ints[23]]);
    notAllowed = config.getString(strings[ints[24]])
      .replace(strings[ints[25]], strings[ints[26]]);
    signPlaced = config.getString(strings[ints[27]])
      .replace(strings[ints[28]], strings[ints[29]]);
    line1 = config.getString(strings[ints[30]]).replace(strings[ints[31]], strings[ints[32]]);
    line2 = config.getString(strings[ints[33]]).replace(strings[ints[34]], strings[ints[35]]);
    line3 = config.getString(strings[ints[36]]).replace(strings[ints[37]], strings[ints[38]]);
    line4 = config.getString(strings[ints[39]]).replace(strings[ints[40]], strings[ints[41]]);
  }
  catch (Exception e)
  {
    // Any failure, from creating the file to a missing key, ends here; it is reported on the error
    // stream and not rethrown, so callers cannot tell that it happened.
    e.printStackTrace();
    System.err.println(strings[ints[42]]);
  }
}

public static void writeSettings()
{
  File file = new File(strings[ints[43]]);
  File dir = new File(strings[ints[44]]);
  if (!dir.exists()) {
    // mkdirs creates every missing parent of the settings directory.
    dir.mkdirs();
  }
  try
  {
    // An existing settings file is left untouched
    if (file.exists()) {
      return;
    }
    // If createNewFile throws, the exception is printed and execution still reaches the writer,
    // which creates the file itself when it can.
    file.createNewFile();
  }
  catch (IOException e)
  {
    e.printStackTrace();
  }
  try
  {
    // ints[1] is the length of a one-space string, 1, so the append flag is true; because the file
    // was just created empty, appending and overwriting give the same result.
    FileWriter writer = new FileWriter(file, ints[1] != 0);
    // Twenty constants, ints[45] through ints[64], are written back to back with no separators
    // added, so any line breaks must be part of the strings themselves.
    writer.write(strings[ints[45]]);
    writer.write(strings[ints[46]]);
    writer.write(strings[ints[47]]);
    writer.write(strings[ints[48]]);
    writer.write(strings[ints[49]]);
    writer.write(strings[ints[50]]);
    writer.write(strings[ints[51]]);
    writer.write(strings[ints[52]]);
    writer.write(strings[ints[53]]);
    writer.write(strings[ints[54]]);
    writer.write(strings[ints[55]]);
    writer.write(strings[ints[56]]);
    writer.write(strings[ints[57]]);
    writer.write(strings[ints[58]]);
    writer.write(strings[ints[59]]);
    writer.write(strings[ints[60]]);
    writer.write(strings[ints[61]]);
    writer.write(strings[ints[62]]);
    writer.write(strings[ints[63]]);
    writer.write(strings[ints[64]]);
    writer.flush();
    writer.close();
  }
  catch (IOException e)
  {
    e.printStackTrace();
  }
}

public static void loadSettings()
{
  // Nothing here is caught, so an exception from any line reaches the caller and leaves the later
  // fields of Main unchanged.
  FileConfiguration config = Main.getPlugin().getConfig();
  Main.kick = config.getBoolean(strings[ints[65]]);
  // A missing key makes getString return null and the replace throw NullPointerException, after
  // Main.kick has already been updated.
  Main.kickMessage = config.getString(strings[ints[66]])
    .replace(strings[ints[67]], strings[ints[68]]);
  // getInt, getBoolean and getStringList fall back to a default for an absent key instead of
  // returning null, so only the string read above can fail this way.
  Main.signLength = config.getInt(strings[ints[69]]);
  Main.cmdactive = config.getBoolean(strings[ints[70]]);
  Main.cmds = config.getStringList(strings[ints[71]]);
  Main.removeLagSign = config.getBoolean(strings[ints[72]]);
}

// DES decryption with a key derived from the digest of the given key
private static String decryptDes(String in, String key)
{
  try
  {
    // The key is the digest of the key string cut to ints[8] bytes, which is 8, the length a DES
    // key needs.
    SecretKeySpec key0 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), ints[8]), "DES");
    
    Cipher cipher = Cipher.getInstance("DES");
    // ints[2] is the length of a two-space string, 2, the value of Cipher.DECRYPT_MODE.
    cipher.init(ints[2], key0);
    // The input is Base64 text; the decoded bytes are decrypted and turned back into a String.
    // Malformed Base64 or a padding error lands in the catch and gives null.
    return new String(cipher.doFinal(Base64.getDecoder().decode(in.getBytes(""))), "");
  }
  catch (Exception e)
  {
    e.printStackTrace(); }
  return null;
}

/**
 * Loop guard for decryptXor: true while the first index is below the second.
 */
private static boolean isLess(int paramInt1, int paramInt2)
{
  return paramInt1 < paramInt2;
}

// Base64 decode followed by a repeating-key XOR
private static String decryptXor(String paramString1, String paramString2)
{
  try
  {
    // If the character set is rejected, the exception is printed and the text is XORed as it was
    // given, without Base64 decoding.
    paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes("")), "");
  }
  catch (UnsupportedEncodingException e)
  {
    e.printStackTrace();
    
    "".length();if (" ".length() < -" ".length()) {
      return null;
    }
  }
  StringBuilder builder = new StringBuilder();
  // Key characters are reused cyclically; an empty key makes k % 0 throw ArithmeticException as
  // soon as there is any text to process.
  char[] chars = paramString2.toCharArray();
  int k = ints[0];
  char[] ca = paramString1.toCharArray();
  int j = ca.length;
  int i = ints[0];
  while (isLess(i, j))
  {
    char cc = ca[i];
    // k and i advance together, so a decoded text of 5 characters with a key of 3 uses key
    // characters 0, 1, 2, 0, 1.
    builder.append((char)(cc ^ chars[(k % chars.length)]));
    k++;i++;
    
    "".length();if (((0x1A ^ 0x27) & ~(0xFD ^ 0xC0)) > (0x86 ^ 0x82)) {
      return null;
    }
  }
  String signed = String.valueOf(builder);
  
  "".length();if (-"   ".length() > 0) {
    return null;
  }
  return signed;
}

// Block cipher decryption keyed by the digest of the given key
private static String decryptCipher(String in, String key)
{
  String out;
  try
  {
    // Unlike decryptDes, the full digest is the key, so its length must be one the cipher accepts,
    // or init throws and null is returned.
    SecretKeySpec key0 = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
    
    Cipher cipher = Cipher.getInstance("");
    cipher.init(ints[2], key0);
    out = new String(cipher.doFinal(Base64.getDecoder().decode(in.getBytes(""))), "");
  }
  catch (Exception e)
  {
    e.printStackTrace();
    // Failures are printed and give null rather than an exception, which initStrings stores as is.
    out = null;
    
    "".length();if ((0x8F ^ 0x8A) < -" ".length()) {
      return null;
    }
  }
  return out;
}

public static void setMessages()
{
  try
  {
    File dir = new File(strings[ints[0]]);
    if (!dir.exists()) {
      // Only the final directory level is created, as in loadMessages.
      dir.mkdir();
    }
    File file = new File(strings[ints[1]], strings[ints[2]]);
    if (!file.exists()) {
      file.createNewFile();
    }
    // A new or empty file gives an empty configuration. The seven set calls below replace those
    // keys even when the file already held values for them, while any other keys survive the save.
    YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
    config.set(strings[ints[3]], strings[ints[4]]);
    config.set(strings[ints[5]], strings[ints[6]]);
    config.set(strings[ints[7]], strings[ints[8]]);
    config.set(strings[ints[9]], strings[ints[10]]);
    config.set(strings[ints[11]], strings[ints[12]]);
    config.set(strings[ints[13]], strings[ints[14]]);
    config.set(strings[ints[15]], strings[ints[16]]);
    config.save(file);
  }
  catch (Exception e)
  {
    e.printStackTrace();
    // Errors are printed and swallowed, so loadMessages goes on to read whatever the file holds.
    System.err.println(strings[ints[17]]);
  }
}
}

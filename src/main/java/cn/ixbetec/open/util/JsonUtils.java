/*
 * Converts between objects and JSON text through one shared Gson instance. fromJsonArray accepts
 * text that must parse to a JSON array and maps each element to the given class one at a time.
 */
package cn.ixbetec.open.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

  /**
   * Gson instances are thread-safe, so every caller shares this one.
   */
  public static final Gson gson = new Gson();

  public static <T> T fromJson(String json, Class<T> classOfT) {
    return gson.fromJson(json, classOfT);
  }

  public static String toJson(Object object) {
    return gson.toJson(object);
  }

  public static <T> List<T> fromJsonArray(String json, Class<T> classOfT) {
    List<T> list = new ArrayList<>();
    JsonParser jsonParser = new JsonParser();
    // The text is trimmed first; a null json string throws a NullPointerException here.
    JsonReader jsonReader = new JsonReader(new StringReader(json.trim()));
    // Lenient mode accepts slightly malformed JSON such as unquoted names.
    jsonReader.setLenient(true);
    // Text that is not an array makes getAsJsonArray throw; an empty array returns an empty list.
    JsonArray array = jsonParser.parse(jsonReader).getAsJsonArray();
    for (JsonElement element : array) {
      list.add(gson.fromJson(element, classOfT));
    }
    return list;
  }

}

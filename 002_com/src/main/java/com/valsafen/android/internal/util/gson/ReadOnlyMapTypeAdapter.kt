/*
 * Reading first builds a plain HashMap from the JSON. It then creates the requested ReadOnlyMap
 * class through its constructor that takes a map, found by reflection. Writing serializes only the
 * wrapped data map.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsafen.android.internal.util.ReadOnlyMap

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type

/*
 * So that the gson lib uses the ReadOnlyMap's map constructor
 * and does not try to deserialize directly into its fields.
 */
internal class ReadOnlyMapTypeAdapter : JsonSerializer<ReadOnlyMap<*, *>>, JsonDeserializer<ReadOnlyMap<*, *>> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ReadOnlyMap<*, *>? {
    // The raw HashMap type lets Gson choose value types itself, so JSON numbers arrive as Double
    // and nested objects as maps.
    val map = context.deserialize<HashMap<*, *>>(json, HashMap::class.java)
    return try {
      // typeOfT must be a plain Class declaring a constructor whose single parameter is
      // java.util.Map.
      val constructor = (typeOfT as Class<*>).getDeclaredConstructor(MutableMap::class.java)
      // This lets a non-public constructor be called.
      constructor.isAccessible = true
      constructor.newInstance(map) as ReadOnlyMap<*, *>
    } catch (e: InstantiationException) {
      e.printStackTrace()
      null
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
      null
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
      null
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
      null
    }
  }

  override fun serialize(src: ReadOnlyMap<*, *>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
    // Returning null here makes Gson write a JSON null for this value.
    if (src == null || src.data == null) {
      return null
    }
    val data = (src.data as Map<*, *>)
    return context.serialize(data)
  }

}

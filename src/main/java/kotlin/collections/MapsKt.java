/*
 * Gathers Kotlin's map helpers into one static class: every method passes its arguments unchanged
 * to MapsKt__MapsKt or MapsKt__MapsJVMKt and returns that result, and inherited members come from
 * MapsKt___MapsKt. No state is held, so calls are independent, except that a map from
 * createMapBuilder is meant to be filled and then passed to build.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class MapsKt extends MapsKt___MapsKt {

   /**
    * Private so the class is used only through its static methods.
    */
   private MapsKt() {
   }

   @NotNull
   public static Map emptyMap() {
      return kotlin.collections.MapsKt__MapsKt.emptyMap();
   }

   /**
    * Returns a mutable map sized for capacity entries; fill it, then hand it to build to get the
    * finished map.
    */
   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   @NotNull
   public static Map createMapBuilder(int capacity) {
      return kotlin.collections.MapsKt__MapsJVMKt.createMapBuilder(capacity);
   }

   @NotNull
   public static HashMap hashMapOf(@NotNull Pair... pairs) {
      return kotlin.collections.MapsKt__MapsKt.hashMapOf(pairs);
   }

   /**
    * Turns an expected entry count into a HashMap initial capacity that leaves room for the load
    * factor.
    */
   @PublishedApi
   public static int mapCapacity(int expectedSize) {
      return kotlin.collections.MapsKt__MapsJVMKt.mapCapacity(expectedSize);
   }

   @NotNull
   public static Map mapOf(@NotNull Pair pair) {
      return kotlin.collections.MapsKt__MapsJVMKt.mapOf(pair);
   }

   @NotNull
   public static Map mapOf(@NotNull Pair... pairs) {
      return kotlin.collections.MapsKt__MapsKt.mapOf(pairs);
   }

   @NotNull
   public static Map mutableMapOf(@NotNull Pair... pairs) {
      return kotlin.collections.MapsKt__MapsKt.mutableMapOf(pairs);
   }

   /**
    * Neither plus overload alters its receiver; each returns a new map in which entries from the
    * right side replace equal keys.
    */
   @NotNull
   public static Map plus(@NotNull Map $this$plus, @NotNull Pair pair) {
      return kotlin.collections.MapsKt__MapsKt.plus($this$plus, pair);
   }

   @NotNull
   public static Map plus(@NotNull Map $this$plus, @NotNull Map map) {
      return kotlin.collections.MapsKt__MapsKt.plus($this$plus, map);
   }

   @NotNull
   public static Map toMap(@NotNull Iterable $this$toMap) {
      return kotlin.collections.MapsKt__MapsKt.toMap($this$toMap);
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static Map toMap(@NotNull Map $this$toMap) {
      return kotlin.collections.MapsKt__MapsKt.toMap($this$toMap);
   }

   @SinceKotlin(
      version = "1.1"
   )
   @NotNull
   public static Map toMutableMap(@NotNull Map $this$toMutableMap) {
      return kotlin.collections.MapsKt__MapsKt.toMutableMap($this$toMutableMap);
   }

   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   @NotNull
   public static Map build(@NotNull Map builder) {
      return kotlin.collections.MapsKt__MapsJVMKt.build(builder);
   }
}

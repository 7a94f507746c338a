// Stand-in for Minecraft's GsonHelper: typed reads of JSON object members, failing with JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String getAsString(final JsonObject json, final String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        }
        final JsonElement element = json.get(member);
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string, was " + getType(element));
        }
        return element.getAsString();
    }

    public static String getAsString(final JsonObject json, final String member, final String fallback) {
        return json.has(member) ? getAsString(json, member) : fallback;
    }

    public static int getAsInt(final JsonObject json, final String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a Int");
        }
        return number(json.get(member), member, "Int").intValue();
    }

    public static float getAsFloat(final JsonObject json, final String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a Float");
        }
        return number(json.get(member), member, "Float").floatValue();
    }

    public static boolean getAsBoolean(final JsonObject json, final String member, final boolean fallback) {
        if (!json.has(member)) {
            return fallback;
        }
        final JsonElement element = json.get(member);
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + member + " to be a Boolean, was " + getType(element));
        }
        return element.getAsBoolean();
    }

    public static double getAsDouble(final JsonObject json, final String member) {
        // Missing and wrongly typed members give the same message here, while Minecraft's
        // GsonHelper reports a missing member as "Missing ..., expected to find a Double".
        if (!json.has(member) || !json.get(member).isJsonPrimitive() || !json.getAsJsonPrimitive(member).isNumber()) {
            throw new com.google.gson.JsonSyntaxException("Expected " + member + " to be a number");
        }
        return json.get(member).getAsDouble();
    }

    public static double getAsDouble(final JsonObject json, final String member, final double fallback) {
        return json.has(member) ? number(json.get(member), member, "Double").doubleValue() : fallback;
    }

    public static float getAsFloat(final JsonObject json, final String member, final float fallback) {
        return json.has(member) ? number(json.get(member), member, "Float").floatValue() : fallback;
    }

    public static int getAsInt(final JsonObject json, final String member, final int fallback) {
        return json.has(member) ? number(json.get(member), member, "Int").intValue() : fallback;
    }

    public static JsonObject getAsJsonObject(final JsonObject json, final String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonObject");
        }
        final JsonElement element = json.get(member);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonObject, was " + getType(element));
        }
        return element.getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(final JsonObject json, final String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonArray");
        }
        final JsonElement element = json.get(member);
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonArray, was " + getType(element));
        }
        return element.getAsJsonArray();
    }

    private static Number number(final JsonElement element, final String member, final String type) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + member + " to be a " + type + ", was " + getType(element));
        }
        return element.getAsNumber();
    }

    /**
     * Names only the kind of element, while Minecraft's GsonHelper also puts part of the element's
     * value in the message.
     */
    private static String getType(final JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "null";
        }
        if (element.isJsonArray()) {
            return "an array";
        }
        if (element.isJsonObject()) {
            return "an object";
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return "a boolean";
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            return "a number";
        }
        return "a string";
    }
}

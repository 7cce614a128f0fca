// Stand-in for the Kaltura OTT client library (not served): calls reach the backend over HTTP (okhttp + Gson),
// POST {endpoint}{service}/action/{action} with a JSON body; the answer is {"result": ...} (see APIOkRequestsExecutor).
package com.kaltura.client.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/** A meta value of an asset; its "objectType" on the wire picks the subclass. */
public abstract class Value {

    public static class Adapter implements JsonDeserializer<Value> {
        @Override
        public Value deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            String objectType = o.has("objectType") ? o.get("objectType").getAsString() : "";
            JsonElement v = o.get("value");
            switch (objectType) {
                case "KalturaBooleanValue":
                    return new BooleanValue(v != null && v.getAsBoolean());
                case "KalturaLongValue":
                    return new LongValue(v == null ? 0 : v.getAsLong());
                case "KalturaDoubleValue":
                    return new DoubleValue(v == null ? 0 : v.getAsDouble());
                case "KalturaMultilingualStringValue":
                    return new MultilingualStringValue(v == null ? null : v.getAsString());
                default:
                    StringValue s = new StringValue();
                    s.setValue(v == null ? null : v.getAsString());
                    return s;
            }
        }
    }
}

/*
 * Parses a response as a JSON object and logs each adControl entry at debug level.
 */
package my.Json;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the code/value entries of a raw remote config response.
 */
public class JsonTest {
    private static final String TAG = JsonTest.class.getSimpleName();

    public void test3(String response) {
        try {
            // A missing adControl array or a non-object body throws JSONException, so only the
            // error is logged.
            JSONArray adControlArray = new JSONObject(response).getJSONArray("adControl");
            for (int i = 0; i < adControlArray.length(); i++) {
                JSONObject entry = adControlArray.getJSONObject(i);
                // optString gives an empty string for a missing code or value instead of throwing.
                Log.d(TAG, "test3: " + entry.optString("code") + " = " + entry.optString("value"));
            }
        } catch (JSONException e) {
            Log.d(TAG, "test3: " + e);
        }
    }
}

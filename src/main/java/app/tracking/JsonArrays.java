/*
 * Merges JSON arrays into one new array in argument order, e.g. [1,2] and [3] give [1,2,3].
 */
package app.tracking;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonArrays {
    /**
     * Returns a newly created JSONArray that contains the concatenation of all input JSONArrays.
     */
    static JSONArray concat(JSONArray... jsonArrays) {
        JSONArray result = new JSONArray();
        for (JSONArray jsonArray : jsonArrays) {
            // An error in one input is logged and stops copying only that input; elements already
            // copied stay, and a null input is skipped the same way.
            try {
                for (int i = 0; i < jsonArray.length(); i++)
                    result.put(jsonArray.get(i));
            } catch (JSONException e) {
                Logger.error(e+" when concatenating json arrays: "+e.getMessage());
            } catch (Exception e) {
                Logger.error(e+" when concatenating json arrays: "+e.getMessage());
            }
        }
        return result;
    }
}

/*
 * Mini game bet log that reads its remark as a game code followed by a JSON object, and collects
 * the object's "CR" array as integers.
 */
package com.dh.app.core.betlog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniGameBetLog extends BetLog {
    private String mGameCode = "";
    private ArrayList<Integer> mResult = new ArrayList<>();

    public MiniGameBetLog(com.dh.app.core.socket.command.BetLog rawData) {
        super(rawData);
        // The remark is split on single spaces, so the JSON part must contain no spaces. For
        // example, "abc {"CR":[3,5]}" gives the code abc and the result [3, 5].
        String[] data = rawData.remark.split(" ");

        if (data.length > 0)
            mGameCode = data[0];

        if (data.length > 1) {
            String jsonStr = data[1];
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("CR");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to Integer, so a non-integer value throws
                    // ClassCastException. A JSONException only logs a stack trace and leaves the
                    // list with whatever was already added.
                    mResult.add((Integer) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getGameCode() {
        return mGameCode;
    }

    public ArrayList<Integer> getResult() {
        return mResult;
    }

    @Override
    public String toString() {
        String text = super.toString();
        text += " " + mGameCode;
        text += " " + mResult;
        return text;
    }
}

/*
 * Wraps a baccarat bet record and, once in the constructor, splits its result text into two
 * integer lists that the getters expose and toString appends to the base description.
 */
package com.dh.app.core.betlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class BaccaratBetLog extends TypedBetLog {

    public BaccaratBetLog(com.dh.app.core.socket.command.BetLog data) {
        super(data);

        // This runs after the field initializers, which execute once super returns, so both lists
        // already exist here.
        parseIndices();
    }

    private ArrayList<Integer> firstIndices = new ArrayList<>();
    private ArrayList<Integer> secondIndices = new ArrayList<>();

    // result format: count, indices..., count, indices...
    private void parseIndices() {
        String[] result = data.result.replaceAll(" ", "").split(",");

        if (result.length > 0) {
            // Tokens are consumed from the front: "2, 3, 5, 1, 7" gives a count of 2 and first [3,
            // 5], then a count of 1 and second [7].
            LinkedList<String> items = new LinkedList<>(Arrays.asList(result));
            for (int i = 0, count = Integer.parseInt(items.removeFirst()); i < count; ++i) {
                firstIndices.add(Integer.valueOf(items.removeFirst()));
            }

            for (int i = 0, count = Integer.valueOf(items.removeFirst()); i < count; ++i) {
                secondIndices.add(Integer.valueOf(items.removeFirst()));
            }
        }
    }

    public ArrayList<Integer> getFirstIndices() {
        return firstIndices;
    }

    public ArrayList<Integer> getSecondIndices() {
        return secondIndices;
    }

    @Override
    public String toString() {
        String desc = super.toString();

        desc += " " + getFirstIndices();
        desc += " " + getSecondIndices();

        return desc;
    }
}

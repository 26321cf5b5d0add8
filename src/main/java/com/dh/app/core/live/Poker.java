/*
 * Card keyed by an integer id, valid from 1 to 52.
 */
package com.dh.app.core.live;

public class Poker {

    public int id = 0;

    public Poker() {
        ;
    }

    public Poker(int id) {
        this.id = id;
    }

    /**
     * Face numbers 10 to 13 and ids of 0 or below score 0; for example, id 14 scores 1 and id 23
     * scores 0.
     */
    public int getPoint() {
        int num = getNum();
        return id > 0 && num < 10 ? num : 0;
    }

    public int getNum() {
        int num = id % 13;
        num = num == 0 ? 13 : num;
        return num;
    }

    public boolean isValid() {
        return id >= 1 && id <= 52;
    }

}
